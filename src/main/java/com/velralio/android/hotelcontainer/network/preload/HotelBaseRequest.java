/*
 * Runs network requests with optional preload sharing and monitoring. init must come first: it
 * creates the monitor manager and stores the listener. execute sends a request directly.
 * requestWithPreLoad answers from the shared cache when it can, queues behind an identical request
 * already in flight, or sends a new request with this object as its network callback. The callback
 * methods then cache the response and release the stored callers through HotelPreLoadReqManager's
 * static maps.
 */
package com.velralio.android.hotelcontainer.network.preload;

import android.text.TextUtils;
import android.util.Log;

import com.velralio.android.hotelcontainer.network.monitor.HotelNetMonitorManager;
import com.velralio.android.hotelcontainer.network.monitor.HotelNetMonitorOnce;
import com.velralio.android.hotelcontainer.network.preload.entity.HotelReqEntity;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;

/**
 * HotelBaseRequest 就这个请求的过程做一层装饰包装（预加载缓存、网络监控）
 */
public class HotelBaseRequest implements HotelRequestInterface, IResponseCallback {
    /**
     * Optional listener that receives each response this object delivers, fresh or cached.
     */
    private HotelNetOpInterface netOp;
    /**
     * Created only by init; while it is null, requests run unmonitored.
     */
    private HotelNetMonitorManager monitorManager;
    private String pageName;

    public void init(String pageName, HotelNetOpInterface netOp, HotelNetMonitorOnce.HotelNetMonitorUploadCallBack callBack ) {
        this.pageName = pageName;

        this.netOp = netOp;
        monitorManager = new HotelNetMonitorManager();
        monitorManager.setUploadCallBack(callBack);

    }

    /**
     * Reached for requests that requestWithPreLoad sent with this object as callback. The running
     * caller is told of the cancel, while the waiting caller is dropped without any callback.
     */
    @Override
    public void onTaskCancel(ElongRequest request) {
        HotelPreLoadReqManager.removeRunningRequest(request, null, HotelPreLoadReqManager.ON_TASK_CANCEL);
        HotelPreLoadReqManager.removeAwaitRequest(request);
    }

    @Override
    public void onTaskDoing(ElongRequest request) {

    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError e) {
        // The running caller receives a null error rather than e.
        HotelPreLoadReqManager.removeRunningRequest(request, null, HotelPreLoadReqManager.ON_TASK_ERROR);
        HotelPreLoadReqManager.removeAwaitRequest(request);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        // Order: cache the response, notify and drop the running caller, notify the waiting
        // caller, then drop it. Each removal follows its release, so the stored callback is still
        // found.
        HotelPreLoadReqManager.addToCache(request, response);
        Log.e("preload", "onTaskPost");
        HotelPreLoadReqManager.removeRunningRequest(request, response, HotelPreLoadReqManager.ON_TASK_POST);
        HotelPreLoadReqManager.updateAwaitRequest(request, response);
        HotelPreLoadReqManager.removeAwaitRequest(request);
        if (netOp != null) {
            netOp.onResponse(response);
        }
    }

    @Override
    public void onTaskReady(ElongRequest request) {

    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
        HotelPreLoadReqManager.removeRunningRequest(request, null, HotelPreLoadReqManager.ON_TASK_TIMEOUT_MESSAGE);
        HotelPreLoadReqManager.removeAwaitRequest(request);
    }

    /**
     * Marks the options as not preloaded and sends them with the caller's callback wrapped for
     * monitoring.
     */
    public ElongRequest execute(RequestOption requestOption, IResponseCallback reqCallBack) {
        if (monitorManager != null) {
            monitorManager.recordRequest(requestOption, pageName, false);
        }
        return RequestExecutor.execute(requestOption, monitorManager != null ? monitorManager.wrapCallback(reqCallBack) : reqCallBack);
    }

    /**
     * Returns null when the answer comes from the cache or from a request in flight; a request is
     * returned only when a new one is sent.
     */
    public ElongRequest requestWithPreLoad(IHusky husky,
                                           RequestOption mOption, Class<? extends IResponse<?>> typeToken, IResponseCallback callback) {
        if (monitorManager != null) {
            monitorManager.recordRequest(mOption, pageName, true);
        }
        String preLoadKey = null;
        preLoadKey = HotelPreLoadReqManager.getPreLoadKey(mOption);

        // An empty key means the options carry no top-level "preLoadKey". The request then runs as
        // in execute, though it is marked as preloaded.
        if (!TextUtils.isEmpty(preLoadKey)) {
            // A hit needs a fresh, matching entry (getFromCache evicts an expired one), no request
            // in flight for the key, and a cached location within 15 km.
            if (HotelPreLoadReqManager.hasCache(preLoadKey) && HotelPreLoadReqManager.getFromCache(preLoadKey) != null
                    && !HotelPreLoadReqManager.isRunning(preLoadKey)
                    && HotelPreLoadReqManager.isSameLocation(preLoadKey, mOption)) {

                Log.e("preLoad", "hotelBaseRequest key=" + preLoadKey);

                HotelReqEntity hotelReqEntity = HotelPreLoadReqManager.getFromCache(preLoadKey);
                ElongRequest elongRequest = hotelReqEntity.getElongRequest();
                if (elongRequest != null) {
                    //缓存命中后 trace 处理
                    HotelPreLoadReqManager.applyTraceInfo(mOption, elongRequest.getOption(), true);
                }
                IResponseCallback responseCallback = callback;
                if (monitorManager != null) {
                    responseCallback = monitorManager.wrapCallback(callback);
                }
                // Delivered synchronously before this method returns; the wrapper records it as
                // SUCCESS.
                responseCallback.onTaskPost(elongRequest, hotelReqEntity.getiResponse());
                if (netOp != null) {
                    netOp.onResponse(hotelReqEntity.getiResponse());
                }
                return null;
            } else if (HotelPreLoadReqManager.isRunning(preLoadKey)) {
                Log.e("preLoad", mOption.getHusky().getName() + "有正在运行的req");//添加到等待框队列中

                IResponseCallback responseCallback = callback;
                if (monitorManager != null) {
                    responseCallback = monitorManager.wrapCallback(callback);
                }
                // Released by the in-flight request's onTaskPost through updateAwaitRequest. Only
                // one waiter is kept per key, so a later waiter replaces an earlier one.
                HotelPreLoadReqManager.addAwaitRequest(preLoadKey, mOption, responseCallback);
                return null;
            } else {//添加到运行框队列中
                Log.e("preLoad", mOption.getHusky().getName() + "没有缓存" + " 也没有正在运行的req");
                // The caller's callback is stored unwrapped. The network callback is this object,
                // wrapped once for monitoring, and it forwards to the stored caller.
                HotelPreLoadReqManager.addRunningRequest(preLoadKey, callback);
            }

            IResponseCallback responseCallback = HotelBaseRequest.this;
            if (monitorManager != null) {
                responseCallback = monitorManager.wrapCallback(HotelBaseRequest.this);
            }
            return RequestExecutor.execute(mOption, responseCallback);
        } else {
            Log.e("preLoad", mOption.getHusky().getName() + " 缓存key是null");
            return RequestExecutor.execute(mOption, monitorManager != null ? monitorManager.wrapCallback(callback) : callback);
        }

    }



}
