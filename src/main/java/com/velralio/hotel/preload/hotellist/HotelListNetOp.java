/*
 * Handles the response of a hotel list preload by sending a follow-up request. The response
 * content is parsed as JSON and, when it is an object, its traceToken is posted to
 * HotelAPI.recallHotelList. The Activity given to the constructor names that request and is passed
 * to HotelNetOperator.createUploadCallBack. The follow-up request's own callback does nothing for
 * any task event, so its result is not acted on here.
 */
package com.velralio.hotel.preload.hotellist;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.network.preload.HotelBaseRequest;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.preload.base.HotelBaseNetOp;
import com.velralio.hotel.preload.base.HotelNetOperator;

//酒店列表预加载网络请求操作
public class HotelListNetOp extends HotelBaseNetOp {
    /**
     * Supplies the request name (its class's simple name) and the upload callback's context, so it
     * must be non-null by the time a response arrives.
     */
    private Activity activity;

    public HotelListNetOp(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(IResponse<?> response) {
        try {
            RequestOption item = new RequestOption();
            JSONObject object = new JSONObject();
            // The response must be a StringResponse, because it is cast without a check.
            Object parsed = JSON.parse(((StringResponse) response).getContent());
            // Arrays, plain values and a null parse result all end the call without sending the
            // follow-up request.
            if (!(parsed instanceof JSONObject)) {
                return;
            }
            JSONObject result = (JSONObject) parsed;
            object.put("traceToken", result.getString("traceToken"));
            item.setHusky(HotelAPI.recallHotelList);
            item.setJsonParam(object);
            item.setBeanClass(BaseResponse.class);
            HotelBaseRequest httpRquest = new HotelBaseRequest();
            // The request is named after the activity's simple class name, and the upload callback
            // is built from the same activity and option that are executed below.
            httpRquest.init(activity.getClass().getSimpleName(), null, HotelNetOperator.createUploadCallBack(activity, item, false));
            httpRquest.execute(item, new IResponseCallback() {
                @Override
                public void onTaskTimeoutMessage(ElongRequest elongRequest) {
                }

                @Override
                public void onTaskReady(ElongRequest elongRequest) {
                }

                @Override
                public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {
                }

                @Override
                public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {
                }

                @Override
                public void onTaskDoing(ElongRequest elongRequest) {
                }

                @Override
                public void onTaskCancel(ElongRequest elongRequest) {
                }
            });
        } catch (JSONException e) {
            // Only JSON parse errors are caught here; other runtime exceptions, such as a failed
            // cast, reach the caller.
            e.printStackTrace();
        }
    }

}
