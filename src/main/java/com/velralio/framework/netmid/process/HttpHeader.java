package com.velralio.framework.netmid.process;

import android.os.Build;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The headers every request carries: channel, device, client type, app and OS version, session
 * token and a fresh trace id.
 */
public class HttpHeader {

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("ChannelId", nullToEmpty(BaseAppInfoUtil.getChannelId()));
        headers.put("DeviceId", BaseProcess.getDeviceId());
        headers.put("ClientType", "3");
        headers.put("Version", BaseProcess.getVersion());
        headers.put("OsVersion", "android_" + Build.VERSION.RELEASE);
        headers.put("PhoneModel", nullToEmpty(Build.MODEL));
        headers.put("Network", nullToEmpty(DeviceInfoUtil.getNetworkTypeName()));
        headers.put("SessionToken", BaseProcess.getSessionToken());
        headers.put("TraceId", UUID.randomUUID().toString());
        if (ProcessConfig.saviorTraceId != null) {
            headers.put("SaviorTraceId", ProcessConfig.saviorTraceId);
        }
        return headers;
    }

    static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
