/*
 * Sends network requests through a task wrapper and drives one loading dialog shared by all
 * requests of a context. Requests sent with a DialogConfig are recorded in cancelableRequests and
 * wrapped in DefaultLoadingListener. Its callbacks remove the request's key and close the dialog
 * once no such request remains. cancelableKeys holds the requests the dialog's cancel button may
 * cancel, and a non-cancelable request empties it and locks the dialog. Every sent key also goes
 * into pendingRequestKeys for cancelAll.
 */
package com.qualerel.android.module.network;

import android.content.Context;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.core.R;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.RequestPageMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.serv.gateway.GatewayService;
import com.qualerel.utils.LogCat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpService {
    private Context context;
    /**
     * Holds every key returned by send and is cleared only by cancelAll, so keys stay after their
     * request completes.
     */
    private List<String> pendingRequestKeys;
    private TaskWrapper taskWrapper;
    private final String defaultLoadingMessage;
    private LoadingDialog loadingDialog;
    /**
     * Maps the keys of requests currently holding the dialog to their cancelable flag. The dialog
     * closes when this map becomes empty.
     */
    private Map<String, Boolean> cancelableRequests;
    /**
     * Keys that are cancelled together when the dialog's cancel button is pressed.
     */
    private List<String> cancelableKeys;

    public HttpService(Context context) {
        this.context = context;
        pendingRequestKeys = new ArrayList<>();
        loadingDialog = new LoadingDialog(context) {
            @Override
            protected void onCancelClick() {
                super.onCancelClick();
                // Each key is dropped from the map and its task cancelled, and the dialog closes
                // once the map is empty.
                for (String cancelableKey : cancelableKeys) {
                    cancelableRequests.remove(cancelableKey);
                    cancelRequest(cancelableKey);
                }
                cancelableKeys.clear();
            }
        };
        loadingDialog.setCanceledOnTouchOutside(false);
        cancelableRequests = Collections.synchronizedMap(new HashMap<String, Boolean>());
        cancelableKeys = Collections.synchronizedList(new ArrayList<String>());
        defaultLoadingMessage = context.getString(R.string.loading_public_default);
        taskWrapper = WrapperFactory.createTaskWrapper();
    }

    private void traceRequest(String name) {
        if (context != null && context instanceof BaseActivity) {
            TraceClient.getMonitor(RequestPageMonitor.class)
                    .setPageName(((BaseActivity) context).getPageName())
                    .setServiceName(name)
                    .setNetworkType(NetworkTypeUtil.getNetworkType(context))
                    .report();
        }
    }

    /**
     * Returns null for a null requester, otherwise the request id. The service must be a
     * GatewayService, because its gateway name is cast out for tracing. Without a DialogConfig,
     * the request runs with the caller's listener and shows no dialog.
     */
    public String send(Requester requester, DialogConfig requestInfo, IRequestListener listener) {
        if (requester == null) {
            return null;
        }
        final String requestKey = requester.getRequestId();
        pendingRequestKeys.add(requestKey);
        traceRequest(((GatewayService) requester.getService()).getGatewayName());
        if (requestInfo == null) {
            taskWrapper.submit(requester, listener);
        } else {
            // Recorded before submit, so a completion callback's dismissLoading always finds this
            // key to remove.
            cancelableRequests.put(requestKey, requestInfo.isCancelable());
            showLoading(requestInfo, requestKey);
            taskWrapper.submit(requester, new DefaultLoadingListener(listener));
        }
        return requestKey;
    }

    public void dismissLoading(String requestKey) {
        // A null key closes the dialog unconditionally. Otherwise, with requests A and B showing
        // it, finishing A leaves B in the map and the dialog stays; finishing B empties the map
        // and closes it.
        if (requestKey == null) {
            loadingDialog.dismiss();
        } else {
            cancelableRequests.remove(requestKey);
            if (loadingDialog != null && cancelableRequests.isEmpty()) {
                loadingDialog.dismiss();
            }
        }
    }

    public void cancelRequest(String requestKey) {
        taskWrapper.cancel(requestKey);
        dismissLoading(requestKey);
    }

    public void cancelAll() {
        // Cancels every key sent since the last cancelAll, including requests that already
        // finished, then forgets them.
        if (this.pendingRequestKeys != null && !this.pendingRequestKeys.isEmpty()) {
            for (String requestKey : this.pendingRequestKeys) {
                taskWrapper.cancel(requestKey);
                dismissLoading(requestKey);
            }
            this.pendingRequestKeys.clear();
        }
    }

    public void showLoading(DialogConfig requestInfo, String requestKey) {
        int loadingMessageId = requestInfo.getLoadingMessage();
        // Ids of zero or below fall back to the default text read in the constructor.
        String loadingMessage = (loadingMessageId <= 0) ? defaultLoadingMessage : context.getResources().getString(loadingMessageId);
        loadingDialog.setMessage(loadingMessage);
        if (requestInfo.isCancelable()) {
            cancelableKeys.add(requestKey);
        } else {
            // A non-cancelable request empties the list, so the cancel button can no longer cancel
            // earlier cancelable requests.
            cancelableKeys.clear();
        }
        // While the dialog is showing, it only ever becomes less cancelable; a later cancelable
        // request does not unlock it.
        if (loadingDialog.isShowing()) {
            //对话框已显示时,不可取消的请求使对话框变为不可取消
            if (!requestInfo.isCancelable()) {
                loadingDialog.setCancelable(false);
                loadingDialog.updateButtonsVisibility();
            }
        } else {
            loadingDialog.setCancelable(requestInfo.isCancelable());
            loadingDialog.show();
        }
    }

    /**
     * Wraps the caller's listener for requests that show the dialog. Success, cache-hit and error
     * callbacks release the dialog entry for the request key before forwarding, and a null
     * listener is allowed.
     */
    private class DefaultLoadingListener implements IRequestListener {
        private final IRequestListener listener;

        public DefaultLoadingListener(IRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
            LogCat.debug(
                    "--- request ---",
                    String.format(
                            "onSuccess [%s] !!!",
                            requestInfo.getServiceName()
                    )
            );
            dismissLoading(requestInfo.getRequestKey());
            if (listener != null) {
                listener.onSuccess(response, requestInfo);
            }
        }

        @Override
        public void onCacheHit(JsonResponse response, RequestInfo requestInfo) {
            LogCat.debug(
                    "--- request ---",
                    String.format(
                            "onBizError [%s] !!!",
                            requestInfo.getServiceName()
                    )
            );
            dismissLoading(requestInfo.getRequestKey());
            if (listener != null) {
                listener.onCacheHit(response, requestInfo);
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            LogCat.debug(
                    "--- request ---",
                    String.format(
                            "onError [%s] !!!",
                            requestInfo.getServiceName()
                    )
            );
            dismissLoading(requestInfo.getRequestKey());
            if (listener != null) {
                listener.onError(errorInfo, requestInfo);
            }
        }

        @Override
        public void onCancel(CancelInfo cancelInfo) {
            // Cancellation only forwards the callback and leaves cancelableRequests untouched.
            if (listener != null) {
                listener.onCancel(cancelInfo);
            }
        }
    }
}
