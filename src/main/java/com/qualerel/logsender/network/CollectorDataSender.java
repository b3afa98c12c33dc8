/*
 * Sends a record by making an HTTP GET to the record itself, used as a full URL, on a background
 * engine. The result is only written to the log. The listener passed to send is never called, so a
 * recorder using this sender never sees a success or a failure.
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
import com.qualerel.utils.LogCat;

public class CollectorDataSender implements IDataSender<String> {

    private NetEngine engine;

    public CollectorDataSender(){
        // Takes its engine from the basic chain. The other senders use the wrapper chain.
        engine = ChainContext.getBasicEngine().createEngine(ChainContext.Type.BACKGROUND);
    }

    @Override
    public void send(String url, IRequestListener listener) {
        RealRequest r = Requester.buildGetRequest(url, new RealHeaders());
        engine.createHolder(r).enqueue(new Callback() {
            @Override
            public void onFailure(RealRequest realRequest, HttpException e) {
                // Uses "null" when the exception has no message, so the log call always gets a
                // string.
                String msg = e.getMessage() == null ? "null" : e.getMessage() ;
                LogCat.log("Collector send fail", msg);
            }

            @Override
            public void onSuccess(RealResponse realResponse) {
                LogCat.log("Collector send success", String.valueOf(realResponse.code()));
            }
        });
    }

}
