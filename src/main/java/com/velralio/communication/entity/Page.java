/*
 * Holds a page's actions and which one is current. The current action is the one picked by
 * selectAction; otherwise it is the first action flagged as default, and otherwise the first
 * action. Parameter lookups go to the current action.
 */
package com.velralio.communication.entity;

import java.util.ArrayList;
import java.util.List;

public class Page {
	public String pageName;
	public Mode mode = Mode.defaultMode;
	public List<Action> actions = new ArrayList<Action>();
	/**
	 * -1 means nothing has been selected; selectAction is the only method here that changes it.
	 */
	public int selectedIndex = -1;

	/**
	 * 获取当前Action
	 * 
	 * @return
	 */
	public Action getAction() {
		if (selectedIndex == -1) {
			for (Action action : actions) {
				if (action.defaultAction) {
					return action;
				}
			}
			// Reached when no action is flagged as default; an empty list makes get(0) throw
			// IndexOutOfBoundsException.
			return actions.get(0);
		} else {
			return actions.get(selectedIndex);
		}
	}

	/**
	 * 获取对应参数的值
	 * 
	 * @param name
	 * @return
	 */
	public String getParamValue(String name) {
		return getAction().getParamValue(name);
	}
	
	/**
	 * 页面名称是否与传入的名称相同
	 * 
	 * @param name
	 * @return
	 */
	public boolean matchesName(String name) {
		if (name == null) {
			return false;
		}
		return name.equals(this.pageName) ? true : false;
	}

	/**
	 * 选择对应Action
	 * 
	 * @param key
	 */
	public void selectAction(String key) {
		if (key == null) {
			return;
		}
		for (int i = 0; i < actions.size(); i++) {
			// An unknown key keeps the previous selection, and with duplicate keys the first match
			// wins.
			if (actions.get(i).key.equals(key)) {
				selectedIndex = i;
				break;
			}
		}
	}
	
	/**
	 * 获取当前Action中参数的类型
	 * 
	 * @param name
	 * @return
	 */
	public Params.Type getParamType(String name){
		return getAction().getParamType(name);
	}

}
