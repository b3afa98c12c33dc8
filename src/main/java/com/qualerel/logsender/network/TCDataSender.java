/*
 * Posts trend request bodies to a fixed URL. Each TrendReqBody is wrapped, together with client
 * info from the TrendProvider, into a TrendReq. That request is turned into JSON, URL-encoded and
 * sent as the POST body. The class implements the raw IDataSender type, so send accepts any
 * Object. Failures and successes reach the listener with null arguments, as in NormalDataSender.
 */
package com.qualerel.logsender.network;

import com.qualerel.lib.core.encode.json.JsonHelper;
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
import com.qualerel.trend.TrendProvider;
import com.qualerel.trend.entity.TrendClientInfo;
import com.qualerel.trend.entity.TrendData;
import com.qualerel.trend.entity.TrendReq;
import com.qualerel.trend.entity.reqbody.TrendReqBody;

import java.net.URLEncoder;

public class TCDataSender implements IDataSender {

    private TrendProvider provider;
    private NetEngine engine;
    private String url;

    public TCDataSender(String url, TrendProvider provider) {
        this.url = url;
        this.provider = provider;
        this.engine = ChainContext.getWrapperEngine().createEngine(ChainContext.Type.BACKGROUND);

    }

    @Override
    public void send(Object data, final IRequestListener listener) {
        // Anything other than a TrendReqBody, null included, is dropped without calling the
        // listener. A recorder then neither keeps the record for a retry nor turns sending back
        // on.
        if (data instanceof TrendReqBody){

            RealHeaders headers = new RealHeaders();
            RealRequest request = Requester.buildPostRequest(url, headers, encodeBody((TrendReqBody) data, provider));

            engine.createHolder(request).enqueue(new Callback() {

                @Override
                public void onFailure(RealRequest realRequest, HttpException e) {
                    listener.onError((ErrorInfo) null, (RequestInfo) null);
                }

                @Override
                public void onSuccess(RealResponse realResponse) {
                    listener.onSuccess((JsonResponse) null, (RequestInfo) null);
                }
            });
        }
    }

    private static String encodeBody(TrendReqBody reqBody, TrendProvider provider) {
        // The request is built from the inside out: client info from the provider, then data
        // holding the body, then the outer request.
        TrendClientInfo clientInfo = TrendClientInfo.newInstance(provider);

        TrendData trendData = TrendData.newInstance(clientInfo, reqBody);

        TrendReq trendReq = TrendReq.newInstance(trendData);

        String json = JsonHelper.getInstance().toJson(trendReq);

        // The single-argument form uses the platform default charset and turns spaces into '+'.
        // For example, {"a":1} becomes %7B%22a%22%3A1%7D.
        return URLEncoder.encode(json);
    }


}
