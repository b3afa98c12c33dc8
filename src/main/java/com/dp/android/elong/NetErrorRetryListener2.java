/*
 * Dialog click handler for a retry: a positive click passes data and task to
 * listener.onNetWorkError, and any other button does nothing.
 */
package com.dp.android.elong;

import android.content.DialogInterface;

import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.interfaces.OnNetworkErrorListener;

class NetErrorRetryListener2 implements DialogInterface.OnClickListener {

        BaseAsyncTask task;

        Object data;

        OnNetworkErrorListener listener;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) listener.onNetWorkError(data, task);
        }

    }
