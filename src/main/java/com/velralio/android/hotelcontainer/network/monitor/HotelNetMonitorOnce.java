/*
 * Builds one measurement record per request outcome and hands it to an upload callback.
 * recordRequest stamps the start time, preload flag and page name into the options' JSON
 * parameters. recordResponse later reads timing and cache flags from the nested "body" object of
 * the same parameters, adds method, code, trace id, URL and status, and passes the filled
 * NetLoadOption to the callback. The JSON carried by the request is the only state linking the two
 * calls.
 */
package com.velralio.android.hotelcontainer.network.monitor;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.network.monitor.HotelNetMonitorManager.NetResponseStatus;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.ReqType;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;

/**
 * 包含一次请求的网络监控
 */
public class HotelNetMonitorOnce implements IHotelNetMonitor {

    /**
     * When null, records are still built but go nowhere.
     */
    HotelNetMonitorUploadCallBack uploadCallBack;

    public HotelNetMonitorOnce(HotelNetMonitorUploadCallBack uploadCallBack) {
        this.uploadCallBack = uploadCallBack;
    }

    @Override
    public void recordRequest(RequestOption option, String pageName, boolean preLoad) {
        if (option == null) {
            return;
        }
        long startTime = System.currentTimeMillis();

        JSONObject jsonObject = option.getJsonParam();
        if (jsonObject != null) {
            // These keys go into the top-level object, while recordResponse reads its timing
            // fields from "body", where HotelPreLoadReqManager.applyTraceInfo writes the start
            // time and cache flags.
            jsonObject.put("newWork_startTime", startTime);
            jsonObject.put("preLoad", preLoad);
            jsonObject.put("pageName", pageName);
            option.setJsonParam(jsonObject);
        }
    }

    @Override
    public void recordResponse(ElongRequest request, IResponse<?> response, NetResponseStatus netResponseStatus) {
        NetLoadOption option = new NetLoadOption();
        String pageName = "";
        // Only SUCCESS with a response takes the server's code and message. Every other case,
        // including SUCCESS with a null response, reports code "-1" and an empty message.
        if (response != null && netResponseStatus == NetResponseStatus.SUCCESS) {
            option.method = getMethodName(request);
            option.code = response.getErrorCode();
            option.msg = response.getErrorMessage();
        } else {
            option.method = getMethodName(request);
            option.code = "-1";
            option.msg = "";
        }
        if (request.getOption().getJsonParam() != null && request.getOption().getJsonParam().getJSONObject("head") != null) {
            option.traceId = request.getOption().getJsonParam().getJSONObject("head").getString("TraceId");
        }
        // Integer division to whole seconds: a custom timeout of 2500 ms gives 2.
        option.timeout = request.getOption().getCustomTimeOut() / 1000;
        if (request.getOption().getJsonParam() != null && request.getOption().getJsonParam().getJSONObject("body") != null) {
            JSONObject data = request.getOption().getJsonParam().getJSONObject("body");
            // fastjson's getLongValue and getBooleanValue return 0 and false for missing keys, so
            // absent flags read as false and a missing start time reads as 0.
            long mSaveRequestStartTime = data.getLongValue("newWork_startTime");
            long currentTimeMillis = System.currentTimeMillis();
            final long totalTime = currentTimeMillis - mSaveRequestStartTime;
            // Seconds as a double: 1250 ms elapsed gives 1.25.
            option.time = (double) totalTime / 1000;
            option.isNeedLoading = data.getBooleanValue("isNeedLoading");
            option.startTime = mSaveRequestStartTime;
            option.endTime = currentTimeMillis;
            option.totalTime = totalTime;
            option.hitCache = data.getBooleanValue("hitCache");
            option.preLoad = data.getBooleanValue("preLoad");
            option.hitCacheOrCacheing = data.getBooleanValue("hitCacheOrCacheing");
            pageName = data.getString("pageName");
        }
        option.name = request.getOption().getHusky().getUrl();
        option.pageName = pageName;
        option.networkstatus = getNetworkStatus(netResponseStatus);
        if (uploadCallBack != null) {
            uploadCallBack.onNetLoad(option);
        }
    }

    private String getMethodName(ElongRequest request) {
        // Falls back to "get" for unlisted types, and also when reading the type throws, for
        // example on a null husky or a null type, since a switch on a null enum throws.
        String method = "get";
        try {
            ReqType husky = request.getOption().getHusky().getType();
            switch (husky) {
                case JAVA_POST_BODY:
                case JAVA_POST_URL:
                    method = "post";
                    break;
                case JAVA_PUT:
                    method = "put";
                    break;
                case JAVA_DELETE:
                    method = "delete";
                    break;
                default:
                    method = "get";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return method;
    }

    private String getNetworkStatus(NetResponseStatus netResponseStatus) {
        // A null status matches no branch and reports "success".
        String networkStatus = "success";
        if (netResponseStatus == NetResponseStatus.SUCCESS) {
            networkStatus = "success";
        } else if (netResponseStatus == NetResponseStatus.FAIL) {
            networkStatus = "error";
        } else if (netResponseStatus == NetResponseStatus.TIMEOUT) {
            networkStatus = "timeout";
        } else if (netResponseStatus == NetResponseStatus.CANCEL) {
            networkStatus = "cancel";
        }
        return networkStatus;
    }

    public interface HotelNetMonitorUploadCallBack {
        void onNetLoad(NetLoadOption option);
    }
}
