/*
 * Turns sampled performance metrics into one analytics info event and reports it, and separately
 * reports page-level request timings. recordPerformance (native pages) and
 * recordFlutterPerformance (Flutter pages) each build a list of PerformanceInfoEvent entries named
 * CPU-avg, CPU-max, MEM-avg, MEM-max, FPS, pagejumptime and pageloadingtime. Each sends that list,
 * then calls PerformanceManager.resetMonitor so the next round starts from empty samples.
 * PerformanceManager calls both only when the master switch and at least one of the CPU/memory or
 * time/FPS switches are on. recordPageTime does not touch the samples: it sends start and end
 * times under a page name mapped from the activity name.
 */
package com.velralio.hotel.performance.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.utils.MVTTools;

import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static methods and keeps no state of its own; every reported value is read at report
 * time from PerformanceManager, TimeDiffInfo or the Flutter call.
 */
public class RecordTechniqueMvt {

    /**
     * Builds one event from the current samples and timings, reports it, then resets all samples.
     * A metric is left out when its value is 0, or not positive for FPS and timings. Any exception
     * is swallowed and the reset is then skipped, so samples carry over into the next round.
     */
    public static void recordPerformance(Context mContext, String pageName, String eventKey) {
        try {
            // The order of additions sets the order in the payload: CPU, memory, FPS, then the two
            // timings. When no metric qualifies, the empty list is still reported.
            List<PerformanceInfoEvent> infoEvents = new ArrayList<PerformanceInfoEvent>();
            // Each getCpuAvg call also prunes zero samples, so both calls return the same value.
            if (PerformanceManager.getCpuAvg() != 0){
                PerformanceInfoEvent infoEvent2 = new PerformanceInfoEvent();
                infoEvent2.setName("CPU-avg");
                infoEvent2.setType("counter");
                // Concatenating with "" turns the int into its decimal string, so an average of 37
                // is sent as "37".
                infoEvent2.setValue(PerformanceManager.getCpuAvg() + "");
                infoEvents.add(infoEvent2);

                // CPU-max is added inside the average check, so a maximum is never sent without
                // its average.
                PerformanceInfoEvent infoEvent4 = new PerformanceInfoEvent();
                infoEvent4.setName("CPU-max");
                infoEvent4.setType("counter");
                infoEvent4.setValue(PerformanceManager.getCpuMax() + "");
                infoEvents.add(infoEvent4);
            }

            // MEM-avg and MEM-max are added or skipped together, and only the average decides
            // which.
            if (PerformanceManager.getMemAvg() != 0){
                PerformanceInfoEvent infoEvent2 = new PerformanceInfoEvent();
                infoEvent2.setName("MEM-avg");
                infoEvent2.setType("counter");
                infoEvent2.setValue(PerformanceManager.getMemAvg() + "");
                infoEvents.add(infoEvent2);

                PerformanceInfoEvent infoEvent4 = new PerformanceInfoEvent();
                infoEvent4.setName("MEM-max");
                infoEvent4.setType("counter");
                infoEvent4.setValue(PerformanceManager.getMemMax() + "");
                infoEvents.add(infoEvent4);
            }

            // getFps is called again for the value, so the check and the reported number come from
            // separate calls.
            if (PerformanceManager.getFps() > 0){
                PerformanceInfoEvent infoEvent1 = new PerformanceInfoEvent();
                infoEvent1.setName("FPS");
                infoEvent1.setType("counter");
                infoEvent1.setValue(PerformanceManager.getFps() + "");
                infoEvents.add(infoEvent1);

            }

            // Timings are read from TimeDiffInfo directly rather than through PerformanceManager.
            // A jump time of 0 or below is omitted rather than sent.
            if (TimeDiffInfo.getPageJumpTime() > 0){
                PerformanceInfoEvent infoEvent5 = new PerformanceInfoEvent();
                infoEvent5.setName("pagejumptime");
                infoEvent5.setType("counter");
                infoEvent5.setValue(TimeDiffInfo.getPageJumpTime() + "");
                infoEvents.add(infoEvent5);
            }

            if (TimeDiffInfo.getPageLoadingTime() > 0){
                PerformanceInfoEvent infoEvent6 = new PerformanceInfoEvent();
                infoEvent6.setName("pageloadingtime");
                infoEvent6.setType("counter");
                infoEvent6.setValue(TimeDiffInfo.getPageLoadingTime() + "");
                infoEvents.add(infoEvent6);
            }

            InfoEvent infoEvent = new InfoEvent();
            JSONObject jsonObject = new JSONObject();
            // The payload is {metrics: [...], logtype: 1}, placed under the etinf key.
            jsonObject.put("metrics", infoEvents);
            jsonObject.put("logtype", 1);

            infoEvent.put("etinf",jsonObject);

            // The caller's context and page name go to the reporter unchanged. resetMonitor below
            // runs only if this call returns normally.
            HotelProjecMarktTools.recordInfoEvent(mContext, pageName, eventKey, infoEvent);

            // 清空性能采样数据
            PerformanceManager.resetMonitor();
        } catch (Exception e) {
        }
    }

