/*
 * Reports device information for an order on a background thread, but only when the app switch
 * fyfSwitch is on. The request carries the order id, the first install time and records read
 * through SQLiteManager, and a successful reply drops the local hotel_appose_apiculture table.
 */
package com.velralio.hotel.business.apposeapiculture;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.velralio.common.http.ElongHttpClient;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.hotel.business.apposeapiculture.entity.AppRecordDeviceInfoReq;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.sqlite.SQLiteManager;
import com.velralio.hotel.utils.HotelUtils;

/**
 * 设备信息上报管理
 */
public class ApposeApicultureManager {

    /**
     * Returns immediately; the caller is never told whether the report succeeded.
     */
    public static void recordDeviceInfo(final String orderId) {
        // 增加开关
        if (!Utils.getAppSwitch("fyfSwitch", false)) {
            return;
        }
        // 异步发送，不影响APP运行
        Thread thread = new Thread() {
            @Override
            public void run() {
                RequestOption option = new RequestOption();
                AppRecordDeviceInfoReq reqParam = new AppRecordDeviceInfoReq();
                reqParam.setOrderId(orderId);
                reqParam.setInstallTime(String.valueOf(HotelUtils.getFirstInstallTime()));
                reqParam.setTraces(SQLiteManager
                        .queryRecords(4L));
                // The request entity is converted to a fastjson JSONObject to serve as the request
                // parameters.
                option.setJsonParam((JSONObject) JSON.toJSON(reqParam));
                option.setBeanClass(BaseResponse.class);
                option.setHusky(HotelAPI.recordDeviceInfo);
                ElongHttpClient.requestWithBackCallback(option, null,
                        new ElongReponseCallBack<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                // Dropping the table after a successful send removes the records
                                // just reported, so a later call does not send them again.
                                SQLiteManager.dropTable("hotel_appose_apiculture");
                            }

                            // Errors are ignored and the table is kept, so its records are still
                            // there for the next call.
                            @Override
                            public void onError(String error) {

                            }
                        });

            }
        };

        thread.start();
    }
}
