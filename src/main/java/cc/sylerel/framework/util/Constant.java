/*
 * String keys shared across the framework: the stored device-number file and its entry, the
 * copy-file flags, and the broadcast action, package and bundle fields.
 */
package cc.sylerel.framework.util;

public class Constant {

	/** 存储配置文件信息的 */
	public static final String DEVICENO_FILE = "deviceno_file";
	public static final String DEVICENO = "deviceno";
	public static final String IS_COPY_FILE = "is_copy_file";
	public static final String COPY_FILE = "copy_file";
	public static final String BROADCAST_ACTION = "action";
	public static final String BROADCAST_PACKAGE = "package";
	public static final String BROADCAST_BUNDLE = "bundle";
}
