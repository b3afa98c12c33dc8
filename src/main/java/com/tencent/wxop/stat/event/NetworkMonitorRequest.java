/*
 * Builds a network-monitor stat request carrying operator, carrier and sampling values. The
 * carrier is captured when the request is constructed, while the operator string is fetched once
 * and shared across instances.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.NetworkManager;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.common.CommonUtils;
import com.tencent.wxop.stat.common.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkMonitorRequest extends StatRequest {

    private String carrier = null;
    /**
     * Filled in the constructor of the first instance, so it is already set whenever any fillJson
     * runs.
     */
    private static String osName = null;
    private String sampling = null;

    public NetworkMonitorRequest(Context context, int index, StatSpecifyReportedInfo info) {
        super(context, index, info);
        this.carrier = NetworkManager.getInstance(context).getCarrier();
        if (osName == null) {
            osName = CommonUtils.getOperator(this.context);
        }
    }

    @Override
    public StatRequestType getType() {
        return StatRequestType.NETWORK_MONITOR;
    }

    public void setSampling(String sampling) {
        this.sampling = sampling;
    }

    @Override
    public boolean fillJson(JSONObject jObj) throws JSONException {
        JsonUtils.put(jObj, "op", osName);
        JsonUtils.put(jObj, "cn", this.carrier);
        // sampling stays null unless setSampling was called first, and org.json's put with a null
        // value stores no sp key.
        jObj.put("sp", this.sampling);
        return true;
    }
}
