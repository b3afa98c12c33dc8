/*
 * Sends a follow-up recall request for the hotel detail when a preload response arrives, carrying
 * the trace token given at construction. onResponse ignores the response it receives. It builds a
 * RequestOption whose JSON body holds only the trace token, sets BaseResponse as the bean class,
 * and runs it through a HotelBaseRequest. Every IResponseCallback method is empty, so the only
 * record of the result comes from the HotelNetOperator upload callback, which logs timing and
 * launch-page steps.
 */
package com.velralio.hotel.preload.hoteldetail;

import android.app.Activity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.network.preload.HotelBaseRequest;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.preload.base.HotelBaseNetOp;
import com.velralio.hotel.preload.base.HotelNetOperator;

public class HotelDetailNetOp extends HotelBaseNetOp {

    Activity activity;

    /**
     * This is the only field in the recall request body, and a null value is still put under
     * traceToken.
     */
    String traceToken;

    public HotelDetailNetOp(Activity activity, String traceToken) {
        this.activity = activity;
        this.traceToken = traceToken;
    }


    @Override
    public void onResponse(IResponse<?> response) {
        try {

            RequestOption option = new RequestOption();

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("traceToken", traceToken);
            option.setHusky(HotelAPI.recallHotelDetail);
            option.setJsonParam(jsonObject);
            option.setBeanClass(BaseResponse.class);


            HotelBaseRequest hotelBaseRequest = new HotelBaseRequest();
            // The request is tagged with the activity's simple class name. The monitor callback is
            // created with isNeedLoading false, so its analytics record isneedloading as false.
            hotelBaseRequest.init(activity.getClass().getSimpleName(), null, HotelNetOperator.createUploadCallBack(activity, option, false));
            hotelBaseRequest.execute(option, new IResponseCallback() {
                @Override
                public void onTaskReady(ElongRequest elongRequest) {

                }

                @Override
                public void onTaskDoing(ElongRequest elongRequest) {

                }

                @Override
                public void onTaskTimeoutMessage(ElongRequest elongRequest) {

                }

                @Override
                public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {

                }

                @Override
                public void onTaskCancel(ElongRequest elongRequest) {

                }

                @Override
                public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {

                }
            });
        } catch (JSONException e) {
            // Only fastjson's JSONException is caught here; other runtime exceptions from setup or
            // execute reach the caller.
            e.printStackTrace();
        }
    }
}
