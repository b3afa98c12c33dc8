/*
 * Sends one JSON request to a server off the main thread and passes the parsed reply, or a built
 * error object, to a listener. executeWithFlag is the entry point the other static helpers
 * delegate to. It upgrades http to https, routes the url, optionally attaches the listener's
 * loading and timeout dialogs, and starts the task on a fresh cached thread pool. doInBackground
 * unpacks url, action, body and compress flag, stamps a new trace id, and picks GET, PUT, DELETE
 * or one of several POST forms from flags inside the body. A 15-second Handler timer is armed with
 * the loading dialog in onPreExecute and cleared in onPostExecute or onCancelled; if it fires
 * first, the timeout dialog replaces the loading dialog.
 */
package com.dp.android.elong;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.base.config.BaseConstants;
import com.velralio.entity.NetLogReport;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.infrastructure.concurrent.ICustomDialog;
import com.velralio.utils.Debug;
import com.velralio.utils.JSONHelper;
import com.velralio.utils.NetUtils;

import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class JSONAsyncTask<Params, Progress, Result> extends BaseAsyncTask implements Handler.Callback {
    /**
     * Created lazily by startTimeout on the thread that first arms the timer. Its callback is this
     * task, so a delayed message with what == 0 arrives in handleMessage.
     */
    private Handler timeoutHandler;
    private ICustomDialog loadingDialog;
    private ICustomDialog timeoutDialog;
    /**
     * Bit flags copied from executeWithFlag. Bit 1 set means no dialogs are wired. Bit 4 set means
     * dismissing a dialog notifies the listener without cancelling the request.
     */
    private int dialogStyle;

    private JSONObject requestParams;
    private String url;
    private String action;
    /**
     * New UUID per doInBackground run. It is sent to the server and also used to pair the request
     * and response log entries.
     */
    private String traceId;

    /**
     * Forwards parallel to the base task with a fixed first argument of 0 and registers the
     * listener straight away, so it can be replaced with null on cancel.
     */
    public JSONAsyncTask(int parallel, BaseAsyncTaskListener callblack) {
        super(0, parallel);
        setListener(callblack);
    }

    private void startTimeout() {
        if (timeoutHandler == null)
            timeoutHandler = new Handler(this);
        // Each call queues another what == 0 message 15000 ms ahead without clearing one already
        // pending. onPostExecute and onCancelled remove all of them at once.
        timeoutHandler.sendEmptyMessageDelayed(0, 15 * 1000);
    }

    private void logTimeoutError() {
        // url is still empty if the timer fires before doInBackground has assigned it, and nothing
        // is logged then. The cost is reported as a flat 15000 ms, not measured.
        if(TextUtils.isEmpty(url)) return;
        //超时超过15000ms以耗时计算
        long costTime = 15 * 1000;
        long endTime = System.currentTimeMillis();
        LogWriter.logRequest(traceId, url + "?action=" + action, "Http request timeout," + "costs 15s or longer", endTime, costTime, 0, 1);
    }

    /**
     * Public so callers can close both dialogs themselves. Each dismiss runs only if that dialog
     * exists and is showing.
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
    protected Object doInBackground(Object... params) {
        Debug.logDebugInfo("JSONAsyncTask", "JSONAsyncTask.doInBackground start");
        requestParams = null;
        int i = 0;
        if (params[0] instanceof Executor) {
            url = (String) params[++i];
        } else {
            url = (String) params[i];
        }
        action = (String) params[++i];

        requestParams = (i + 1) < params.length ? (JSONObject) params[++i] : null;
        boolean compress = (i + 1) < params.length ? (Boolean) params[++i] : true;

        // A missing body yields an IsError object instead of an exception, and the listener
        // receives it as an ordinary result.
        if (requestParams == null) {
            JSONObject jsObj = new JSONObject();
            jsObj.put("IsError", true);
            jsObj.put("ErrorMessage", "未知错误");
            return jsObj;
        }
        traceId = UUID.randomUUID().toString();
        // Only a body with a non-empty "Header" object gets a TraceId field; other bodies go out
        // without one.
        addTraceId(requestParams, traceId);
        // The request flags are read from the body itself and are false when absent. They are
        // consulted only when isNewJavaApi is true. The precedence is GET, PUT, DELETE, packing,
        // newApiDeleteReqParam, then plain POST, so a body with both isGetRequest and isPutRequest
        // set is sent as GET.
        boolean isGetRequest = requestParams.getBooleanValue("isGetRequest");
        boolean isPutRequest = requestParams.getBooleanValue("isPutRequest");
        boolean isDeleteRequest = requestParams.getBooleanValue("isDeleteRequest");
        boolean isNewJavaApi = requestParams.getBooleanValue("isNewJavaApi");
        boolean isNewJavaApiPacking = requestParams.getBooleanValue("isNewJavaApiPacking");

        Debug.logDebugInfo("JSONAsyncTask", "URL--->" + url + ",action:" + action);
        if (requestParams != null) {
            Debug.logDebugInfo("JSONAsyncTask", "JSONAsyncTaskPostData--->" + requestParams.toString());
        } else {
            Debug.logDebugInfo("JSONAsyncTask", "JSONAsyncTaskPostData---> params is null!");
        }
        try {
            long startTime = System.currentTimeMillis();
            JSON json;
            if (isNewJavaApi) {
                if (isGetRequest) {
                    json = JSONHelper.JSONGetV2(url + action, requestParams);
                } else if (isPutRequest) {
                    json = JSONHelper.JSONPutV2(url + action, requestParams);
                } else if (isDeleteRequest) {
                    json = JSONHelper.JSONDelete(url + action, requestParams);
                } else if (isNewJavaApiPacking) {
                    //http 请求
                    json = JSONHelper.JSONPostV2ForPackingList(url + action, requestParams, NetUtils.isWap());
                } else if (!Utils.isEmptyString(requestParams.getJSONObject("newApiDeleteReqParam"))) {
                    //http 请求
                    json = JSONHelper.JSONPostV3(url + action, requestParams, NetUtils.isWap());
                } else {
                    //http 请求
                    json = JSONHelper.JSONPostV2(url + action, requestParams, NetUtils.isWap());
                }
            } else {
                // Builds the form body
                // action=<action>&compress=<flag>&randomId=<traceId>&version=1.2&req=<url-encoded
                // JSON>, posted to url alone without the action appended.
                StringBuilder sb = new StringBuilder();
                sb.append("action=").append(action).append("&")
                        .append("compress=").append(compress).append("&")
                        .append("randomId=").append(traceId).append("&")
                        .append("version=").append("1.2")
                        .append("&").append("req=");
                String initPostData = sb.toString();
                String postData = initPostData + URLEncoder.encode(requestParams.toString());
                Debug.logDebugInfo("JSONAsyncTask", "JSONAsyncTask.doInBackground downloading start");
                json = JSONHelper.JSONPost(url, postData, compress, NetUtils.isWap());
                Debug.logDebugInfo("JSONAsyncTask", "JSONAsyncTask.doInBackground downloading end");

            }
            long endTime = System.currentTimeMillis();
            // Measures only the time spent in the chosen JSONHelper call.
            long costTime = endTime - startTime;

            //code coverage，仅测试版本
            if (IConfig.isDebugMode()) {
                NetLogReport netLogReport = new NetLogReport();
                netLogReport.setUrl(url);
                netLogReport.setAction(action);
                netLogReport.setTimeDifference(costTime);
                netLogReport.setResult(json.toString());
                Utils.fileWriter(NetLogReport.NET_LOG_REPORT, netLogReport.getNetLogReport());
            }

            //需要打印输入日志
            LogWriter.logRequest(traceId, url + "?action=" + action, "", startTime, costTime, 200, 0);
            LogWriter.logResponse(traceId, url + "?action=" + action, json, startTime, costTime);

            Debug.logDebugInfo("JSONAsyncTask", "JSONAsyncTask.doInBackground end");
            return json;
        } catch (Exception e) {
            // Any exception here, from the network call or the logging, drops through to the
            // generic network error object below.
            LogWriter.logException("JSONAsyncTask", "xmlrpc error", e);
        }
        JSONObject jsObj = new JSONObject();
        jsObj.put("IsError", true);
        jsObj.put("ErrorMessage", "未知的网络错误");
        return jsObj;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Acts only when a timeout dialog was wired. The request keeps running, and its eventual
        // result still reaches onPostExecute.
        if (msg.what == 0) {
            try {
                if (timeoutDialog != null) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    timeoutDialog.show();

                    logTimeoutError();
                }
            } catch (Exception e) {
                LogWriter.logException("JSONAsyncTask", "", e);
            }
        }
        return false;
    }

    @Override
    public void onCancelled() {
        // Clears pending timer messages so the timeout dialog cannot appear after cancellation.
        if (timeoutHandler != null)
            timeoutHandler.removeMessages(0);
        super.onCancelled();
    }

    @Override
    public void onPostExecute(Object result) {
        // Dialogs are closed and the timer cleared before super delivers the result to the
        // listener.
        dismissDialogs();
        if (timeoutHandler != null)
            timeoutHandler.removeMessages(0);
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {
        // 判断dialogStyle是否设置为1,1：代表需要调用方手动调用显示loading
        if (dialogStyle != 1 && loadingDialog != null) {
            loadingDialog.show();
            startTimeout();
        }
        super.onPreExecute();
    }

    private void addTraceId(JSONObject params, String traceId) {
        // Returns early for a null or empty body.
        if (params == null || params.isEmpty()) {
            return;
        }
        JSONObject headerObject = params.getJSONObject("Header");
        if (headerObject == null || headerObject.isEmpty()) {
            return;
        }
        headerObject.put("TraceId", traceId);
    }

    public final static JSONAsyncTask execute(final Context context, int parallel, String url, String action, Object params,
            final BaseAsyncTaskListener listener, final int status, int dialogStyle) {
        // Always passes isDecode as true.
        return executeWithFlag(context, parallel, url, action, params, listener, status, dialogStyle, true);
    }

    public final static JSONAsyncTask execTask(final Context context, int parallel, String url, String action, Object params,
            final BaseAsyncTaskListener listener, final int status, int dialogStyle) {
        return execute(context, parallel, url, action, params, listener, status, dialogStyle);
    }

    public final static JSONAsyncTask execTask(final Context context, int parallel, String url, String action, Object params,
            final BaseAsyncTaskListener listener, final int status, int dialogStyle, boolean isDecode) {
        return executeWithFlag(context, parallel, url, action, params, listener, status, dialogStyle, isDecode);
    }

    /**
     * Without dialogs (dialogStyle 1), for requests the user does not wait on.
     */
    public final static JSONAsyncTask execTask(int parallel, String url, String action, Object params,
            final Context context, final BaseAsyncTaskListener listener) {
        return executeWithFlag(context, parallel, url, action, params, listener, 0, 1, true);
    }

    public final static JSONAsyncTask executeWithFlag(final Context context, int parallel, String url, String action, Object params,
            final BaseAsyncTaskListener listener, final int status, int dialogStyle, boolean isDecode) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
            url = "https://" + url.substring("http://".length());
        }
        url = BaseConstants.BaseServer.route(url);
        final JSONAsyncTask task = new JSONAsyncTask(parallel, listener);
        if (listener != null) {
            // Dialogs are wired only with a listener present and bit 1 of dialogStyle clear. In
            // that case the listener must return non-null loading and timeout dialogs.
            if ((dialogStyle & 1) == 0) {
                task.dialogStyle = dialogStyle;
                task.loadingDialog = listener.getLoadingDialog();
                task.timeoutDialog = listener.getTimeoutDialog();
                task.loadingDialog.setCancelListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unless bit 4 is set, the task is cancelled and detached from its
                        // listener before the listener is told about the cancellation.
                        if ((task.dialogStyle & 4) == 0) {
                            task.cancel(true);
                            task.setListener(null);
                        }
                        listener.onTaskCancelled(task);
                    }
                });
                // "Continue" shows the loading dialog again and arms a fresh 15-second timer.
                task.timeoutDialog.setPositiveButton(R.string.continue_, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (task.loadingDialog != null) {
                            task.loadingDialog.show();
                            task.startTimeout();
                        }
                    }
                });
                task.timeoutDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if ((task.dialogStyle & 4) == 0) {
                            task.cancel(true);
                            task.setListener(null);
                        }
                        if (listener != null) {
                            listener.onTaskCancelled(task);
                        }
                    }
                });

                // A system cancel of the loading dialog, such as a back press, follows the same
                // path as its cancel button.
                task.loadingDialog.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if ((task.dialogStyle & 4) == 0) {
                            task.cancel(true);
                            task.setListener(null);
                        }
                        listener.onTaskCancelled(task);
                    }
                });
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A new cached pool per call lets each request run on its own thread. The fourth
            // argument, isDecode, is the value doInBackground reads as compress.
            task.executeOnExecutor(Executors.newCachedThreadPool(), url, action, params, isDecode);
        } else {
            task.execute(url, action, params, isDecode);
        }
        return task;
    }

}
