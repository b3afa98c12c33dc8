package com.velralio.utils;

import com.dp.android.elong.Utils;

class DebugFuntionImp$1 implements Runnable {
	String	serverUrl;

	@Override
	public void run() {
		// serverUrl must be assigned before run; it is passed on unchanged.
		Utils.setServerURL(serverUrl);
	}

}
