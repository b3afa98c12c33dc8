/*
 * Dialog click handler for a failed request. The positive button passes data and task to
 * listener.onNetWorkError to retry, and the negative button dials activity.servicePhone unless
 * restricted mode is on.
 */
package com.dp.android.elong;

import android.content.DialogInterface;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.OnNetworkErrorListener;

//网络请求异常时
class NetErrorRetryCallListener implements DialogInterface.OnClickListener {

        BaseAsyncTask task;

        Object data;

        OnNetworkErrorListener listener;

        BaseActivity activity;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) listener.onNetWorkError(data, task);
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                if (!IConfig.isRestrictedMode()) {
                    try {
                        Utils.callServerPhone(activity, activity.servicePhone);
                    } catch (Exception e) {
                        // A failed call is only logged, so the click handler never throws from
                        // here.
                        LogWriter.logException("BaseActivity", -2, e);
                    }
                }
            }
        }

    }
