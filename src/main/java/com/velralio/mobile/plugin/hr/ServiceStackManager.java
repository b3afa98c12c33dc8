/*
 * Process-wide singleton holding service ServiceItem entries in a stack, written to the
 * servicestackinfo preferences file as JSON after each push so loadActStackInfo can restore it. It
 * has no removal or clearing method. EPluginBaseLoader pushes an item only when findPosition
 * reports it absent, and reads getTopItem to choose the plugin for the placeholder service class.
 */
package com.velralio.mobile.plugin.hr;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.velralio.mobile.plugin.utils.ServiceFactory;
import com.velralio.mobile.plugin.utils.ServiceFactory.ServiceItem;

import java.util.Stack;

public class ServiceStackManager {

	public static ServiceStackManager instance;

	private Context context;

	public static synchronized ServiceStackManager getInstance() {
		if (instance == null) {
			instance = new ServiceStackManager();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private Stack<ServiceItem> serviceStack = new Stack<ServiceFactory.ServiceItem>();

	private ServiceStackManager() {

	}

	public void saveStack() {
		// Until setContext is called, pushes stay in memory only.
		if (context == null) {
			return;
		}
		try {
			SharedPreferences sp = context.getApplicationContext()
					.getSharedPreferences("servicestackinfo",
							Context.MODE_PRIVATE);
			String jsonString = JSON.toJSONString(serviceStack.subList(0,
					serviceStack.size()));

			// The key matches the activity stack's, but the file name differs, so the two stacks
			// never overwrite each other.
			sp.edit().putString("stackInfos", jsonString).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void push(ServiceItem item) {
		serviceStack.push(item);
		saveStack();
	}

	public ServiceItem getTopItem() {
		if (!serviceStack.isEmpty()) {
			return serviceStack.peek();
		}
		return null;
	}

	public int findPosition(Object item) {
		// Stack.search compares with equals and returns a 1-based distance from the top, e.g. 1
		// for the top item, or -1 when absent; it is not a list index.
		return serviceStack.search(item);
	}


	/**
	 * Restores the stack saved by saveStack, e.g. after the process was restarted.
	 */
	public void loadActStackInfo() {
		if (context == null) {
			return;
		}
		try {
			String jsonString = context.getApplicationContext()
					.getSharedPreferences("servicestackinfo", Context.MODE_PRIVATE).getString("stackInfos", "");
			java.util.List<ServiceItem> items = JSON.parseArray(jsonString, ServiceItem.class);
			// Only a parsed list replaces the in-memory stack; an exception is printed and leaves
			// the stack as it was.
			if (items != null) {
				serviceStack.clear();
				serviceStack.addAll(items);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The plugin packages that have items on the stack, each once, bottom first.
	 */
	public java.util.List<String> getStackPkgNames() {
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (ServiceItem item : serviceStack) {
			if (item.pkg != null && item.pkg.length() > 0 && !names.contains(item.pkg)) {
				names.add(item.pkg);
			}
		}
		return names;
	}
}
