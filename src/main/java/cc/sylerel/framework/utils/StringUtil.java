package cc.sylerel.framework.utils;

import cc.sylerel.framework.util.UserDateCacheUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {
	/**
	 * 32 位小写 MD5, 空串返回空串.
	 */
	public static String MD5(String text) {
		return UserDateCacheUtil.Md5(text);
	}

	/**
	 * 字符串转 JSON 对象, 不是 JSON 时返回空对象.
	 */
	public static JSONObject toJSON(String text) {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
