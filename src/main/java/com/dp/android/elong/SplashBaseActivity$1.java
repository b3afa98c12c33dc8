package com.dp.android.elong;

import android.content.DialogInterface;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.OnNetworkErrorListener;

class Task_Callback implements DialogInterface.OnClickListener {
    OnNetworkErrorListener listener;
    Object data;
    BaseAsyncTask task;
    SplashBaseActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onNetWorkError(data, task);
        }
        // 如果是内部版本，直接关闭弹出框，否则拨打电话
        if (which == DialogInterface.BUTTON_NEGATIVE && !IConfig.isInternalBuild()) {
            // 拨打电话
            try {
                Utils.callServerPhone(activity, activity.servicePhone);
            } catch (Exception exception) {
                LogWriter.logException("SplashBaseActivity", -2, exception);
            }
        }
    }
}
