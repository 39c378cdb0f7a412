/*
 * Reads and writes single string values in a named SharedPreferences file through one shared
 * instance; the caller chooses the context, mode, file and key on every call.
 */
package cc.sylerel.framework.util;

import android.content.Context;

public class SharePreferencesHelper {
	private static SharePreferencesHelper instance = new SharePreferencesHelper();

	public static SharePreferencesHelper getInstance() {
		return instance;
	}

	public String getCommonPreferences(Context ctx, int mode, String file, String key, String defValue) {
		return ctx.getSharedPreferences(file, mode).getString(key, defValue);
	}

	public void setCommonPreferences(Context ctx, int mode, String file, String key, String value) {
		// commit() writes synchronously, so the value is stored before this method returns.
		ctx.getSharedPreferences(file, mode).edit().putString(key, value).commit();
	}
}
