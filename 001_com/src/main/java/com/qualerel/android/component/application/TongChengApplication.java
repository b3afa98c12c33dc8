package com.qualerel.android.component.application;

import android.app.Application;

public class TongChengApplication {

	private static Application sApplication;

	/**
	 * Returns null until setApplication has been called from within this package.
	 */
	public static Application getInstance() {
		return sApplication;
	}

	static void setApplication(Application application) {
		TongChengApplication.sApplication = application;
	}
}
