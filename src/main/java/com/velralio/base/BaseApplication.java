/*
 * Keeps the running Application in a static field, set in onCreate and read through getInstance.
 */
package com.velralio.base;

import android.app.Application;

public class BaseApplication extends Application {
	protected static Application instance;

	public static Application getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

}
