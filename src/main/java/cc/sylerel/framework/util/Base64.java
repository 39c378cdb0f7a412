/*
 * Wraps the standard java.util.Base64 alphabet. decode trims surrounding whitespace first, because
 * the decoder rejects it.
 */
package cc.sylerel.framework.util;

/**
 * SD 卡缓存数据的 Base64 编解码.
 */
public class Base64 {
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decode(String data) {
		return java.util.Base64.getDecoder().decode(data.trim());
	}
}
