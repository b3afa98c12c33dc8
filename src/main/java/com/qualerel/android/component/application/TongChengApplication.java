package com.qualerel.android.component.application;

import com.velralio.base.BaseApplication;

import android.app.Application;

public class TongChengApplication {

	private static Application sApplication;

	/**
	 * The Application set with setApplication, else the host app's.
	 */
	public static Application getInstance() {
		// the host app's Application when none was set here
		return sApplication != null ? sApplication : BaseApplication.getInstance();
	}

	static void setApplication(Application application) {
		TongChengApplication.sApplication = application;
	}
}
