package com.velralio.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.velralio.base.config.BaseConstants;
import com.velralio.location.LocPerformanceEntity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The location service's requests: the address of a point (reverse address, v5 and v6 answers)
 * and the report of how a location attempt went. Answers come back on the main thread.
 */
public class LocationNetUtils {

    public interface CallBack {
        void onSuccess(String res);

        void onFail(String errorMsg);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void requestV5ReverseAddress(ReqBody reqBody, CallBack callBack) {
        post("location/reverseAddressV5", new Gson().toJson(reqBody), callBack);
    }

    public static void requestV6ReverseAddress(ReqBody reqBody, CallBack callBack) {
        post("location/reverseAddressV6", new Gson().toJson(reqBody), callBack);
    }

    /** Fire and forget: the report's answer is not read. */
    public static void postLocationPerformance(LocPerformanceEntity entity) {
        post("location/locationPerformance", new Gson().toJson(entity), null);
    }

    private static void post(String path, String body, final CallBack callBack) {
        Request request = new Request.Builder()
                .url(BaseConstants.BaseServer.getServerUrl() + path)
                .post(RequestBody.create(JSON, body))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (callBack != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFail(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                response.close();
                if (callBack != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ok) {
                                callBack.onSuccess(text);
                            } else {
                                callBack.onFail("HTTP error: " + text);
                            }
                        }
                    });
                }
            }
        });
    }
}
