/*
 * Posts each String record as the request body to one fixed URL given at construction, on a
 * background engine from the wrapper chain. Any HTTP failure calls listener.onError and any
 * success calls listener.onSuccess, both with null arguments. Listeners must therefore not read
 * those parameters; the callbacks in NetRecorder and RecordErrorHandle ignore them.
 */
package com.qualerel.logsender.network;

import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.engine.Callback;
import com.qualerel.netframe.engine.NetEngine;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class NormalDataSender implements IDataSender<String> {

    private NetEngine engine;

    private String url;

    public NormalDataSender(String path) {
        this.engine = ChainContext.getWrapperEngine().createEngine(ChainContext.Type.BACKGROUND);
        this.url = path;
    }

    @Override
    public void send(String log, final IRequestListener listener) {

        // No extra headers are added; the request carries only what Requester and the engine set.
        RealHeaders headers = new RealHeaders();
        RealRequest request = Requester.buildPostRequest(url, headers, log);

        engine.createHolder(request).enqueue(new Callback() {

            @Override
            public void onFailure(RealRequest realRequest, HttpException e) {
                // The listener is used without a null check, so callers must pass one.
                listener.onError((ErrorInfo) null, (RequestInfo) null);
            }

            @Override
            public void onSuccess(RealResponse realResponse) {
                listener.onSuccess((JsonResponse) null, (RequestInfo) null);
            }
        });
    }
}
