/*
 * Turns network monitor results into analytics events and launch-page timing. createUploadCallBack
 * pairs an activity with one request's RequestOption and a loading flag. The monitor then calls
 * onNetLoad, which first logs the request to analytics and APM and then records it as a
 * launch-page step. Both steps name the request the same way: a HotelAPI uses its sub-URL plus the
 * API name, and any other IHusky uses its URL plus the name.
 */
package com.velralio.hotel.preload.base;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.IConfig;
import com.velralio.android.hotelcontainer.apm.HotelAPMTrackUtil;
import com.velralio.android.hotelcontainer.apm.launchpage.LaunchPageManager;
import com.velralio.android.hotelcontainer.network.monitor.HotelNetMonitorOnce;
import com.velralio.android.hotelcontainer.network.monitor.NetLoadOption;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.utils.HotelAnalyticsEventTools;
import com.velralio.hotel.utils.HotelUtils;

public class HotelNetOperator {

    public static HotelNetUploadOperatorCallBack createUploadCallBack(Activity activity, RequestOption requestOption, boolean isNeedLoading) {
        return new HotelNetUploadOperatorCallBack(activity, requestOption, isNeedLoading);
    }


    /**
     * Holds the context for one request. Its fields are package-visible and are set only by the
     * constructor.
     */
    public static class HotelNetUploadOperatorCallBack implements HotelNetMonitorOnce.HotelNetMonitorUploadCallBack {
        Activity activity;
        RequestOption option;
        boolean isNeedLoading;

        public HotelNetUploadOperatorCallBack(Activity activity, RequestOption option, boolean isNeedLoading) {
            this.activity = activity;
            this.option = option;
            this.isNeedLoading = isNeedLoading;
        }


        @Override
        public void onNetLoad(NetLoadOption netLoadOption) {
            // Tracking runs first because it also writes name and apptype onto the shared
            // NetLoadOption before the launch-page report.
            trackNetLoad(netLoadOption);
            reportLaunchPage(netLoadOption);
        }


        /**
         * Records the request as a launch-page step, using the monitor's start time and the
         * current time as the end. A step is skipped when startTime is not positive or when code
         * is "-1", so a request that never started, or one that returned code -1, leaves no step.
         */
        private void reportLaunchPage(NetLoadOption netLoadOption) {
            String traceId = netLoadOption.traceId;
            IHusky husky = option.getHusky();
            String apiPath = "";
            if (husky instanceof HotelAPI) {
                apiPath = ((HotelAPI) husky).getSubURL() + option.getHusky().getName();
            } else {
                apiPath = option.getHusky().getUrl() + option.getHusky().getName();
            }

            long startTime = netLoadOption.startTime;
            // The end time is read when this callback runs, not taken from the monitor's data.
            long endTime = System.currentTimeMillis();

            boolean hitCache = netLoadOption.hitCache;
            boolean hitCacheOrCacheing = netLoadOption.hitCacheOrCacheing;
            if (netLoadOption.startTime > 0 && !"-1".equals(netLoadOption.code)) {
                LaunchPageManager.getInstance().markStepStart(activity, apiPath, startTime);
                LaunchPageManager.getInstance().markStepEnd(activity, apiPath, traceId, endTime, hitCache, hitCacheOrCacheing);
            }
        }

        /**
         * Sends one hotel_event_network event keyed by the API path. Its etinf copies the
         * monitor's result and adds the app type, a fixed timeoutAB of "Z" and the loading flag.
         */
        private void trackNetLoad(NetLoadOption netLoadOption) {
            

            InfoEvent infoEvent = new InfoEvent();
            JSONObject etinf = new JSONObject();

            // App type is 2 for the secondary app and 1 otherwise; netLoadOption.apptype below
            // follows the same rule.
            etinf.put("apptype", HotelUtils.isSecondaryApp(activity) ? 2 : 1);
            etinf.put("method", netLoadOption.method);
            etinf.put("code", netLoadOption.code);
            etinf.put("msg", netLoadOption.msg);
            etinf.put("traceid", netLoadOption.traceId);
            etinf.put("timeout", netLoadOption.timeout);
            etinf.put("time", netLoadOption.time);
            etinf.put("timeoutAB", "Z");
            etinf.put("isneedloading", isNeedLoading);
            etinf.put("hitcache", netLoadOption.hitCache);
            etinf.put("preload", netLoadOption.preLoad);
            etinf.put("hitCacheOrCacheing", netLoadOption.hitCacheOrCacheing);
            infoEvent.put("etinf", etinf);

            String subApi = "";

            IHusky husky = option.getHusky();
            if (husky instanceof HotelAPI) {
                subApi = ((HotelAPI) husky).getSubURL() + option.getHusky().getName();
            } else {
                subApi = option.getHusky().getUrl() + option.getHusky().getName();
            }
            HotelAnalyticsEventTools.logAnalyticsEvent(activity, "hotel_event_network", subApi, infoEvent);

            // The option is updated before the APM call, so APM receives the API path and the app
            // type.
            netLoadOption.name = subApi;
            netLoadOption.apptype = HotelUtils.isSecondaryApp(activity) ? 2 : 1;

            HotelAPMTrackUtil.trackNetLoad(netLoadOption);

            // In debug builds, logs the whole option as JSON under the mvtNetWork tag.
            if (IConfig.isDebugMode()) {
                Log.e("mvtNetWork", "mvtNetWork ===  " + subApi + "   " + JSON.toJSONString(netLoadOption));
            }
        }

    }


}
