/*
 * Models one action as a name, a key, an ordered parameter list and a default flag, and finds a
 * parameter's type or value by scanning that list, where the first matching name wins.
 */
package com.velralio.communication.entity;

import java.util.ArrayList;
import java.util.List;

public class Action {
	public String name;
	public String key;
	public List<Params> params = new ArrayList<Params>();
	/**
	 * Page.getAction falls back to the first action with this flag set when no action has been
	 * selected.
	 */
	public boolean defaultAction = true;

	/**
	 * 获取对应参数的类型
	 * 
	 * @param name
	 * @return
	 */
	public Params.Type getParamType(String name) {
		if (name == null) {
			return null;
		}
		for (Params param : this.params) {
			if (param.name.equals(name)) {
				return param.type;
			}
		}
		return null;
	}
	
	/**
	 * 获取对应参数的值
	 * 
	 * @param name
	 * @return
	 */
	public String getParamValue(String name) {
		if (name == null) {
			return null;
		}
		for (Params param : this.params) {
			if (param.name.equals(name)) {
				return param.value;
			}
		}
		return null;
	}
}
