/*
 * Dialog click listener that offers retry or a phone call: the positive button reruns the failed
 * request through the listener, and the negative one dials the fragment's service number.
 */
package com.dp.android.elong;

import android.content.DialogInterface;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.OnNetworkErrorListener;

class RetryOrCallClickListener implements DialogInterface.OnClickListener {
    OnNetworkErrorListener listener;
    Object data;
    BaseAsyncTask task;
    BaseFragment fragment;

    RetryOrCallClickListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -2 is BUTTON_NEGATIVE; dialing is skipped on internal builds, and a failure to start
            // the call is only logged.
            case -2:
                if (!IConfig.isInternalBuild()) {
                    try {
                        Utils.callServerPhone(this.fragment.getActivity(), this.fragment.m_serviceTelNumber);
                        return;
                    } catch (Exception e) {
                        LogWriter.logException(BaseFragment.TAG, -2, e);
                        return;
                    }
                }
                return;
            // -1 is BUTTON_POSITIVE, which needs listener to be set.
            case -1:
                this.listener.onNetWorkError(this.data, this.task);
                return;
            default:
                return;
        }
    }
}
