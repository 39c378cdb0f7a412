/*
 * Writes debug and error logs under the single AKSDK tag. The two-argument forms put the given tag
 * in front of the message, and a null message prints as null.
 */
package cc.sylerel.framework.util;

import android.util.Log;

/**
 * SDK 日志输出, 统一使用 AKSDK 标签.
 */
public class AKLogUtil {
	private static final String TAG = "AKSDK";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(TAG, tag + ": " + msg);
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(TAG, tag + ": " + msg);
	}
}
