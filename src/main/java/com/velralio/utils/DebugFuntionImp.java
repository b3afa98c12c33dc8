/*
 * Holds debug helpers: a runnable that hands a stored URL to Utils.setServerURL, and an action
 * that logs the app's foreground state every five seconds.
 */
package com.velralio.utils;

import android.content.Context;

import com.dp.android.elong.Utils;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.async.Action;
import com.velralio.common.utils.DebugInterface;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 调试用接口实现
 */
@NBSInstrumented
public class DebugFuntionImp implements DebugInterface {

	public DebugFuntionImp(Context context) {
	}

	static class SetServerUrlRunnable implements Runnable {
		/**
		 * Must be set before run, which passes it to Utils.setServerURL as it is.
		 */
		String	serverUrl;

		@Override
		public void run() {
			Utils.setServerURL(serverUrl);
		}

	}

	static class ForegroundLogAction extends Action {

		@Override
		public void run() {
			while (true) {
				try {
					LogUtil.logInfo("=========== " + BaseAppInfoUtil.isForeground());
					// Every exception, including an interruption during sleep, is printed and the
					// loop goes on, so run never returns.
					Thread.sleep(5000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
