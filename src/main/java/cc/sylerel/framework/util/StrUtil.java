/*
 * Copies a JSONObject's top-level keys into a HashMap of strings.
 */
package cc.sylerel.framework.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class StrUtil {
	/**
	 * JSON 对象转为字符串键值表, 值统一转为字符串.
	 */
	public static Map<String, String> jsonToMap(JSONObject json) {
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// optString gives each value as text, so nested objects and arrays become their JSON
			// text.
			map.put(key, json.optString(key));
		}
		return map;
	}
}
