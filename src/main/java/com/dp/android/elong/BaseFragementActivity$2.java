package com.dp.android.elong;

import android.content.DialogInterface;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.OnNetworkErrorListener;

/**
 * 点击确定按钮时回调网络错误监听，点击取消按钮时拨打客服电话
 */
class BaseFragementActivity$2 implements
		android.content.DialogInterface.OnClickListener {
	BaseAsyncTask task;
	Object data;
	OnNetworkErrorListener listener;
	BaseFragementActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// -1 is BUTTON_POSITIVE and retries through the listener.
		if (which == -1)
			listener.onNetWorkError(data, task);
		// -2 is BUTTON_NEGATIVE and dials activity.servicePhone, except on internal builds.
		// Failures are logged.
		if (which == -2 && !IConfig.isInternalBuild()) {
			try {
				Utils.callServerPhone(activity,
						activity.servicePhone);
			} catch (Exception e1) {
				LogWriter.logException("BaseActivity", -2, e1);
			}
		}
	}
}
