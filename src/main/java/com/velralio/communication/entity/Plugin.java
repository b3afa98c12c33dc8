/*
 * Holds a plugin's pages and answers queries by page name. Each lookup scans the pages in order
 * and takes the first page whose name matches. It then passes the request to that page's current
 * action to get the action name, a parameter value or a parameter type. A null or unknown page
 * name gives null, or false from hasPage.
 */
package com.velralio.communication.entity;

import java.util.ArrayList;
import java.util.List;

public class Plugin {
	public List<Page> pages = new ArrayList<Page>();

	public String getActionName(String pageName) {

		for (Page page : pages) {
			if (page.matchesName(pageName)) {
				// The answer follows the page's current action, so an earlier selectAction on that
				// page changes which name comes back.
				return page.getAction().name;
			}
		}
		return null;
	}

	/**
	 * 获取对应的Page
	 * 
	 * @param pageName
	 * @return
	 */
	public Page getPage(String pageName) {
		for (Page page : pages) {
			if (page.matchesName(pageName)) {
				return page;
			}
		}
		return null;
	}

	/**
	 * 是否存在对应名称的页面
	 * 
	 * @param pageName
	 * @return
	 */
	public boolean hasPage(String pageName) {
		if (pageName == null) {
			return false;
		}
		for (Page page : pages) {
			if (page.matchesName(pageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取对应页面对应参数所配置的值
	 * 
	 * @param pageName
	 * @param name
	 * @return
	 */
	public String getPageParamValue(String pageName, String name) {
		for (Page page : pages) {
			if (page.matchesName(pageName)) {
				return page.getParamValue(name);
			}
		}
		return null;
	}

	/**
	 * 获取对应页面中的action中的指定参数的类型
	 * 
	 * @param pageName
	 * @param paramName
	 * @return
	 */
	public Params.Type getPageParamType(String pageName, String paramName) {
		for (Page page : pages) {
			if (page.matchesName(pageName)) {
				return page.getParamType(paramName);
			}
		}
		return null;
	}
}
