package com.velralio.utils;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.async.Action;

class DebugFuntionImp$2 extends Action {

	@Override
	public void run() {
		// Logs foreground state every 5 seconds, forever. Exceptions, interrupts included, are
		// printed and the loop continues.
		while (true) {
			try {
				LogUtil.logInfo("=========== " + BaseAppInfoUtil.isForeground());
				Thread.sleep(5000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
