/*
 * Serializes one app-interface monitor sample as a stat request. The constructor keeps its own
 * clone of the monitor. fillJson adds the sample's name, sizes, result type, elapsed time, return
 * code and sampling to the common keys that StatRequest.buildJson writes. The version and operator
 * strings are looked up once and cached in static fields shared by every instance.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.NetworkManager;
import com.tencent.wxop.stat.StatAppMonitor;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.common.CommonUtils;
import com.tencent.wxop.stat.common.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorStatRequest extends StatRequest {
    /**
     * Static lazy caches, filled by the first fillJson call of any instance and reused afterwards.
     */
    private static String appVersion2 = null;
    private static String osName = null;
    private StatAppMonitor monitor = null;

    public MonitorStatRequest(Context context, int index, StatAppMonitor m, StatSpecifyReportedInfo info) {
        super(context, index, info);
        this.monitor = m.clone();
    }

    @Override
    public boolean fillJson(JSONObject jObj) throws JSONException {
        // Returning false here makes buildJson return false for this request.
        if (this.monitor == null) {
            return false;
        }
        jObj.put("na", this.monitor.getInterfaceName());
        jObj.put("rq", this.monitor.getReqSize());
        jObj.put("rp", this.monitor.getRespSize());
        jObj.put("rt", this.monitor.getResultType());
        jObj.put("tm", this.monitor.getMillisecondsConsume());
        jObj.put("rc", this.monitor.getReturnCode());
        jObj.put("sp", this.monitor.getSampling());
        if (appVersion2 == null) {
            appVersion2 = CommonUtils.getCurrentVersion(this.context);
        }
        // buildJson has already written av from appVersion; this later write targets the same key
        // with the cached current-version value.
        JsonUtils.put(jObj, "av", appVersion2);
        if (osName == null) {
            osName = CommonUtils.getOperator(this.context);
        }
        JsonUtils.put(jObj, "op", osName);
        jObj.put("cn", NetworkManager.getInstance(this.context).getCarrier());
        return true;
    }

    @Override
    public StatRequestType getType() {
        return StatRequestType.MONITOR_STAT;
    }
}
