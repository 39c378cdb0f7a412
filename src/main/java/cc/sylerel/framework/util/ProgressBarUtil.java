/*
 * Keeps at most one wait dialog on screen in a single static field.
 */
package cc.sylerel.framework.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 请求期间的等待框, 同一时间只显示一个.
 */
public class ProgressBarUtil {
	private static ProgressDialog sDialog;

	public static void showProgressBar(Activity activity) {
		// Dismissing first means the older dialog is not left showing with no reference left to
		// close it.
		hideProgressBar(activity);
		// The dialog is indeterminate and not cancelable, so hideProgressBar is what removes it.
		sDialog = ProgressDialog.show(activity, null, "", true, false);
	}

	public static void hideProgressBar(Activity activity) {
		if (sDialog != null) {
			sDialog.dismiss();
			sDialog = null;
		}
	}
}
