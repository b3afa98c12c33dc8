package com.velralio.android.flutter.trtc;

import com.velralio.base.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Records how long a customer-service call step takes and writes its log lines, per record key.
 */
public class SkyNetRecond {

    private static final Map<String, Long> START = new HashMap<>();

    public static synchronized void record(String key) {
        START.put(key, System.currentTimeMillis());
    }

    public static synchronized void endRecord(String key) {
        Long start = START.remove(key);
        if (start != null) {
            LogUtil.logVerbose(key, "duration " + (System.currentTimeMillis() - start) + "ms");
        }
    }

    public static void finishRecord(String key) {
        endRecord(key);
    }

    public static void handleSuccess(String key) {
        LogUtil.logVerbose(key, "success");
        endRecord(key);
    }

    public static void recordLog(String log, String key) {
        LogUtil.logVerbose(key, log);
    }
}
