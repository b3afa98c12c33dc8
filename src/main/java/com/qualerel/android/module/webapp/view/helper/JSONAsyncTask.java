/*
 * Runs one JSON request on a background thread and, while it runs, manages a loading dialog and a
 * timeout dialog supplied by the listener. executeTask builds the task, wires the dialog buttons
 * to cancellation according to the dialogMode bits, and starts it with url, action, params and
 * compress. doInBackground picks the request style from boolean flags inside params and returns
 * either the parsed response or a JSONObject with IsError set. A Handler message posted in
 * onPreExecute shows the timeout dialog after 15 seconds unless onPostExecute or onCancelled
 * removes it first.
 */
package com.qualerel.android.module.webapp.view.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.base.utils.LogUtil;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.infrastructure.concurrent.ICustomDialog;
import com.qualerel.android.module.webapp.utils.NetUtils;
import com.qualerel.android.module.webapp.utils.Utils;
import com.qualerel.android.module.webapp.view.webapp.NetLogReport;
import com.qualerel.android.module.webapp.view.webapp.WebAppConfig;
import com.qualerel.elong.webview.R;

import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class JSONAsyncTask<Params, Progress, Result> extends BaseAsyncTask
        implements Handler.Callback {

    /**
     * Both dialogs come from the listener in executeTask and stay null when dialogMode bit 1 is
     * set or no listener is given, so the methods below check for null before use.
     */
    private ICustomDialog loadingDialog;
    private ICustomDialog timeoutDialog;
    /**
     * Created on the first startTimeout and bound to the Looper of the thread that calls it, so
     * handleMessage runs on that thread; message what 0 is the only timeout signal.
     */
    private Handler timeoutHandler;
    /**
     * Copied from executeTask only when dialogs are used, and 0 otherwise; bit value 4 keeps the
     * task running when the user dismisses a dialog.
     */
    private int dialogMode;
    /**
     * A fresh UUID for each doInBackground call, sent as TraceId and as randomId and used to pair
     * the request, response and timeout log entries.
     */
    private String requestId;
    /**
     * Recorded by doInBackground so that logTimeout, running on the handler thread, can name the
     * request; if the timer fires before this is set, url is still null and logTimeout logs
     * nothing.
     */
    private String url;
    private String action;
    private JSONObject params;

    /**
     * timeout is passed on to BaseAsyncTask; the 15 second dialog timer below is separate from it.
     */
    public JSONAsyncTask(int timeout, BaseAsyncTaskListener listener) {
        super(0, timeout);
        setListener(listener);
    }

    /**
     * Each call schedules another delayed message; the continue button relies on this to restart
     * the 15 second wait after the timeout dialog has appeared.
     */
    private void startTimeout() {
        if (timeoutHandler == null) {
            timeoutHandler = new Handler(this);
        }
        timeoutHandler.sendEmptyMessageDelayed(0, 15000);
    }

    private void logTimeout() {
        if(TextUtils.isEmpty(url)){
            return;
        }
        // Reports a fixed 15000 ms cost and status 0 instead of a measured time, since the request
        // may still be running when the dialog appears.
        LogWriter.logRequest(requestId, url + "?action=" + action, "Http request timeout,costs 15s or longer", System.currentTimeMillis(), 15000, 0, 1);
    }

    /**
     * Dismisses only dialogs that exist and are showing, so calling it when dialogs are disabled
     * or already closed does nothing.
     */
    public void dismissDialogs() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (timeoutDialog != null && timeoutDialog.isShowing()) {
            timeoutDialog.dismiss();
        }
    }

    @Override
    protected Object doInBackground(Object... parmes) {
        LogUtil.logInfo("JSONAsyncTask", "JSONAsyncTask.doInBackground start");
        JSONObject result = null;
        params = null;
        boolean compress = true;
        //参数可能以Executor开头
        if (parmes[0]  instanceof  Executor)
        {
            url = (String) parmes[1];
            this.action = (String) parmes[2];
            // result is still null here, so a missing params element leaves params null.
            params = parmes.length > 3 ? (JSONObject) parmes[3] : result;
            if(parmes.length > 4){
                compress = (Boolean) parmes[4];
            }
        }else
        {
            url = (String) parmes[0];
            this.action = (String) parmes[1];
            params = parmes.length > 2 ? (JSONObject) parmes[2] : result;
            if(parmes.length > 3){
                compress = (Boolean) parmes[3];
            }
        }
        // Without params no request is made; the caller gets the same IsError and ErrorMessage
        // keys as a failed request, so a listener can handle both the same way.
        if (params == null) {

            JSONObject fakeResult = new JSONObject();
            fakeResult.put("IsError", true);
            fakeResult.put("ErrorMessage", "未知错误");

            return fakeResult;
        }
        //生成请求ID
        requestId = UUID.randomUUID().toString();
        // Adds TraceId to the Header inside params before the request body is built, so the sent
        // request carries it.
        setTraceId(params, requestId);

        // Missing flags read as false. These flags matter only when isNewJavaApi is true; the
        // legacy branch ignores them.
        boolean isGetRequest = params.getBooleanValue("isGetRequest");
        boolean isPutRequest = params.getBooleanValue("isPutRequest");
        boolean isDeleteRequest = params.getBooleanValue("isDeleteRequest");
        //新的java接口
        boolean isNewJavaApi = params.getBooleanValue("isNewJavaApi");
        boolean isNewApiPacking = params.getBooleanValue("isNewJavaApiPacking");

        LogUtil.logInfo("JSONAsyncTask", "URL--->" + url + ",action:" + action);
        if (params != null) {
            LogUtil.logInfo("JSONAsyncTask", "JSONAsyncTaskPostData--->" + params.toString());
        } else {
            LogUtil.logInfo("JSONAsyncTask", "JSONAsyncTaskPostData---> params is null!");
        }


        try {
            long startTime = System.currentTimeMillis();
            JSON resultJson = null;
            // Flags are checked in a fixed order, so GET wins over PUT, PUT over DELETE and so on;
            // e.g. isGetRequest and isPutRequest both true sends a GET. The endpoint is url and
            // action joined with no separator.
            if (isNewJavaApi) {
                if (isGetRequest) {
                    resultJson = JSONHelper.doGet(url + action, params);
                } else if (isPutRequest) {
                    resultJson = JSONHelper.doPut(url + action, params);
                } else if (isDeleteRequest) {
                    resultJson = JSONHelper.doDelete(url + action, params);
                } else if(isNewApiPacking) {
                    resultJson = JSONHelper.doPostPacking(url + action, params, NetUtils.getRequestConfig());
                } else if(!Utils.isEmpty(params.getJSONObject("newApiDeleteReqParam"))){
                    resultJson = JSONHelper.doDeleteWithBody(url + action, params, NetUtils.getRequestConfig());
                }else {
                    resultJson = JSONHelper.doPost(url + action, params, NetUtils.getRequestConfig());
                }
            } else {
                // Legacy requests go to url alone, with action in the body. Example: action getX,
                // compress true and id abc give
                // action=getX&compress=true&randomId=abc&version=1.2&req= followed by the
                // URL-encoded params JSON, and encodeRequest then transforms the whole string.
                String res = String.format("action=%1$s&compress=%2$b&randomId=%3$s&version=%4$s&req=", action, compress, requestId, "1.2");
                res += URLEncoder.encode(params.toString());
                res = JSONHelper.encodeRequest(res);

                LogUtil.logInfo("JSONAsyncTask", "JSONAsyncTask.doInBackground downloading start");
                resultJson = JSONHelper.doLegacyPost(url, res, compress, NetUtils.getRequestConfig());
                LogUtil.logInfo("JSONAsyncTask", "JSONAsyncTask.doInBackground downloading end");
            }

            // Measures only the network call, before any logging.
            long costMs = System.currentTimeMillis() - startTime;


            if (WebAppConfig.isNetLogEnabled()) {
                NetLogReport netLogReport = new NetLogReport();
                netLogReport.setUrl(url);
                netLogReport.setAction(action);
                netLogReport.setCostTime(costMs);
                netLogReport.setResponse(resultJson.toString());
                String log = netLogReport.toJson();

                Utils.saveLog(NetLogReport.LOG_TAG,log);
            }

            // Status 200 is written for every request that reaches this point; the outcome inside
            // the response is not inspected.
            LogWriter.logRequest(requestId, url + "?action=" + action, "", startTime, costMs, 200, 0);
            LogWriter.logResponse(requestId, url + "?action=" + action, resultJson, startTime, costMs);

            LogUtil.logInfo("JSONAsyncTask", "JSONAsyncTask.doInBackground end");
            return resultJson;
        } catch (Exception e) {
            LogWriter.logException("JSONAsyncTask", "xmlrpc error", e);

            JSONObject fakeResult = new JSONObject();
            fakeResult.put("IsError", true);
            fakeResult.put("ErrorMessage", "未知的网络错误");

            return fakeResult;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            // Only message 0, posted by startTimeout, is handled.
            switch (msg.what) {
                case 0:
                    // With no timeout dialog the timer expires silently and the loading dialog
                    // stays up.
                    if (timeoutDialog != null) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        timeoutDialog.show();
                        logTimeout();
                    }
                    break;
            }
        } catch (Exception e) {
            LogWriter.logException("JSONAsyncTask", "", e);
        }

        // Returning false lets Handler fall back to its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    @Override
    public void onCancelled() {
        // Removing the pending message stops the timeout dialog from appearing after cancellation;
        // the loading dialog is not dismissed here.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(0);
        }
        super.onCancelled();
    }

    @Override
    public void onPostExecute(Object result) {
        // Dialogs are closed and the timer cleared before super handles the result, so no dialog
        // from this task is left showing afterwards.
        dismissDialogs();

        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(0);
        }
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {
        // dialogMode 1 means no dialogs; for any other value the loading dialog is shown only when
        // executeTask supplied one, and the 15 second timer starts together with it.
        if (dialogMode != 1 && loadingDialog != null) {
            loadingDialog.show();
            startTimeout();
        }
        super.onPreExecute();
    }

    /**
     * 给请求 Header 添加 TraceId
     */
    private void setTraceId(JSONObject params, String requestId) {
        // Only an existing, non-empty Header gets a TraceId; a missing or empty one is left alone
        // rather than created.
        if (params == null || params.isEmpty()) {
            return;
        }
        JSONObject header = params.getJSONObject("Header");
        if (header == null || header.isEmpty()) {
            return;
        }
        header.put("TraceId", requestId);
    }

    /**
     * 创建并执行请求任务
     */
    public static final JSONAsyncTask executeTask(Context context,
                                                  int timeout,
                                                  String url,
                                                  String action,
                                                  Object params,
                                                  BaseAsyncTaskListener listener,
                                                  int networkTimeout,
                                                  int dialogMode) {
        // Same as the full overload, with compress set to true.
        return executeTask(context, timeout, url, action, params, listener, networkTimeout, dialogMode, true);
    }

    public static final JSONAsyncTask executeTask(Context context,
                                                  int timeout,
                                                  String url,
                                                  String action,
                                                  Object params,
                                                  BaseAsyncTaskListener listener,
                                                  int networkTimeout,
                                                  int dialogMode, boolean compress) {
        final JSONAsyncTask task = new JSONAsyncTask(timeout, listener);
        final BaseAsyncTaskListener listenerFinal = listener;
        // dialogMode 第1位置位时不显示加载与超时对话框
        if (listenerFinal != null && (dialogMode & 1) == 0) {
            task.dialogMode = dialogMode;
            task.loadingDialog = listenerFinal.getLoadingDialog();
            task.timeoutDialog = listenerFinal.getTimeoutDialog();

            // dialogMode 第3位置位时关闭对话框不取消任务
            task.loadingDialog.setCancelClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if ((task.dialogMode & 4) == 0) {
                        task.cancel(true);
                        task.setListener(null);
                    }

                    listenerFinal.onTaskCancelled(task);
                }
            });

            // Continue shows the loading dialog again and restarts the 15 second timer, so the
            // timeout dialog can reappear.
            task.timeoutDialog.setPositiveButton(R.string.webview_continue_, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (task.loadingDialog != null) {
                        task.loadingDialog.show();
                        task.startTimeout();
                    }
                }
            });

            task.timeoutDialog.setNegativeButton(R.string.webview_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if ((task.dialogMode & 4) == 0) {
                        task.cancel(true);
                        task.setListener(null);
                    }

                    if (listenerFinal != null) {
                        listenerFinal.onTaskCancelled(task);
                    }
                }
            });

            // Covers dismissal through the dialog's cancel path, such as the back key, with the
            // same rules as the cancel button.
            task.loadingDialog.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if ((task.dialogMode & 4) == 0) {
                        task.cancel(true);
                        task.setListener(null);
                    }

                    listenerFinal.onTaskCancelled(task);
                }
            });
        }
        // On API 11 and later each task gets its own new cached thread pool, so tasks run in
        // parallel. In both branches the arguments reach doInBackground without a leading
        // Executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(Executors.newCachedThreadPool(), url, action, params, compress);
        } else {
            task.execute(url, action, params, compress);
        }
        return task;
    }
}
