/*
 * Exposes a Flutter method channel that builds gateway network requests with "create" and later
 * runs them with "post", keeping each request's configuration in requesterWraps between the two
 * calls. create turns an argument map into a Requester and stores it with its loading options
 * under the request id it sends back. post looks that id up and submits the request through a
 * TaskWrapper that is created on first use. The listeners drop the stored entry when the request
 * ends and answer the pending Flutter result. Requests with a tip message share one LoadingDialog:
 * it stays up while any key remains in loadingKeys, and its cancel button cancels the keys in
 * pendingLoadingKeys.
 */
package com.velralio.android.flutter.plugins;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.qualerel.android.module.network.GatewayServiceFactory;
import com.qualerel.android.rn.module.RNBridgeLog;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 网络请求插件
 */
public class TCNetWorkPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin, ActivityAware {


    // 与Flutter通信的通道
    private static MethodChannel channel;
    // 网络框架实例
    private TaskWrapper taskWrapper;
    // 封装的请求实体
    private Map<String, RequesterWrap> requesterWraps = new HashMap<>();
    // 当前显示Loading的请求列表
    private Map<String, Boolean> loadingKeys = Collections.synchronizedMap(new HashMap<String, Boolean>());
    // 可随弹窗取消的请求
    private List<String> pendingLoadingKeys = Collections.synchronizedList(new ArrayList<String>());
    // 加载提示框
    private LoadingDialog loadingDialog;
    /**
     * Set on activity attach and not cleared by any detach callback here; showLoading,
     * prepareLoadingDialog and dismissLoading return early while it is null, so no dialog appears
     * before an activity attaches.
     */
    private Activity activity;

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // The channel is static and replaced on every engine attach; the handler is this instance,
        // so create and post share the maps above.
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.velralio.app/tcnetwork");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Only "create" and "post" are matched; any other method name leaves the switch without
        // touching result.
        switch (call.method) {
            case "create":
                create(call.arguments, result);
                break;
            case "post":
                post(call.arguments, result);
                break;
        }

    }

    /**
     * 执行网络请求得callback
     */
    private void post(Object arguments, MethodChannel.Result result) {
        // The TaskWrapper is reused by later posts and by the dialog's cancel button, which can
        // only exist after a loading post has run this line.
        if (taskWrapper == null) {
            taskWrapper = WrapperFactory.createTaskWrapper();
        }
        // Only a String argument is treated as a request id; any other type returns without a
        // reply.
        if (arguments instanceof String) {
            Callback success = new Callback() {
                @Override
                public void invoke(Object... objects) {
                    // The listeners pass exactly one value, so only the first argument is
                    // forwarded.
                    result.success(objects[0]);
                }
            };
            // Both callbacks reply through result.success, so Flutter tells outcomes apart only by
            // the value: response content, an error code or a cancel description.
            Callback error = new Callback() {
                @Override
                public void invoke(Object... objects) {
                    result.success(objects[0]);
                }
            };
            final String callId = (String) arguments;
            Log.e(RNBridgeLog.TAG, "TCNetworkModule.post()-------key:" + arguments);

            // An id that create never returned, or whose request has already finished and been
            // removed, returns here without answering result.
            if (!requesterWraps.containsKey(arguments)) {
                return;
            }
            RequesterWrap wrap = requesterWraps.get(arguments);
            Requester requester = wrap.requester;
            // prepareLoadingDialog runs before showLoading so that the dialog's creation reaches
            // the UI thread ahead of the code that shows it. The key is put in loadingKeys before
            // the request is submitted, so dismissLoading can count it when the request finishes.
            if (wrap.needLoading) {
                prepareLoadingDialog();
                // Only the keys of this map matter to dismissLoading; the needCancel value stored
                // with each key is not read back in this class.
                loadingKeys.put(callId, wrap.needCancel);

                showLoading(wrap, callId);
                taskWrapper.submit(requester, new LoadingListener(callId, success, error));
            } else {
                taskWrapper.submit(requester, new DefaultListener(callId, success, error));
            }
        }

    }

    /**
     * 创建请求并返回请求key
     */
    private void create(Object readableMap, MethodChannel.Result result) {
        // url, serviceName and needCache must all be present; if one is missing, toString throws,
        // the exception is caught and printed, and result is never answered.
        if (readableMap instanceof Map) {
            try {
                Map readableMapArgument = (Map) readableMap;
                Log.e(RNBridgeLog.TAG, "TCNetworkModule.create()-------url:" + readableMapArgument.get("url") + ",serviceName:" + readableMapArgument.get("serviceName") + ",needCache:" + readableMapArgument.get("needCache"));
                // needCache is parsed from its string form, so only "true" in any letter case
                // turns caching on; param is passed through unconverted.
                Requester requester = RequesterFactory.create(
                        GatewayServiceFactory.create(
                                readableMapArgument.get("url").toString(),
                                readableMapArgument.get("serviceName").toString(),
                                Boolean.parseBoolean(readableMapArgument.get("needCache").toString())
                        ),
                        readableMapArgument.get("param")
                );
                // This id is the key that Flutter must send back to post, and it is also the key
                // in requesterWraps.
                String requestId = requester.getRequestId();
                // A non-empty tipMsg is what turns on the loading dialog, and needCancel is read
                // only in that case. Example: tipMsg "" gives needLoading false and needCancel
                // false, whatever needCancel was sent.
                boolean tipMsgEffect = readableMapArgument.containsKey("tipMsg") &&
                        !TextUtils.isEmpty(readableMapArgument.get("tipMsg").toString());
                RequesterWrap wrap = tipMsgEffect ?
                        new RequesterWrap(requester, readableMapArgument.get("tipMsg").toString(), true,
                                Boolean.parseBoolean(readableMapArgument.get("needCancel").toString())) :
                        new RequesterWrap(requester, null, false, false);
                requesterWraps.put(requestId, wrap);

                WritableMap response = Arguments.createMap();
                response.putString("key", requestId);
                result.success(requestId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the UI thread and updates the shared dialog for one more request. A cancellable key
     * joins pendingLoadingKeys. A non-cancellable request empties that list, and it also locks the
     * dialog if the dialog is already showing. Example: A (cancellable) shows the dialog, then B
     * (not cancellable) arrives; the list is emptied and the dialog becomes non-cancelable, so the
     * cancel button no longer cancels A. A cancellable request never makes a showing dialog
     * cancelable again.
     */
    public void showLoading(final RequesterWrap wrap, final String key) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message is replaced each time, so the dialog shows the tip of the most
                // recent request.
                loadingDialog.setMessage(wrap.tipMsg);
                if (wrap.needCancel) {
                    pendingLoadingKeys.add(key);
                } else {
                    pendingLoadingKeys.clear();
                }
                if (loadingDialog.isShowing()) {
                    if (!wrap.needCancel) {
                        loadingDialog.setCancelable(false);
                        loadingDialog.updateButtonsVisibility();
                    }
                } else {
                    loadingDialog.setCancelable(wrap.needCancel);
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * Creates the dialog once, on the UI thread. Its cancel button removes each pending key from
     * loadingKeys and cancels that request through taskWrapper, then empties the list.
     */
    private void prepareLoadingDialog() {
        if (activity == null) {
            return;
        }
        if (loadingDialog == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog = new LoadingDialog(activity) {
                        @Override
                        protected void onCancelClick() {
                            super.onCancelClick();
                            // 放弃该任务
                            for (String key : pendingLoadingKeys) {
                                loadingKeys.remove(key);
                                taskWrapper.cancel(key);
                            }
                            pendingLoadingKeys.clear();
                        }
                    };
                    // Touches outside the dialog do not dismiss it.
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
            });
        }
    }

    /**
     * A null key closes the dialog at once. Any other key is removed, and the dialog closes only
     * when no keys remain. Example: with keys {a, b}, dismissing a leaves {b} and the dialog stays
     * up; dismissing b empties the map and closes it.
     */
    public void dismissLoading(final String key) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (key == null) {
                    loadingDialog.dismiss();
                    return;
                }
                loadingKeys.remove(key);
                if (loadingDialog != null && loadingKeys.isEmpty()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 请求及其等待弹窗配置的封装
     */
    private class RequesterWrap {
        /**
         * Stored at create time and submitted unchanged at post time.
         */
        Requester requester;// 请求已生成的请求实体
        String tipMsg;// 请求时的等待提示语
        /**
         * True only when create saw a non-empty tipMsg.
         */
        boolean needLoading;// 是否需要等待弹窗
        /**
         * Also decides in showLoading whether the key joins pendingLoadingKeys and whether the
         * dialog is cancelable.
         */
        boolean needCancel;// 是否等待弹窗可取消

        private RequesterWrap(Requester requester, String tipMsg, boolean needLoading, boolean needCancel) {
            this.requester = requester;
            this.tipMsg = tipMsg;
            this.needLoading = needLoading;
            this.needCancel = needCancel;
        }
    }

    /**
     * 网络请求得监听
     */
    private class DefaultListener implements IRequestListener {

        /**
         * The id from create, used to remove this request's entry from requesterWraps.
         */
        private String key;
        private Callback successCallback;
        private Callback errorCallback;

        public DefaultListener(String key, Callback successCallback, Callback errorCallback) {
            this.key = key;
            this.successCallback = successCallback;
            this.errorCallback = errorCallback;
        }

        @Override
        public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
            // Each outcome removes the entry before answering, so a repeated post with this id
            // afterwards returns without a reply.
            requesterWraps.remove(key);
            successCallback.invoke(response.getResponseContent());
        }

        @Override
        public void onCacheHit(JsonResponse response, RequestInfo requestInfo) {
            requesterWraps.remove(key);
            // A cache hit reaches Flutter in the same form as a network success.
            successCallback.invoke(response.getResponseContent());
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            requesterWraps.remove(key);
            // Errors send Flutter only the code from ErrorInfo.
            errorCallback.invoke(errorInfo.getCode());
        }

        @Override
        public void onCancel(CancelInfo cancelInfo) {
            requesterWraps.remove(key);
            // Cancellation goes through the error callback and carries the cancel description.
            errorCallback.invoke(cancelInfo.getDesc());
        }

    }

    /**
     * Adds dialog dismissal after success, cache hit and error, using the key from RequestInfo.
     * onCancel does not dismiss; cancels made from the dialog's button have already dropped their
     * keys in onCancelClick.
     */
    private class LoadingListener extends DefaultListener {

        public LoadingListener(String key, Callback success, Callback error) {
            super(key, success, error);
        }

        @Override
        public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
            super.onSuccess(response, requestInfo);
            // Flutter's result is answered before the dismissal is queued on the UI thread.
            dismissLoading(requestInfo.getRequestKey());
        }

        @Override
        public void onCacheHit(JsonResponse response, RequestInfo requestInfo) {
            super.onCacheHit(response, requestInfo);
            dismissLoading(requestInfo.getRequestKey());
        }

        @Override
        public void onError(ErrorInfo error, RequestInfo requestInfo) {
            super.onError(error, requestInfo);
            dismissLoading(requestInfo.getRequestKey());
        }
        @Override
        public void onCancel(CancelInfo cancel) {
            super.onCancel(cancel);
        }
    }

}
