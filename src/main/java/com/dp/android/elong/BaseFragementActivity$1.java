package com.dp.android.elong;

import android.content.DialogInterface;

import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.OnNetworkErrorListener;

/**
 * 点击确定按钮时回调网络错误监听
 */
class BaseFragementActivity$1 implements
		android.content.DialogInterface.OnClickListener {

	OnNetworkErrorListener listener;
	Object data;
	BaseAsyncTask task;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// -1 is DialogInterface.BUTTON_POSITIVE. Other buttons do nothing. All fields must be set
		// before the dialog is shown.
		if (which == -1)
			listener.onNetWorkError(data, task);
	}
}
