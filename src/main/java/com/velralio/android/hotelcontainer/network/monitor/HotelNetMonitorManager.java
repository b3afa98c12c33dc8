/*
 * Decorates response callbacks so that each request outcome is reported to a monitor. wrapCallback
 * returns a proxy that forwards every event to the caller's callback and, after cancel, error,
 * post and timeout, calls recordResponse with the matching status. setUploadCallBack must run
 * first, since it creates the HotelNetMonitorOnce that recordRequest and recordResponse feed;
 * until then both do nothing. The manager and all of its proxies share that one monitor field.
 */
package com.velralio.android.hotelcontainer.network.monitor;

import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;

/**
 * 网络监控管理，
 * 在此之前要调用 setUploadCallBack()
 */
public class HotelNetMonitorManager {
    /**
     * Null until setUploadCallBack runs; each record method checks it before use.
     */
    IHotelNetMonitor monitor;

    public HotelNetMonitorManager() {
    }

    /**
     * 装饰者,对 IResponseCallback 进行装饰
     */
    public IResponseCallback wrapCallback(IResponseCallback delegate) {
        return new ProxyResponseCallback(delegate);
    }

    /**
     * Replacing the monitor also affects proxies already handed out, because they reach it through
     * this manager.
     */
    public void setUploadCallBack(HotelNetMonitorOnce.HotelNetMonitorUploadCallBack callBack) {
        monitor = new HotelNetMonitorOnce(callBack);
    }

    public void recordRequest(RequestOption option, String pageName, boolean preLoad) {
        if (monitor != null) {
            monitor.recordRequest(option, pageName, preLoad);
        }
    }

    public void recordResponse(ElongRequest request, IResponse<?> response, NetResponseStatus netResponseStatus) {
        if (monitor != null) {
            // A null request is dropped here because HotelNetMonitorOnce.recordResponse reads its
            // options without checks.
            if (request != null) {
                monitor.recordResponse(request, response, netResponseStatus);
            }
        }
    }

    /**
     * Inner class, so each proxy records through the manager that created it. With a null delegate
     * every event is ignored, recording included.
     */
    @SuppressWarnings("all")
    class ProxyResponseCallback implements IResponseCallback {
        IResponseCallback delegate;

        public ProxyResponseCallback(IResponseCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onTaskCancel(ElongRequest request) {
            if (delegate != null) {
                delegate.onTaskCancel(request);
                // Recording follows the delegate call, so an exception thrown by the delegate
                // skips it.
                recordResponse(request, null, NetResponseStatus.CANCEL);
            }
        }

        @Override
        public void onTaskDoing(ElongRequest request) {
            if (delegate != null) {
                // Progress events are forwarded only, never recorded.
                delegate.onTaskDoing(request);
            }
        }

        @Override
        public void onTaskError(ElongRequest request, NetFrameworkError e) {
            if (delegate != null) {
                delegate.onTaskError(request, e);
                recordResponse(request, null, NetResponseStatus.FAIL);
            }
        }

        @Override
        public void onTaskPost(ElongRequest request, IResponse<?> response) {
            if (delegate != null) {
                delegate.onTaskPost(request, response);
                recordResponse(request, response, NetResponseStatus.SUCCESS);
            }
        }

        @Override
        public void onTaskReady(ElongRequest request) {
            if (delegate != null) {
                delegate.onTaskReady(request);
            }
        }

        @Override
        public void onTaskTimeoutMessage(ElongRequest request) {
            if (delegate != null) {
                delegate.onTaskTimeoutMessage(request);
                recordResponse(request, null, NetResponseStatus.TIMEOUT);
            }
        }
    }

    enum NetResponseStatus {
        SUCCESS, FAIL, CANCEL, TIMEOUT
    }
}
