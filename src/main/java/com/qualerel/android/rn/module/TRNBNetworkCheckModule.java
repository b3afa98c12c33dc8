/*
 * Runs connectivity probes on a list of hosts from JS and returns the results as the JSON string
 * {"data":[...]}. check copies the "hosts" array into a String[], hands it to
 * NetworkProbe.probeAll, and in onProbeComplete uses convertData to turn the per-host result map
 * into NetCheckObject entries. An exception thrown while the parameters are read or the probe is
 * started instead answers JS with an empty data list.
 */
package com.qualerel.android.rn.module;

import com.velralio.base.utils.LogUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.qualerel.android.rn.entity.NetCheckObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netprobe.NetworkProbe;
import com.qualerel.netprobe.ProbeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TRNBNetworkCheckModule extends ReactContextBaseJavaModule {

    public TRNBNetworkCheckModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRNBNetworkCheck";
    }

    @ReactMethod
    public void check(ReadableMap params, final Callback callback) {
        LogUtil.logError(RNBridgeLog.TAG, "TRNBNetworkCheckModule.check()-------");
        // Shared by the probe callback and the catch branch; each of them puts only the "data"
        // key.
        final Map<String, Object> resultMap = new HashMap<>();
        try {
            // A hosts value that cannot be read as an array, or one with non-string elements, ends
            // in the catch branch. For example, a number element makes the copy into String[]
            // throw ArrayStoreException.
            List hosts = params.getArray("hosts").toArrayList();
            String[] array = new String[hosts.size()];
            hosts.toArray(array);
            // On this path JS is answered only from onProbeComplete, once probeAll delivers the
            // map for every host.
            NetworkProbe.getInstance().probeAll(array, new ProbeCallback() {
                @Override
                public void onProbeComplete(Map<String, ProbeCallback.Result> results) {
                    resultMap.put("data", convertData(results));
                    callback.invoke(JsonHelper.getInstance().toJson(resultMap));
                }
            });
        } catch (Exception e) {
            // The early-failure reply keeps the same shape as a success reply, just with no
            // entries.
            resultMap.put("data", new ArrayList<>());
            callback.invoke(JsonHelper.getInstance().toJson(resultMap));
        }
    }

    /**
     * Builds one NetCheckObject per map entry, in the map's iteration order.
     */
    private List convertData(Map<String, ProbeCallback.Result> resultMap) {
        Iterator<Map.Entry<String, ProbeCallback.Result>> iter = resultMap.entrySet().iterator();
        List<NetCheckObject> data = new ArrayList<>();
        while (iter.hasNext()) {
            Map.Entry<String, ProbeCallback.Result> entry = iter.next();
            String url = entry.getKey();
            ProbeCallback.Result result = entry.getValue();
            NetCheckObject netCheckObject = new NetCheckObject();
            netCheckObject.url = url;
            // If the overall probe failed, dns and http_https are left unset and only fail holds
            // the error message. On success, the DNS, GET and POST parts each carry their own flag
            // plus either data or a fail message.
            netCheckObject.result = result.isSuccess();
            if (result.isSuccess()) {
                netCheckObject.dns = new NetCheckObject.DnsObject();
                ProbeCallback.Result.Dns dns = result.getDns();
                ProbeCallback.Result.Http httpGet = result.getHttpGet();
                ProbeCallback.Result.Http httpPost = result.getHttpPost();
                netCheckObject.dns.result = dns.isSuccess();
                if (dns.isSuccess()) {
                    netCheckObject.dns.successIP = dns.getAddresses();
                } else {
                    netCheckObject.dns.fail = dns.getError().getMessage();
                }
                netCheckObject.http_https = new NetCheckObject.HttpObject();
                netCheckObject.http_https.url = url;
                netCheckObject.http_https.get.result = httpGet.isSuccess();
                if (httpGet.isSuccess()) {
                    // The status code is sent as a string; for example 200 becomes "200".
                    netCheckObject.http_https.get.status = String.valueOf(httpGet.getStatusCode());
                    netCheckObject.http_https.get.response = httpGet.getBody();
                } else {
                    netCheckObject.http_https.get.fail = httpGet.getError().getMessage();
                }
                netCheckObject.http_https.post.result = httpPost.isSuccess();
                if (httpPost.isSuccess()) {
                    netCheckObject.http_https.post.status = String.valueOf(httpPost.getStatusCode());
                    netCheckObject.http_https.post.response = httpPost.getBody();
                } else {
                    netCheckObject.http_https.post.fail = httpPost.getError().getMessage();
                }
            } else {
                netCheckObject.fail = result.getError().getMessage();
            }
            data.add(netCheckObject);
        }
        return data;
    }

}
