/*
 * Returns whatever string UserDateCacheUtil.Md5 produces for the given text.
 */
package cc.sylerel.framework.util;

public class MD5Util {
	public static String encode(String text) {
		return UserDateCacheUtil.Md5(text);
	}
}
