/*
 * Posts a byte payload to a url on a pool of three worker threads and reports the outcome to a
 * callback on the main thread. upload runs the request on the executor. The worker then posts a
 * Message with what 0 for success or 1 for failure, the callback as obj and a JSON string in the
 * bundle. handleMessage on the main looper parses that string back and calls the callback. The
 * instance is a lazily created singleton, so the executor and handler are shared by all uploads.
 */
package com.velralio.android.flutter.plugins.netcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadUtil implements Handler.Callback {

    /**
     * volatile, so that other threads see the object fully built under the double-checked locking
     * in getInstance.
     */
    private volatile static UploadUtil instance;
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private Handler handler;

    private UploadUtil() {
        // Bound to the main looper, so callbacks run on the main thread whichever worker posted
        // the message.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (!executor.isShutdown() && executor.isTerminated()) {
            executor.shutdown();
            executor.shutdownNow();
        }
        // obj is the callback passed to upload; a null callback still gets a message, but it is
        // dropped here.
        UploadResponseCallBack callback = (UploadResponseCallBack) msg.obj;
        switch (msg.what) {
            case 0: {
                if (callback != null) {
                    JSONObject data = null;
                    if (msg.getData() != null) {
                        // The bundle string is the whole wrapper built by sendSuccessMessage, so
                        // onSuccess receives {"success": {"body": ...}} rather than the bare
                        // server reply.
                        data = JSON.parseObject(msg.getData().getString("success"));
                    }
                    callback.onSuccess(data);
                }
                break;
            }
            case 1: {
                if (callback != null) {
                    JSONObject data = null;
                    if (msg.getData() != null) {
                        // Likewise, onFailure receives {"failure": {"IsError": "true"}}, the full
                        // result of buildFailureJson.
                        data = JSON.parseObject(msg.getData().getString("failure"));
                    }
                    callback.onFailure(data);
                }
                break;
            }
        }

        // Returning false lets the Handler run its own handleMessage after this callback.
        return false;
    }

    /**
     * 上传响应结果返回
     */
    public interface UploadResponseCallBack {
        /**
         * 上传成功
         */
        void onSuccess(JSONObject data);

        void onFailure(JSONObject data);
    }

    public static UploadUtil getInstance() {
        if (instance == null) {
            synchronized (UploadUtil.class) {
                if (instance == null) {
                    instance = new UploadUtil();
                }
            }
        }
        return instance;
    }

    /**
     * A queued success message for the same callback is removed before the failure is posted, so
     * the newest outcome wins. sendSuccessMessage does the reverse.
     */
    private void sendFailureMessage(UploadResponseCallBack target) {
        // what 1 marks a failure; the callback rides as obj, so removeMessages can match it by
        // identity.
        Message message = handler.obtainMessage(1, target);
        Bundle bundle = new Bundle();
        bundle.putString("failure", JSON.toJSONString(buildFailureJson()));
        message.setData(bundle);
        if (target != null) {
            handler.removeMessages(0, target);
        }
        handler.sendMessage(message);
    }

    /**
     * Nothing is reported when url is empty, data is null, the executor is shut down, or data does
     * not yield a non-empty byte array; in those cases the callback never runs. Once the
     * connection is attempted, one message is posted: success on HTTP 200 with a readable reply,
     * and failure on any other status or exception.
     */
    public void upload(final String url, final Object data, final UploadResponseCallBack responseCallBack) {

        if (TextUtils.isEmpty(url) || data == null) {
            return;
        }
        if (!executor.isShutdown()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    byte[] dataBytes = null;
                    try {
                        // data is serialized to JSON by fastjson and then converted to a byte[];
                        // any error is logged and leaves dataBytes null.
                        String json = JSON.toJSONString(data);
                        dataBytes = JSON.parseObject(json, byte[].class);
                    } catch (Exception e) {
                        LogWriter.logException("UploadUtil", 0, e);
                    }
                    if (dataBytes == null || dataBytes.length <= 0) {
                        return;
                    }
                    long startTime = System.currentTimeMillis();
                    HttpURLConnection con = null;
                    try {
                        URL url2 = new URL(resolveUrl(url));
                        con = (HttpURLConnection) NBSInstrumentation.openConnection(url2.openConnection());
                        /* 允许Input、Output */
                        con.setDoInput(true);
                        con.setDoOutput(true);
                        /* 設置请求方式 */
                        con.setRequestMethod("POST");
                        /* 设置编码 */
                        con.setRequestProperty("Charset", "utf-8");
                        con.setRequestProperty("connection", "keep-alive");
                        con.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                        // The bytes are written unchanged as the complete request body under the
                        // headers set here.
                        con.setRequestProperty("Content-Type", "multipart/form-data;boundary=---------------------------7db1c523809b2");
                        DataOutputStream ds = new DataOutputStream(con.getOutputStream());
                        /* 发送数据 */
                        BufferedOutputStream bos = new BufferedOutputStream(ds);
                        bos.write(dataBytes);
                        bos.flush();
                        bos.close();
                        final int code = con.getResponseCode();
                        final long totalTime = (System.currentTimeMillis() - startTime) / 1000L;
                        /* 服务器响应完成，取得结果 */
                        if (code == 200) {
                            InputStream is = con.getInputStream();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            int len = -1;
                            byte[] temp = new byte[1024];
                            while ((len = is.read(temp)) != -1) {
                                baos.write(temp, 0, len);
                            }
                            is.close();
                            String response = new String(baos.toByteArray(), "utf-8");
                            // If parsing the reply throws inside sendSuccessMessage, the catch
                            // below posts a failure instead and no success is sent.
                            final String result = sanitizeResponse(response);
                            sendSuccessMessage(result, responseCallBack);
                        } else {
                            sendFailureMessage(responseCallBack);

                        }

                    } catch (final Exception e) {
                        sendFailureMessage(responseCallBack);
                    } finally {
                        if (con != null) {
                            con.disconnect();
                        }
                    }
                }
            });
        }
    }

    private JSONObject buildFailureJson() {
        JSONObject response = new JSONObject();
        JSONObject failure = new JSONObject();
        failure.put("IsError", "true");
        response.put("failure", failure);
        return response;
    }

    /**
     * Wraps the parsed reply as {"success": {"body": ...}} and removes any queued failure for the
     * same callback before posting, mirroring sendFailureMessage.
     */
    private void sendSuccessMessage(String result, UploadResponseCallBack target) {
        JSONObject response = new JSONObject();
        JSONObject success = new JSONObject();
        success.put("body", JSON.parseObject(result));
        response.put("success", success);
        Message message = handler.obtainMessage(0, target);
        Bundle bundle = new Bundle();
        bundle.putString("success", JSON.toJSONString(response));
        message.setData(bundle);
        if (target != null) {
            handler.removeMessages(1, target);
        }
        handler.sendMessage(message);
    }

    /**
     * Every character below 0x20, including tab, CR and LF, becomes a space, so length and
     * positions are kept: "{\"a\":1}\r\n" ends in two spaces. Null or empty input gives "".
     */
    private String sanitizeResponse(String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        StringBuffer sb = new StringBuffer(result);
        int length = result.length();
        for (int i = 0; i < length; i++) {
            if (result.charAt(i) < 0x20) {
                sb.setCharAt(i, ' ');
            }
        }
        return sb.toString();
    }

    private String resolveUrl(String url) {
        boolean isUrl = url.contains("http://") || url.contains("https://");
        if (isUrl) {
            return url;
        }
        return AppConstants.baseApiUrl + url;
    }
}
