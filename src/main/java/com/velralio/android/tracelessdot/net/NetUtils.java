package com.velralio.android.tracelessdot.net;

import com.alibaba.fastjson.JSON;
import com.velralio.base.config.BaseConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one batch of tracking events (JSON) to the log collector's upload method (IMvtHusky.uploadMvtLog, through
 * the server setting); returns its answer or null when it cannot be reached.
 */
public class NetUtils {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    public static Response upload(LogsReq req) {
        try {
            Request request = new Request.Builder()
                    .url(BaseConstants.BaseServer.route(IMvtHusky.uploadMvtLog.getUrl() + IMvtHusky.uploadMvtLog.getName()))
                    .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(req))).build();
            return CLIENT.newCall(request).execute();
        } catch (Exception e) {
            return null;
        }
    }
}
