/*
 * Bridges a RequestOption to a request built by NetFrameworkManager's driver, and is that
 * request's INetworkCallback. execute builds the request from option.process() and starts it
 * unless cancel has already been called. The driver then calls ready and doing, and ends with
 * success, error or cancel. Success parses the raw bytes into the option's bean class and posts
 * the result, and a failed parse becomes an error. Each terminal path clears callback, so the main
 * callback gets at most one terminal call; the extra callback is only invoked while callback is
 * still set.
 */
package com.velralio.framework.netmid;

import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.utils.LogUtil;
import com.velralio.framework.net.driver.NetFrameworkManager;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.net.request.IRequest;
import com.velralio.framework.net.request.callback.INetworkCallback;
import com.velralio.framework.netmid.parser.ParseUtils;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 发起Http请求，获取返回结果后解析并处理结果
 * <p/>
 * Description:该类是http通信中枢
 */
public class ElongRequest implements INetworkCallback {

    /**
     * 请求配置
     */
    protected RequestOption option;

    /**
     * 网络请求
     */
    protected IRequest request;

    /**
     * 响应处理回调
     */
    private IResponseCallback callback;

    /**
     * 调试相关的监听器
     */
    private IResponseCallback extraCallback;

    /**
     * Volatile so a cancel from one thread is seen by callbacks on another; only cancel sets it,
     * and nothing resets it.
     */
    private volatile boolean cancelled;

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean flag;

    /**
     * URLs containing any of these substrings are not logged in onSuccess, but their results are
     * still posted.
     */
    private static List<String> skipLogPaths = new ArrayList<>();
    static {
        skipLogPaths.add("mtools/uploadMvtLog");
        skipLogPaths.add("newLog/upload");
        skipLogPaths.add("mtools/abtesting/elong/shunt/result");
    }

    public ElongRequest(RequestOption option,
                         IResponseCallback callback) {
        this.option = option;
        this.callback = callback;
    }

    public static ElongRequest newInstance(RequestOption option, IResponseCallback callback) {
        return new ElongRequest(option, callback);
    }

    public RequestOption getOption() {
        return option;
    }

    public RequestOption getRequestOption() {
        return option;
    }

    @Override
    public void onCanceled(IRequest request) {
        // Not gated by cancelled, so this still reports after cancel(). Clearing callback keeps a
        // late success or error from reaching it.
        if (request != null && request.getOption() != null) {
            LogUtil.logInfo("api " + request.getOption().getUrl() + " canceled");
        }

        if (callback != null) {
            this.callback.onTaskCancel(this);
            if (extraCallback != null) {
                this.extraCallback.onTaskCancel(this);
            }
            this.callback = null;
        }
    }

    /**
     * True before execute has created the request, when creation failed, or once the request
     * reports itself cancelled.
     */
    public boolean isRequestFinished() {
        boolean rst = request == null;
        rst = rst || request.isCancelled();

        return rst;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void retryRequest() {
        if (request != null) {
            request.retry();
        }
    }

    public ElongRequest execute(boolean isUseCustomQueue) {
        if (option == null) {
            throw new IllegalArgumentException("requestOption can not be null.");
        }
        try {
            // option.process() runs first. Exceptions from it, from createRequest or from execute
            // are logged and swallowed, and this instance is returned either way. If cancel came
            // first, the request is still created but never executed.
            request = NetFrameworkManager.getInstance().getDriver().createRequest(getOption().process(), this, isUseCustomQueue);
            if (request != null) {
                if (!cancelled){
                    request.execute();
                }
            } else {
                BaseRemoteService.logError("ElongRequest", new Exception("BaseRemoteService.getRequest == null"));
            }
        } catch (Exception e) {
            BaseRemoteService.logError("ElongRequest", e);
        }
        return this;
    }

    @Override
    public void onReady(IRequest request) {
        // Progress callbacks are dropped after cancel or after a terminal callback has cleared
        // callback.
        if (!cancelled && callback != null) {
            this.callback.onTaskReady(this);
            if (extraCallback != null) {
                this.extraCallback.onTaskReady(this);
            }
        }
    }

    public static String toPrettyJson(String jsonString) {
        // Gson re-parses the text and pretty-prints it, and null gives "". Malformed JSON makes
        // parse throw; in onSuccess, the surrounding try catches that.
        return jsonString != null ? (new GsonBuilder().setPrettyPrinting().create()).toJson((new JsonParser()).parse(jsonString)) : "";
    }

    public boolean isFinished() {
        return this.isRequestFinished();
    }

    @Override
    public void onDoing(IRequest request) {
        if (!cancelled && callback != null) {
            this.callback.onTaskDoing(this);
            if (extraCallback != null) {
                this.extraCallback.onTaskDoing(this);
            }
        }
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    private boolean shouldSkipLog(String url){
        for (String path : skipLogPaths){
            // Plain substring match anywhere in the URL, host and query included.
            if (url.contains(path)){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSuccess(IRequest request, byte[] rawData) {
        if (cancelled) return;
        // 响应完毕后处理
        if (callback != null) {
            // ParseUtils maps the bytes onto the option's bean class; a null result is handled as
            // a format error.
            IResponse result = ParseUtils.parseResponse(option.getBeanClass(), rawData);
            if (result != null) {
                try {
                    if (request != null && request.getOption() != null) {
                        String url = request.getOption().getUrl();
                        // 增加过滤
                        if (shouldSkipLog(url)) {
                            // do nothing
                        } else {
                            LogUtil.logInfo("method " + request.getOption().getMethod() + " api " + url + " param " + option.build() + "\n" + toPrettyJson(new String(rawData)));
                        }
                    }else {//其他异常，参数异常
                        // onError delivers an error and clears callback here, so the main
                        // callback's onTaskPost just below is skipped.
                        onError(request,new NetFrameworkError("未知错误",-1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onTaskPost(this, result);
                }

                if (extraCallback != null) {
                    this.extraCallback.onTaskPost(this, result);
                }
                callback = null;
            } else {//解析错误
                // The raw response text, when present, becomes the error message; only null data
                // uses the fixed text. The error code is -1.
                String errorStr = "数据格式有误";
                if (rawData != null) {
                    errorStr = new String(rawData);
                }
                onError(request,new NetFrameworkError(errorStr,-1));
            }
        }
    }

    public void cancel() {
        // The flag is set before the request is cancelled, so callbacks already on their way
        // return early.
        cancelled = true;
        if (request != null) {
            request.cancel();
        }
    }

    public void setExtraCallback(IResponseCallback extraCallback) {
        this.extraCallback = extraCallback;
    }

    @Override
    public void onError(IRequest request, NetFrameworkError error) {
        // After cancel, errors are silent; only onCanceled still reports.
        if (cancelled) return;
        if (request != null && request.getOption() != null) {
            // 处理报错逻辑
            try {
                // option.build() may throw; it is caught so the callbacks below still run.
                LogUtil.logInfo("api " + request.getOption().getUrl() + " param " + option.build() + " error: " + error.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 抛出错误
        if (callback != null) {
            // Code 102 goes to onTaskTimeoutMessage instead of onTaskError, while the extra
            // callback gets onTaskError in both cases.
            if (error.getErrorCode() == 102) {
                callback.onTaskTimeoutMessage(this);
            } else {
                callback.onTaskError(this, error);
            }
            if (extraCallback != null) {
                extraCallback.onTaskError(this, error);
            }
            callback = null;
        }
    }
}
