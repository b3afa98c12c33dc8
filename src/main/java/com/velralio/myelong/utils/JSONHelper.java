/*
 * Converts fastjson objects and arrays into plain HashMap and ArrayList values. toHashMap and
 * toHashMapList call each other: arrays inside an object become lists of maps, and objects inside
 * an array become maps. Nested JSONObject values that are not in an array are kept as they are.
 * Exceptions are logged, and whatever was built so far is returned.
 */
package com.velralio.myelong.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * fastjson扩展json to list
 *
 */
public class JSONHelper {

	/**
	 * With a key list, only those keys are copied and absent or null values are skipped. Without
	 * one, every key is copied, including null values. Nested arrays are always converted with all
	 * fields. A null object throws inside the try, so an empty map comes back.
	 */
	public static final HashMap<String, Object> toHashMap(JSONObject jo,
			ArrayList<String> keys) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			if (keys != null) {
				int len = keys.size();
				for (int i = 0; i < len; i++) {
					String key = keys.get(i);
					Object val = jo.get(key);
					if (val != null) {
						if (val instanceof JSONArray) {
							val = toHashMapList((JSONArray) val, null);
						}

						map.put(key, val);
					}
				}
			} else {
				Iterator<String> iterator = jo.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					Object val = jo.get(key);
					if (jo != null) {
						if (val instanceof JSONArray) {
							val = toHashMapList((JSONArray) val, null);	
						}
						map.put(key, val);
					}
				}
			}
		} catch (Exception e) {
			Log.e("JSONHelper", "convert to hashtable failed!", e);
		}
		return map;
	}

	/**
	 * 将JSONArray转成List，JSONObject元素只提取指定的字段(fields为null时提取全部)，
	 * 其他元素以"default_key"为key保存. <br/>
	 * 
	 * @param ja 要转换的JSONArray，为null时返回null
	 * @param fields 指定需要提取的字段
	 * @return 转换后的列表
	 */
	public static final ArrayList<HashMap<String, Object>> toHashMapList(
			JSONArray ja, ArrayList<String> fields) {
		if (ja == null) {
			return null;
		}

		ArrayList<HashMap<String, Object>> ls = new ArrayList<HashMap<String, Object>>();
		try {
			// Example: [{"a":1},5] becomes [{a=1},{default_key=5}], and the field filter applies
			// to each object element.
			for (int i = 0, size = ja.size(); i < size; i++) {
				Object js = ja.get(i);
				if (js instanceof JSONObject) {
					ls.add(toHashMap((JSONObject) ja.get(i), fields));
				} else {
					HashMap<String,Object> map = new HashMap<String,Object>();
					map.put("default_key", js);
					ls.add(map);
				}
			}
		} catch (Exception e) {
			LogWriter.logException("JSONHelper", "", e);
		}
		return ls;
	}

}
