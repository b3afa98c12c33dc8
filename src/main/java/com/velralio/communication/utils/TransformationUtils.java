/*
 * Turns objects into JSON through one shared Gson instance and returns "{}" for null.
 */
package com.velralio.communication.utils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 数据转换工具
 */
@NBSInstrumented
public class TransformationUtils {

	private static Gson gson = new Gson();

	/**
	 * 将一个对象转换成Json
	 * 
	 * @param value
	 * @return
	 */
	public static String toJson(Object value) {
		if (value == null) {
			return "{}";
		}
        // The field always holds a non-null Gson, so the check is true and the call goes through
        // NBSGsonInstrumentation.toJson with the shared instance.
        return !(gson instanceof Gson) ? gson.toJson(value) : NBSGsonInstrumentation.toJson(gson,value);
	}

}
