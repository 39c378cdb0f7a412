/*
 * Stand-in for Google Play's expansion-file downloader library: names and places of the
 * expansion files.
 */
package com.google.android.akvending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Helpers {
	/** 外部存储 + Constants.EXP_PATH + 包名 */
	public static String getSaveFilePath(Context c) {
		return Environment.getExternalStorageDirectory().toString() + Constants.EXP_PATH + c.getPackageName();
	}

	/** main.<versionCode>.<包名>.obb 或 patch.<versionCode>.<包名>.obb */
	public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
		return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
	}

	public static String generateSaveFileName(Context c, String fileName) {
		return getSaveFilePath(c) + File.separator + fileName;
	}

	/** 文件在保存目录中且大小为 fileSize */
	public static boolean doesFileExist(Context c, String fileName, long fileSize) {
		File file = new File(generateSaveFileName(c, fileName));
		return file.exists() && file.length() == fileSize;
	}
}
