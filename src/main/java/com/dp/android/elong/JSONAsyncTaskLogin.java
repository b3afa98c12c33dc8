/*
 * Posts a url-encoded form request and returns the parsed JSON reply, or null when building or
 * sending it throws. It keeps no dialogs of its own: handleMessage and onPostExecute act on the
 * progress and secondary dialogs held statically by AsyncTaskDialogManager. The three nested
 * listener classes carry the task and dialog references that button and cancel events need.
 * dialogFlags decides whether completion closes the progress dialog and whether cancelling stops
 * the request.
 */
package com.dp.android.elong;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.ui.CustomDialogBuilder;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.utils.JSONHelper;
import com.velralio.utils.NetUtils;

import java.net.URLEncoder;

public class JSONAsyncTaskLogin<Params, Progress, Result> extends BaseAsyncTask implements Handler.Callback {
    /**
     * Bit 2 set keeps the progress dialog open after completion. Bit 4 set means cancelling
     * notifies the listener without stopping the task.
     */
    int dialogFlags;
    private Handler timeoutHandler;

    /**
     * Within this class it is called only from TimeoutContinueListener, so the timer is armed when
     * the user chooses to keep waiting.
     */
    final void startTimeout() {
        if (timeoutHandler == null)
            timeoutHandler = new Handler(this);
        timeoutHandler.sendEmptyMessageDelayed(0, 15 * 1000);
    }

    @Override
    protected Object doInBackground(Object... params) {
        int i = 0;
        // Each read is guarded by the array length and falls back to null, or to true for
        // compress. Because of short-circuiting, ++i runs only when params is non-null.
        String url = params != null && params.length > i ? (String) params[i] : null;
        String action = params != null && params.length > ++i ? (String) params[i] : null;
        JSONObject postData = params != null && params.length > ++i ? (JSONObject) params[i] : null;
        boolean compress = params != null && params.length > ++i ? (Boolean) params[i] : true;

        try {
            StringBuilder sb = new StringBuilder();
            sb.append("action=").append(action).append("&")
                    .append("compress=").append(compress)
                    .append("&").append("req=");
            // 暂时只有登录方法会触发这个方法
            String initPostData = sb.toString();

            // A null body throws here; the exception is logged and the method returns null to the
            // caller.
            initPostData = initPostData + URLEncoder.encode(postData.toString());
            return JSONHelper.JSONPost(url, initPostData, compress, NetUtils.isWap());
        } catch (Exception e) {
            LogWriter.logException("JSONAsyncTask", "xmlrpc error", e);
        }
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            // These dialogs are static and shared across tasks, so a timeout in one task affects
            // the dialogs every task sees.
            CustomDialogBuilder progressDialog = AsyncTaskDialogManager.progressDialog;
            CustomDialogBuilder secondaryLayer = AsyncTaskDialogManager.secondaryDialog;
            if (secondaryLayer != null) {
                if (progressDialog != null && progressDialog.getDialog().isShowing()) {
                    progressDialog.dismiss();
                }
                secondaryLayer.show();
            }
        }
        return false;
    }

    @Override
    public void onPostExecute(Object result) {
        CustomDialogBuilder progressDialog = AsyncTaskDialogManager.progressDialog;
        CustomDialogBuilder secondaryLayer = AsyncTaskDialogManager.secondaryDialog;
        // Index 0 closes the progress dialog and index 1 the secondary one.
        if (progressDialog != null && (dialogFlags & 2) == 0) {
            AsyncTaskDialogManager.dismissDialog(0);
        }
        if (secondaryLayer != null) {
            AsyncTaskDialogManager.dismissDialog(1);
        }
        if (timeoutHandler != null)
            timeoutHandler.removeMessages(0);
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Passes 0 for both base-task arguments.
     */
    protected JSONAsyncTaskLogin() {
        super(0, 0);
    }

    static class TimeoutContinueListener implements DialogInterface.OnClickListener {
        CustomDialogBuilder dialog;
        JSONAsyncTaskLogin task;

        @Override
        public void onClick(DialogInterface dialoginterface, int i) {
            // dialog and task must both be set before a click; task is not null-checked.
            if (dialog != null) {
                dialog.show();
                task.startTimeout();
            }
        }
    }

    static class CancelButtonListener implements DialogInterface.OnClickListener {
        JSONAsyncTaskLogin task;
        BaseAsyncTaskListener listener;

        @Override
        public void onClick(DialogInterface dialoginterface, int i) {
            // Unless bit 4 is set, the task is cancelled and its listener cleared before the
            // listener is notified.
            if ((task.dialogFlags & 4) == 0) {
                task.cancel(true);
                task.setListener(null);
            }
            if (listener != null) {
                listener.onTaskCancelled(task);
            }
        }
    }

    static class DialogCancelListener implements DialogInterface.OnCancelListener {
        JSONAsyncTaskLogin task;
        BaseAsyncTaskListener listener;

        @Override
        public void onCancel(DialogInterface dialoginterface) {
            if ((task.dialogFlags & 4) == 0) {
                task.cancel(true);
                task.setListener(null);
            }
            // Unlike CancelButtonListener, this does not null-check listener, so it must be set.
            listener.onTaskCancelled(task);
        }
    }
}
