package com.velralio.videoeditor.videoselector.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Uploads an edited video: one JSON POST of the parameters with the (Base64) video bytes under
 * "data", on a worker thread. The listener is called on that worker thread with the server's JSON,
 * or with the error when the request fails or the status is not 200.
 */
public class VideoUploaderUtils {

    public interface OnUploadListener {
        void onSuccess(JSONObject response);

        void onError(Throwable throwable, String errorMsg);
    }

    private static final VideoUploaderUtils INSTANCE = new VideoUploaderUtils();

    private String url;
    private JSONObject params;
    private byte[] data;
    private OnUploadListener listener;

    public static VideoUploaderUtils getInstance() {
        return INSTANCE;
    }

    public VideoUploaderUtils setUrl(String url) {
        this.url = url;
        return this;
    }

    public VideoUploaderUtils setParams(JSONObject params) {
        this.params = params;
        return this;
    }

    public VideoUploaderUtils setData(byte[] data) {
        this.data = data;
        return this;
    }

    public VideoUploaderUtils setListener(OnUploadListener listener) {
        this.listener = listener;
        return this;
    }

    public void upload() {
        final String url = this.url;
        final JSONObject body = new JSONObject();
        if (params != null) {
            body.putAll(params);
        }
        body.put("data", data == null ? null : new String(data, StandardCharsets.UTF_8));
        final OnUploadListener listener = this.listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject response;
                try {
                    response = post(url, body.toJSONString());
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e, e.getMessage());
                    }
                    return;
                }
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }
        }, "video-upload").start();
    }

    private static JSONObject post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + status);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
            }
            return JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
