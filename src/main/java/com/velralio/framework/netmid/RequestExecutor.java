/*
 * Entry point that wraps a RequestOption and callback in an ElongRequest and attaches a
 * DebugResponseCallBack as the extra callback. It then runs execute through ThreadUtil and returns
 * at once, so the caller can keep the instance to cancel it.
 */
package com.velralio.framework.netmid;

import com.velralio.base.utils.async.Action;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.framework.net.debug.DebugResponseCallBack;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponseCallback;

/**
 * Title: 请求执行器
 * <p/>
 * Description: 外部只需要调用此工具，可以发起一个异步请求
 */
public class RequestExecutor {

    /**
     * 发起请求
     *
     * @param option 请求配置
     * @param callback 结果回调
     */
    public static ElongRequest execute(RequestOption option, final IResponseCallback callback) {
        // execute and executeRequest both pass false as the flag, which ElongRequest.execute
        // forwards to createRequest.
        return executeAsync(option, callback, false);
    }

    public static ElongRequest executeRequest(RequestOption option, final IResponseCallback callback) {
        return execute(option, callback);
    }

    /**
     * 发起请求
     *
     * @param option 请求配置
     * @param callback 结果回调
     * @param async 传给请求执行的标志
     */
    public static ElongRequest executeAsync(RequestOption option, final IResponseCallback callback,
                                            final boolean async) {
        // A null option fails here on the calling thread, not inside the background action.
        if (option == null) {
            throw new IllegalArgumentException("requestOption can not be null.");
        }
        final ElongRequest request = ElongRequest.newInstance(option, callback);
        // The debug callback is attached to every request, whether or not debug mode is on.
        request.setExtraCallback(new DebugResponseCallBack());
        ThreadUtil.execute(new Action() {
            @Override
            public void run() {
                // If cancel was called before this runs, the driver request is built but not
                // executed; failures are logged inside execute, not thrown here.
                request.execute(async);
            }
        });
        return request;
    }
}