    /**
     * Like recordPerformance, but page name, business and timing values come from the Flutter call
     * arguments as strings. CPU and memory values still come from the native samples.
     */
    public static void recordFlutterPerformance(MethodCall call, String eventKey) {
        try {
            // The five arguments are read as strings. A missing one comes back null: for FPS and
            // the timings this counts as empty below, while pageName and pageBiz are passed on as
            // null. A non-string value makes the cast fail, and the catch then drops the whole
            // report.
            String pageJumpTime = call.argument("pageJumpTime");
            String pageLoadingTime = call.argument("pageLoadingTime");
            String fpsStr = call.argument("FPS");
            String pageName = call.argument("pageName");
            String pageBiz = call.argument("pageBiz");
            List<PerformanceInfoEvent> infoEvents = new ArrayList<PerformanceInfoEvent>();

            // CPU and memory follow the same rules as recordPerformance, because Flutter supplies
            // only FPS and the timings.
            if (PerformanceManager.getCpuAvg() != 0) {
                PerformanceInfoEvent infoEvent2 = new PerformanceInfoEvent();
                infoEvent2.setName("CPU-avg");
                infoEvent2.setType("counter");
                infoEvent2.setValue(PerformanceManager.getCpuAvg() + "");
                infoEvents.add(infoEvent2);

                PerformanceInfoEvent infoEvent4 = new PerformanceInfoEvent();
                infoEvent4.setName("CPU-max");
                infoEvent4.setType("counter");
                infoEvent4.setValue(PerformanceManager.getCpuMax() + "");
                infoEvents.add(infoEvent4);
            }

            if (PerformanceManager.getMemAvg() != 0) {
                PerformanceInfoEvent infoEvent2 = new PerformanceInfoEvent();
                infoEvent2.setName("MEM-avg");
                infoEvent2.setType("counter");
                infoEvent2.setValue(PerformanceManager.getMemAvg() + "");
                infoEvents.add(infoEvent2);

                PerformanceInfoEvent infoEvent4 = new PerformanceInfoEvent();
                infoEvent4.setName("MEM-max");
                infoEvent4.setType("counter");
                infoEvent4.setValue(PerformanceManager.getMemMax() + "");
                infoEvents.add(infoEvent4);
            }

            // Sent whenever the Flutter-supplied FPS string is non-empty.
            if (!TextUtils.isEmpty(fpsStr)) {
                PerformanceInfoEvent infoEvent1 = new PerformanceInfoEvent();
                infoEvent1.setName("FPS");
                infoEvent1.setType("counter");
                infoEvent1.setValue(fpsStr);
                infoEvents.add(infoEvent1);
            }

            // Flutter timings are sent as given whenever they are non-empty, with no check that
            // they are positive.
            if (!TextUtils.isEmpty(pageJumpTime)) {
                PerformanceInfoEvent infoEvent5 = new PerformanceInfoEvent();
                infoEvent5.setName("pagejumptime");
                infoEvent5.setType("counter");
                infoEvent5.setValue(pageJumpTime);
                infoEvents.add(infoEvent5);
            }

            if (!TextUtils.isEmpty(pageLoadingTime)) {
                PerformanceInfoEvent infoEvent6 = new PerformanceInfoEvent();
                infoEvent6.setName("pageloadingtime");
                infoEvent6.setType("counter");
                infoEvent6.setValue(pageLoadingTime);
                infoEvents.add(infoEvent6);
            }

            InfoEvent infoEvent = new InfoEvent();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("metrics", infoEvents);
            jsonObject.put("logtype", 1);
            infoEvent.put("etinf", jsonObject);

            // Unlike recordPerformance, this passes no Context. It sends pageBiz together with the
            // Flutter-supplied page name.
            MVTTools.recordInfoEvent(pageName, eventKey, infoEvent, pageBiz);

            // 清空性能采样数据
            PerformanceManager.resetMonitor();
        }catch (Exception e){};
    }

    /**
     * 记录页面级数据请求时间
     */
    public static void recordPageTime(Context context,String activityName, String eventKey,long startTime, long endTime) {
        // 埋点
        InfoEvent infoEvent = new InfoEvent();
        // Maps known activity names to report page names; any other name, including null or empty,
        // passes through unchanged. Only the hotel list page adds isPageNew and remaintime
        // (endTime - startTime).
        JSONObject jsonObject = new JSONObject();
        // Both times are put into the event for every activity name, whether or not it is mapped
        // below.
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        if (!TextUtils.isEmpty(activityName)) {
            if (activityName.equals("NewHotelListActivity")) {
                // isPageNew is the value of ABTUtils.isNewFilterEnabled at the moment of
                // reporting.
                jsonObject.put("isPageNew", ABTUtils.isNewFilterEnabled());
                activityName = "hotelListPage";
                //添加列表页耗时
                long remaintime = endTime - startTime;
                // For example, startTime 1000 and endTime 1850 give remaintime 850. If endTime is
                // earlier than startTime, the value is negative.
                jsonObject.put("remaintime", remaintime);
            } else if (activityName.equals("HotelDetailsActivity")) {
                activityName = "hotelDetailPage";
            } else if (activityName.equals("HotelBookActivity")|| activityName.equals("HotelBookActivity2")) {
                activityName = "bookhotelPage";
            } else if (activityName.equals("HotelOrderActivity")) {
                activityName = "hotelFillingOrderPage";
            } else if (activityName.equals("HotelOrderSuccessActivity")) {
                activityName = "orderConfirmedPage";
            } else if (activityName.equals("HotelOrderDetailsTEActivity")) {
                activityName = "orderDetailPage";
            }else if(activityName.equals("HotelOrderHongbaoSelectActivity")){
                activityName = "hongbaoSelectPage";
            } else if (activityName.equals("HotelSelectCustomerNewActivity")) {
                activityName = "customerSelectPage";
            }
        }

        infoEvent.put("etinf", jsonObject);
        // The name sent is the mapped page name when the activity matched, otherwise the name as
        // passed in. eventKey is forwarded unchanged.
        HotelProjecMarktTools.recordInfoEvent(context, activityName, eventKey, infoEvent);
    }
}
