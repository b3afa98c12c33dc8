/*
 * Asks the server for the app cashier URL of one order and passes the outcome to an
 * AppCashierUrlCallBack. requestCashierUrl builds a JSON body holding the order id, and
 * executeRequest attaches the response type and endpoint before handing the request to
 * RequestExecutor. Only the error, success and timeout results are forwarded; the ready,
 * in-progress and cancel events are ignored. With a null callback all results are dropped.
 */
package com.velralio.hotel.activity.hotelorder;

import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.constans.HotelAPI;

public class VouchPayUtil {
    String orderId;
    /**
     * May be null; every forwarding call below checks it.
     */
    AppCashierUrlCallBack callback;

    public VouchPayUtil(String orderId, AppCashierUrlCallBack callback) {
        this.orderId = orderId;
        this.callback = callback;
    }

    /**
     * Sends a new request on every call; earlier requests are neither reused nor cancelled.
     */
    public void requestCashierUrl() {
        final RequestOption option = new RequestOption();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        option.setJsonParam(jsonObject);
        executeRequest(option, HotelAPI.getAppCashierUrl, new IResponseCallback() {
            @Override
            public void onTaskReady(ElongRequest elongRequest) {

            }

            @Override
            public void onTaskDoing(ElongRequest elongRequest) {

            }

            @Override
            public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {
                if (callback != null) {
                    callback.onTaskError(elongRequest, netFrameworkError);
                }
            }

            @Override
            public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {
                if (callback != null) {
                    callback.onTaskPost(elongRequest, iResponse);
                }
            }

            @Override
            public void onTaskTimeoutMessage(ElongRequest elongRequest) {
                if (callback != null) {
                    callback.onTaskTimeout(elongRequest);
                }
            }

            // Cancellation is not forwarded, so the callback hears nothing for a cancelled
            // request.
            @Override
            public void onTaskCancel(ElongRequest elongRequest) {

            }
        });
    }

    /**
     * The bean class makes the response arrive as a StringResponse, and the IHusky value chooses
     * the endpoint.
     */
    void executeRequest(RequestOption option, IHusky husky, IResponseCallback callback) {
        option.setBeanClass(StringResponse.class);
        option.setHusky(husky);
        RequestExecutor.execute(option, callback);
    }


    public interface AppCashierUrlCallBack {
        void onTaskTimeout(ElongRequest request);

        void onTaskError(ElongRequest request, NetFrameworkError frameworkError);

        void onTaskPost(ElongRequest request, IResponse<?> response);
    }
}
