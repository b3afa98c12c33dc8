/*
 * Dialog click listener that gives the stored request data and task back to the listener on the
 * positive button, letting the failed request run again.
 */
package com.dp.android.elong;

import android.content.DialogInterface;

import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.OnNetworkErrorListener;

class RetryClickListener implements DialogInterface.OnClickListener {
    OnNetworkErrorListener listener;
    Object data;
    BaseAsyncTask task;

    RetryClickListener() {
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -1 is BUTTON_POSITIVE; listener must be set before any click.
            case -1:
                this.listener.onNetWorkError(this.data, this.task);
                return;
            default:
                return;
        }
    }
}
