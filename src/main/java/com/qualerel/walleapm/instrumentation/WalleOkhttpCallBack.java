/*
 * Stands in for a caller's OkHttp callback. Each outcome goes to the caller first and is then
 * reported to the collector: onFailure records the error, and onResponse records the response and
 * completion.
 */
package com.qualerel.walleapm.instrumentation;

import com.qualerel.walleapm.collector.NetworkCollector;
import com.qualerel.walleapm.collector.networkproxy.IHttpConnectProxy;
import com.qualerel.walleapm.collector.networkproxy.OKhttpProxy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WalleOkhttpCallBack  implements Callback{
    private IHttpConnectProxy proxy;
    private NetworkCollector collector;
    private Callback delegateCallback;
    public WalleOkhttpCallBack(NetworkCollector collector,IHttpConnectProxy connectProxy,Callback callback){
        this.delegateCallback = callback;
        this.proxy = connectProxy;
        this.collector = collector;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The caller's callback runs before the error is recorded. If it throws, onError is never
        // reached.
        this.delegateCallback.onFailure(call,e);
        collector.onError(this.proxy,e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        this.delegateCallback.onResponse(call,response);
        // Only an OKhttpProxy has setResponse, so success is recorded only for that proxy type.
        // Any other proxy gets nothing reported on success.
        if(this.proxy instanceof OKhttpProxy){
            ((OKhttpProxy) this.proxy).setResponse(response);
            collector.onResponse(this.proxy);
            collector.onRequestComplete();
        }
    }
}
