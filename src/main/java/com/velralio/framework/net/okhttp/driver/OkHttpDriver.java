/*
 * Creates OkRequest objects for the request layer, giving each a distinct id from one counter
 * shared by all requests this driver creates; initialize does nothing.
 */
package com.velralio.framework.net.okhttp.driver;

import android.content.Context;

import com.velralio.framework.net.driver.IRequestDriver;
import com.velralio.framework.net.okhttp.request.OkRequest;
import com.velralio.framework.net.request.BaseRequestOption;
import com.velralio.framework.net.request.IRequest;
import com.velralio.framework.net.request.callback.INetworkCallback;

import java.util.concurrent.atomic.AtomicInteger;

public class OkHttpDriver implements IRequestDriver {

    private AtomicInteger requestIdCounter = new AtomicInteger();

    @Override
    public IRequest createRequest(BaseRequestOption requestOption, INetworkCallback callback, boolean releate) {
        // incrementAndGet makes ids start at 1 and stay distinct even when requests are created
        // from several threads at once.
        OkRequest request = new OkRequest(requestIdCounter.incrementAndGet(), requestOption, callback, releate);
        return request;
    }

    @Override
    public void initialize(Context cxt) {
    }
}
