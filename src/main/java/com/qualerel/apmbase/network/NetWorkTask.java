/*
 * Runs one APM request on a worker thread. The request object is serialized to JSON, encrypted
 * with the app id as key, POSTed as the form field req, and the reply is checked for an IsError
 * flag. Once the preconditions pass, onSuccess receives the raw reply text, and onError receives
 * either null (for a bad status or the flag) or the caught exception. setUrl must be called before
 * run; NetWorkUtils does this before submitting the task.
 */
package com.qualerel.apmbase.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.apmbase.TCApmBase;
import com.qualerel.apmbase.request.ElongApmRequestBase;
import com.qualerel.apmbase.utils.EncryptUtils;
import com.qualerel.apmbase.utils.NetWorkUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

@NBSInstrumented
public class NetWorkTask implements Runnable {

    private ElongApmRequestBase request;

    private NetWorkCallBack callback;

    private String url;

    public NetWorkTask(ElongApmRequestBase request, NetWorkCallBack callback) {
        this.request = request;
        this.callback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            // A null request or an empty URL ends the run without calling either callback.
            if (request == null || TextUtils.isEmpty(url)) {
                return;
            }

            String requestJson = JSON.toJSONString(request);
            LogUtil.logInfo("NetWorkTask request", requestJson);

            // encrypt returns null on failure, for example with an empty app id; URLEncoder.encode
            // then throws, and the catch reports that through onError.
            String requestResult = EncryptUtils.encrypt(requestJson, TCApmBase.getInstance().getAppId());
            URL realUrl = new URL(url);
            connection = (HttpURLConnection) NBSInstrumentation.openConnection(realUrl.openConnection());
            connection.setConnectTimeout(30 * 1000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // 添加header
            setRequestHeaders(connection, NetWorkUtils.getCommonHeaders());

            // The Base64 ciphertext is URL-encoded so characters such as + and / survive form
            // decoding; the result is ASCII, so the byte count below matches the Content-Length
            // that is sent.
            String data = "req=" + URLEncoder.encode(requestResult, "UTF-8");
            byte[] requestBody = data.getBytes();
            connection.setRequestProperty("Content-Length", String.valueOf(requestBody.length));
            OutputStream outputStream = connection.getOutputStream();
            try {
                outputStream.write(requestBody);
            } finally {
                // The stream is closed even if the write fails, before the status is read.
                outputStream.close();
            }
            if (200 == connection.getResponseCode()) {
                StringBuilder builder = new StringBuilder();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                try {
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        // Each line is joined back with a newline, so the text passed to onSuccess
                        // ends with one trailing newline.
                        builder.append(line).append("\n");
                    }
                } finally {
                    bufferedReader.close();
                }

                JSONObject jsonObject = JSON.parseObject(builder.toString());
                // A missing IsError field unboxes null and throws, and the catch reports that
                // exception through onError.
                boolean isError = jsonObject.getBoolean("IsError");
                if (isError) {
                    callback.onError(null);
                    return;
                }

                callback.onSuccess(builder.toString());
            } else {
                // Any status other than 200 is reported as onError with no throwable.
                callback.onError(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        } finally {
            if (connection != null) {
                // Once a connection has been opened, it is released on every path.
                connection.disconnect();
            }
        }
    }

    /**
     * Copies each map entry onto the connection as a request header, before the body is written.
     */
    private void setRequestHeaders(HttpURLConnection conn, HashMap<String, String> headers) {
        Iterator<String> it = headers.keySet().iterator();
        try {
            while (it.hasNext()) {
                String key = it.next();
                String value = headers.get(key);
                conn.setRequestProperty(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
