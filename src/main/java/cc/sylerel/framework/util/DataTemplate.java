/*
 * Stores string pairs in insertion order and returns a caller-given default for keys that are
 * absent.
 */
package cc.sylerel.framework.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 键值数据容器, 按写入顺序保存字符串键值.
 */
public class DataTemplate {
	private final Map<String, String> mData = new LinkedHashMap<String, String>();

	public void setData(String key, String value) {
		mData.put(key, value);
	}

	public String getData(String key, String defValue) {
		String value = mData.get(key);
		// A key stored with a null value also yields the default.
		return value == null ? defValue : value;
	}

	/**
	 * 合并写入, 后写入的同名键覆盖先前的值.
	 */
	public void setMap(Map<String, String> map) {
		mData.putAll(map);
	}

	public Map<String, String> getMap() {
		// Returns the internal map itself, so changes made through it change this container.
		return mData;
	}
}
