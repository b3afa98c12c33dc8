/*
 * Re-requests hotel list data for a set of hotel ids in timed rounds, until each id comes back
 * finished or the step table runs out, and reports the results per page. addRefreshHotelIds builds
 * an AsyncRefreshEvent, and scheduleTask posts it to the handler after a delay taken from
 * asyncReqSteps. The task sends the search request, drops ids whose items arrive with
 * refreshStatus 0, schedules the next round with count plus one and passes the results to
 * dispatchCallback. Cancellation, errors and timeouts move on to the next round the same way. stop
 * clears pending messages, sets running to false and bumps generation, so responses to requests
 * already in flight are ignored.
 */
package com.velralio.hotel.engine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.utils.HotelCacheUtils;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.entity.HotelListItem;
import com.velralio.hotel.entity.HotelListResponse;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RoomPerson;
import com.velralio.hotel.performance.Shunt.ShuntConstant;
import com.velralio.hotel.utils.HotelSearchUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AsyncRefreshHotelListManager {

    /**
     * Built with no looper argument, so it binds to the looper of the thread that constructs the
     * manager, and every task runs on that thread. Only messages with what 1 carry tasks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                AsyncRefreshTask task = (AsyncRefreshTask) msg.obj;
                task.run();
            }
        }
    };
    private IAsyncRefreshHotelListCallback callback;
    /**
     * Delay for each round, indexed by count minus one. The default eight entries of 1 give
     * one-second gaps and make count 8 the last round.
     */
    private ArrayList<Integer> asyncReqSteps = new ArrayList<Integer>();

    public Calendar checkInDate;
    public Calendar checkOutDate;
    public String cityId = "0101";
    public String cityName = "";
    /**
     * Cleared by stop and set again by each addRefreshHotelIds call. Tasks check it before sending
     * and before handling any result.
     */
    boolean running = true;
    /**
     * Incremented by stop. Each task copies it when created, and a mismatch when the response
     * arrives marks the task as part of a stopped run.
     */
    private int generation;
    private boolean huskyFlag;

    public AsyncRefreshHotelListManager() {
        asyncReqSteps.clear();
        asyncReqSteps.add(1);
        asyncReqSteps.add(1);
        asyncReqSteps.add(1);
        asyncReqSteps.add(1);
        asyncReqSteps.add(1);
        asyncReqSteps.add(1);
        asyncReqSteps.add(1);
        asyncReqSteps.add(1);
    }

    public void setHuskyFlag(boolean flag){
        this.huskyFlag = flag;
    }

    /**
     * Replaces the values used by later buildEvent calls. A null step list keeps the current one,
     * and a given list is stored by reference.
     */
    public void updateSearchParams(Calendar checkInDate, Calendar checkOutDate, String cityId, ArrayList<Integer> asyncReqSteps, String cityName) {
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.cityId = cityId;
        this.cityName = cityName;
        if (asyncReqSteps != null) {
            this.asyncReqSteps = asyncReqSteps;
        }
    }

    /**
     * Removing queued messages cancels rounds that have not started yet, while the generation bump
     * covers requests already sent.
     */
    public void stop() {
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(null);
        running = false;
        generation++;
    }

    /**
     * This overload passes a time zone into the search parameters. running is set to true again,
     * so a stopped manager can start a new run.
     */
    public void addRefreshHotelIds(List<String> refreshHotelIds, int count, int pageNo, String timeZone) {
        Log.e("AsyncRefreshListManager", "addAsyncRefreshHotelIds pageNo:" + pageNo + "   asyncRefreshHotelList size:" + refreshHotelIds.size() + " count:" + count);
        AsyncRefreshEvent event = buildEvent(refreshHotelIds, count, pageNo, timeZone);
        running = true;
        scheduleTask(event);
    }

    private AsyncRefreshEvent buildEvent(List<String> refreshHotelIds, int count, int pageNo, String timeZone) {
        // Each round gets a fresh search parameter with a new trace id, the fixed inter value 1
        // and a room of two adults, filled from the manager's current dates and city.
        HotelSearchParam param = new HotelSearchParam();
        param.CheckInDate = checkInDate;
        param.CheckOutDate = checkOutDate;
        param.CityID = cityId;
        param.hotelIds = joinIds(refreshHotelIds);
        param.CityName = cityName;
        param.inter = 1;
        if (!TextUtils.isEmpty(timeZone)) {
            param.timeZone = timeZone;
        }
        param.refreshSearchTraceID();
        RoomPerson p = new RoomPerson();
        p.setAdultNum(2);
        param.roomPerson = p;
        param.setPageIndex(pageNo);
        AsyncRefreshEvent event = new AsyncRefreshEvent();
        event.count = count;
        event.pageNo = pageNo;
        event.searchParam = param;
        // The event keeps the same list object it was given, so ids removed in one round are also
        // gone from the event built from it for the next round.
        event.hotelIds = refreshHotelIds;
        event.timeZone = timeZone;
        return event;
    }

    public void addRefreshHotelIds(List<String> refreshHotelIds, int count, int pageNo) {
        Log.e("AsyncRefreshListManager", "addAsyncRefreshHotelIds pageNo:" + pageNo + "   asyncRefreshHotelList size:" + refreshHotelIds.size() + " count:" + count);
        AsyncRefreshEvent event = buildEvent(refreshHotelIds, count, pageNo, null);
        running = true;
        scheduleTask(event);
    }

    private void scheduleTask(AsyncRefreshEvent event) {
        // A negative count ends the chain without scheduling anything.
        if (event.count < 0) {
            Log.e("AsyncRefreshListManager", "task stop :  event.count(" + event.count + ") > asyncReqStep.size(" + asyncReqSteps.size() + ")");
            return;
        }
        Log.e("AsyncRefreshListManager", "doAsyncRefreshTask pageNo:" + event.pageNo + " count:" + event.count);
        AsyncRefreshTask task = new AsyncRefreshTask(event);
        int delay = 0;
        // Count 0 takes no step and fires at once. Otherwise the step at count minus one is used,
        // and a negative step falls back to 0.
        if (event.count != 0 && asyncReqSteps.size() != 0) {
            Integer temp = asyncReqSteps.get(event.count - 1);
            if (temp >= 0) {
                delay = temp;
            }
        }
        // step values below 1000 are taken as seconds
        if (delay < 1000) {
            // For example, step 1 becomes 1000 ms and step 2 becomes 2000 ms, while a step of 1500
            // stays 1500 ms.
            delay = delay * 1000;
        }
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = task;
        Log.e("AsyncRefreshListManager", "pageNo:" + event.pageNo + "  sendMessageDelayed Task delay:" + delay);
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Joins the ids with commas and no spaces, so a, b, c gives "a,b,c". Null or empty input gives
     * an empty string.
     */
    private String joinIds(List<String> hotelIds) {
        if (hotelIds != null && !hotelIds.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < hotelIds.size(); i++) {
                sb.append(hotelIds.get(i));
                if (i != hotelIds.size() - 1) {
                    sb.append(",");
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }


    /**
     * Matches each requested id against the response items in request order, using only the first
     * item with that id.
     */
    private void dispatchCallback(boolean isFinalCallback, List<String> requestHotelIds, HotelListResponse response, int pageNo) {
        List<AsyncRefreshHotelListCallbackEntity> callbackList = new ArrayList<AsyncRefreshHotelListCallbackEntity>();
        if (response != null && !response.isError() && response.getHotelList() != null && !response.getHotelList().isEmpty()) {
            for (String requestHotelId : requestHotelIds) {
                for (HotelListItem item : response.getHotelList()) {
                    if (item.getHotelId().equals(requestHotelId)) {
                        // On a non-final round, items still refreshing are skipped so that only
                        // finished ones are reported. On the final round every matched item is
                        // reported and its refreshStatus is forced to 0.
                        if (item.refreshStatus != 0 && !isFinalCallback) break;
                        item.refreshStatus = 0;
                        AsyncRefreshHotelListCallbackEntity entity = new AsyncRefreshHotelListCallbackEntity();
                        entity.hotelId = requestHotelId;
                        entity.hotelItem = item;
                        callbackList.add(entity);
                        break;
                    }
                }
            }
        }
        if (isFinalCallback && requestHotelIds.size() > 0) {
            // If the final round matched nothing, each requested id is still reported, with a null
            // hotelItem.
            if (callbackList.isEmpty()) {
                for (String requestHotelId : requestHotelIds) {
                    AsyncRefreshHotelListCallbackEntity entity = new AsyncRefreshHotelListCallbackEntity();
                    entity.hotelItem = null;
                    entity.hotelId = requestHotelId;
                    callbackList.add(entity);
                }
            }
        }
        // Non-final rounds report only while running and only when something finished. The final
        // round always reports when a callback is set, even with an empty list when no ids were
        // requested.
        if ((running || isFinalCallback) && callback != null && (!callbackList.isEmpty() || isFinalCallback)) {
            Log.e("AsyncRefreshListManager", "doCallBackMsg");
            callback.onRefresh(callbackList, isFinalCallback, pageNo);
        }
    }

    public void setCallback(IAsyncRefreshHotelListCallback callback) {
        this.callback = callback;
    }

    private class AsyncRefreshTask {
        AsyncRefreshEvent event;
        /**
         * Read from the outer field when scheduleTask creates the task, so a later stop makes it
         * differ from generation.
         */
        final int taskGeneration = generation;

        AsyncRefreshTask(AsyncRefreshEvent event) {
            this.event = event;
        }

        /**
         * The run ends when no ids are left to refresh or when this round's count has reached the
         * number of steps.
         */
        private boolean isLastStep() {
            boolean isLastStep = false;
            if (event.hotelIds.size() == 0) {
                isLastStep = true;
                Log.e("AsyncRefreshListManager", "final task : asyncRefreshHotelList.size = " + event.hotelIds.size());
            } else if (event.count >= asyncReqSteps.size()) {
                isLastStep = true;
                Log.e("AsyncRefreshListManager", "final task : count is >= " + asyncReqSteps.size() + "   pageNo:" + event.pageNo);
            }
            return isLastStep;
        }

        void run() {
            if (!running) {
                Log.e("AsyncRefreshListManager", "stop isRun false,so stop!>>>>>>>>>>>>>>>>");
                return;
            }
            // An empty id list leaves nothing to refresh, so no request is sent and no callback
            // follows.
            if (event.hotelIds.size() == 0) return;

            sendRequest(event.searchParam, new IResponseCallback() {

                @Override
                public void onTaskCancel(ElongRequest request) {
                    onRequestFailed("onTaskCancel");
                }

                @Override
                public void onTaskError(ElongRequest request,
                                        NetFrameworkError error) {
                    onRequestFailed("onTaskError");
                }

                @Override
                public void onTaskPost(ElongRequest request, IResponse<?> response) {
                    // Results from a stopped run or an earlier generation are dropped without
                    // scheduling or reporting anything.
                    if (!running || taskGeneration != generation) {
                        Log.e("AsyncRefreshListManager", "stop isRun false");
                        return;
                    }
                    StringResponse strResponse = (StringResponse) response;
                    JSONObject json = (JSONObject) JSON.parse(strResponse.getContent());
                    HotelListResponse hotelListResponse = JSON.toJavaObject(json, HotelListResponse.class);
                    // Copied before finished ids are removed below, so the callback sees every id
                    // asked for in this round.
                    List<String> requestHotelIds = new ArrayList<String>();
                    requestHotelIds.addAll(event.hotelIds);
                    if (hotelListResponse != null && !hotelListResponse.IsError) {
                        if (hotelListResponse.getHotelList() != null) {
                            for (HotelListItem item : hotelListResponse.getHotelList()) {
                                // Only items with refreshStatus 0 count as finished. Their ids
                                // leave the shared list, so the next round asks only for the rest.
                                if (item != null && item.refreshStatus == 0) {
                                    int index = event.hotelIds.indexOf(item.getHotelId());
                                    if (index != -1) {
                                        event.hotelIds.remove(index);
                                    }
                                }
                            }
                        }
                    }
                    // Example with the default steps: a run started at count 0 can send up to nine
                    // requests, for counts 0 through 8. Each request after the first goes out one
                    // second after the previous response.
                    boolean isLastStep = isLastStep();
                    if (!isLastStep) {
                        // The next round reuses the same id list and time zone with count plus
                        // one.
                        AsyncRefreshEvent nextEvent = buildEvent(event.hotelIds, event.count + 1, event.pageNo, event.timeZone);
                        scheduleTask(nextEvent);
                    }
                    dispatchCallback(isLastStep, requestHotelIds, hotelListResponse, event.pageNo);
                }

                @Override
                public void onTaskDoing(ElongRequest request) {
                }

                @Override
                public void onTaskReady(ElongRequest request) {
                }

                @Override
                public void onTaskTimeoutMessage(ElongRequest request) {
                    onRequestFailed("onTaskTimeoutMessage");
                }
            });

        }

        /**
         * Cancellation, errors and timeouts all end here; TAG only labels the log line.
         */
        private void onRequestFailed(String TAG) {
            if (!running || taskGeneration != generation) {
                Log.e("AsyncRefreshListManager", "stop isRun false");
                return;
            }
            Log.e("AsyncRefreshListManager", TAG + "=====pageNo:" + event.pageNo);
            boolean isLastStep = isLastStep();
            if (isLastStep) {
                // With no response, the final callback gets the ids still pending, and
                // dispatchCallback reports each of them with a null item.
                dispatchCallback(isLastStep, event.hotelIds, null, event.pageNo);
            } else {
                AsyncRefreshEvent nextEvent = buildEvent(event.hotelIds, event.count + 1, event.pageNo, event.timeZone);
                scheduleTask(nextEvent);
            }
        }

        void sendRequest(HotelSearchParam searchParam, IResponseCallback callback) {
            JSONObject json = (JSONObject) JSON.toJSON(searchParam);
            // The API name chosen by huskyFlag decides whether searchSwitchKey is added with the
            // app id.
            if (HotelCacheUtils.isHotelApiMethod(HotelSearchUtils.getHotelSearchApi(huskyFlag, true))){
                json.put(ShuntConstant.searchSwitchKey, HotelCacheUtils.getAppIdOrDefault());
            }
            RequestOption requestOption = new RequestOption();
            requestOption.setJsonParam(json);
            requestOption.setHusky(HotelSearchUtils.getHotelSearchApi(huskyFlag, true));
            Log.e("AsyncRefreshListManager", "requestHttp cityId:" + event.searchParam.CityID + event.searchParam.CityName);
            // The response comes back as a StringResponse, which onTaskPost casts and parses
            // itself.
            requestOption.setBeanClass(StringResponse.class);
            RequestExecutor.execute(requestOption, callback);
        }
    }

    /**
     * One result per hotel id. hotelItem is null when the final round found no data for that id.
     */
    public static class AsyncRefreshHotelListCallbackEntity {
        public String hotelId;
        public HotelListItem hotelItem;
    }

    /**
     * Receives each round's results along with the page number and whether this is the last report
     * of the run.
     */
    public interface IAsyncRefreshHotelListCallback {
        void onRefresh(List<AsyncRefreshHotelListCallbackEntity> callbackList, boolean isFinalCallback, int pageNo);
    }

    public class AsyncRefreshEvent {
        /**
         * Round index, used both to pick the delay step and to decide when the last round is
         * reached.
         */
        public int count;
        List<String> hotelIds;
        private int pageNo;
        public HotelSearchParam searchParam;
        public String timeZone;
    }

}
