/*
 * Sends a BaseRequest through BaseRemoteService and reports the outcome to an optional listener:
 * the log id of an uploaded log on success, or null on error.
 */
package com.velralio.countly.util;

import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.countly.MVTUtils;
import com.velralio.android.tracelessdot.net.IMvtHusky;
import com.velralio.countly.net.LogsReq;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;

public class UpLoaderService {
    public interface onTaskPostListener {
        void onResult(String logId);
    }

    /**
     * 发起网络请求
     *
     * @param request
     * @param husky
     * @param beanClass
     * @param listener
     */
    public static void sendRequest(final BaseRequest request, IHusky husky, Class<? extends IResponse<?>> beanClass, final onTaskPostListener listener) {

        // A null beanClass falls back to BaseResponse for parsing the reply.
        if (beanClass != null) {
            request.setBeanClass(beanClass);
        } else {
            request.setBeanClass(BaseResponse.class);
        }

        // In debug mode, the husky's URL is replaced with the configured app key before the husky
        // is attached to the request.
        if (MVTUtils.getConfig().getDebug()) {
            husky.setUrl(MVTUtils.getConfig().getAppKey());
        }

        request.setHusky(husky);

        BaseRemoteService.sendRequest(request, new ResponseCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                try {
                    // Only the uploadMvtLog husky reports back, passing the request's logId. For
                    // other husky values the listener is not called at all, and a failed cast ends
                    // in onResult(null).
                    IMvtHusky husky = (IMvtHusky) request.getHusky();
                    switch (husky) {
                        case uploadMvtLog:
                            LogsReq req = (LogsReq) request;
                            if (listener != null)
                                listener.onResult(req.logId);
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onResult(null);
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Errors always report null, the same value a failed success handler gives, so
                // listeners cannot tell the two apart.
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }

}
