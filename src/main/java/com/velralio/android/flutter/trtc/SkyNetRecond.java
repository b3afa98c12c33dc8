package com.velralio.android.flutter.trtc;

import com.alibaba.fastjson.JSON;
import com.velralio.base.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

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

    static final class ReportResponseCallback implements Callback {
        final String key;

        ReportResponseCallback(String key) {
            this.key = key;
        }

        @Override
        public void onFailure(Call call, IOException e) {}

        @Override
        public void onResponse(Call call, Response response) {
            try {
                // handleSuccess runs only when the JSON "code" is 0. Any other code does nothing, and
                // a missing body or code throws and is only logged.
                if (JSON.parseObject(response.body().string()).getInteger("code").intValue() == 0) {
                    SkyNetRecond.handleSuccess(this.key);
                    return;
                }
            } catch (Exception exception) {
                LogUtil.logVerbose("TAG", "返回数据---------》" + exception.getMessage());
                return;
            }
        }
    }
}
