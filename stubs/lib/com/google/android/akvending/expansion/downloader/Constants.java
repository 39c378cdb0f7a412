/*
 * Stand-in for Google Play's expansion-file downloader library: where expansion files are kept.
 */
package com.google.android.akvending.expansion.downloader;

import java.io.File;

public class Constants {
	/** 外部存储下的扩展文件目录, 其后接包名: /Android/obb/<包名> */
	public static final String EXP_PATH = File.separator + "Android" + File.separator + "obb" + File.separator;
}
