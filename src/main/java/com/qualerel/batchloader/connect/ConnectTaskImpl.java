/*
 * Probes the download URL once on a worker thread before any data is fetched. run reports
 * connecting, then sends a request for the whole byte range. It reads range support from the
 * response code and the size from the headers, and reports both with the elapsed time through
 * ConnectListener. Each failure, pause or cancel becomes a DownloadException whose error code
 * picks the listener method in dispatchError.
 */
package com.qualerel.batchloader.connect;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.batchloader.LoaderInfo;
import com.qualerel.batchloader.error.DownloadException;
import com.velralio.base.config.BaseConstants;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

/**
 * ConnectTaskImpl
 * <p>
 * description:
 * 负责初始化连接
 */
@NBSInstrumented
public class ConnectTaskImpl implements ConnectTask {

    private volatile int state;
    private volatile long startTime;

    private final LoaderInfo info;
    private final ConnectListener listener;

    public ConnectTaskImpl(LoaderInfo info, ConnectListener listener) {
        this.info = info;
        this.listener = listener;
    }

    /**
     * 检查是否支持断点续传
     */
    private void connect() throws DownloadException {
        startTime = System.currentTimeMillis();

        URL url;
        try {
            url = new URL(BaseConstants.BaseServer.route(info.getUrl()));
        } catch (MalformedURLException e) {
            throw new DownloadException(2048, "Bad url.", e);
        }

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(40000);

            // 校验Range 是否有效
            conn.setRequestProperty("Range", "bytes=0-");
            conn.setRequestProperty("connection", "close");
            // Applied after the fixed properties, so a caller header with the same name replaces
            // the Range or connection value set above.
            applyHeaders(conn);

            int code = conn.getResponseCode();
            // A 206 reply to the open-ended range request means ranges are supported. A plain 200
            // means the server ignored the range, and the file is then fetched by a single task.
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL)
                handleResponse(conn, code == HttpURLConnection.HTTP_PARTIAL);
            else {
                throw new DownloadException(2048, "Unsupported response code :" + code);
            }
        } catch (ProtocolException e) {
            // Caught before IOException because ProtocolException is a subclass of it; every
            // failure here becomes error code 2048.
            throw new DownloadException(2048, "Protocol error", e);
        } catch (IOException e) {
            throw new DownloadException(2048, "IO error", e);
        } finally {
            // Closes the connection whether the probe succeeds or throws; on success onConnected
            // has already been called with it.
            if (conn != null)
                conn.disconnect();
        }

    }

    private void applyHeaders(HttpURLConnection conn) {
        Map<String, String> headers = info.getHeaders();
        if (headers != null) {
            Set<String> set = headers.keySet();
            for (String key : set) {
                conn.setRequestProperty(key, headers.get(key));
            }
        }
    }

    @Override
    public void run() {
        try {
            // Checked first so a paused or cancelled task never reports connecting.
            checkState();
            listener.onConnecting();
            connect();
        } catch (DownloadException e) {
            dispatchError(e);
        }
    }

    /**
     * 从“Content-Length”中取得文件的总大小，如果没有此header 则使用conn.getContentLength
     * 设置文件大小，以及是否支持Range 断点续传等参数
     *
     * @param rangeSupported 本地是否校验得到 是否支持Range 断点续传
     */
    private void handleResponse(HttpURLConnection conn, boolean rangeSupported) throws DownloadException {
        String lenString = conn.getHeaderField("Content-Length");

        long contentLength;
        // Empty, 0 and -1 header values fall back to getContentLength, which returns -1 when the
        // length is unknown; such a value then fails the check below.
        if (TextUtils.isEmpty(lenString) || lenString.equals("0") || lenString.equals("-1")) {
            contentLength = conn.getContentLength();
        } else {
            contentLength = Long.parseLong(lenString);
        }
        // 数据格式无效
        if (contentLength <= 0) {
            throw new DownloadException(2048, "length <= 0");
        }

        // Checked again so a pause or cancel that arrives during the request stops the task before
        // onConnected starts the download.
        checkState();
        // 连接耗时
        long elapsedTime = System.currentTimeMillis() - startTime;
        listener.onConnected(elapsedTime, contentLength, rangeSupported, conn);
    }


    private void dispatchError(DownloadException e) {
        // Codes other than pause, cancel and error are ignored, so the listener hears nothing for
        // them. Each call holds the listener's monitor, which serialises it with other code that
        // locks the same object.
        switch (e.getErrorCode()) {
            case 1536: // 暂停
                synchronized (listener) {
                    listener.onPaused();
                }
                break;
            case 1792: // 取消
                synchronized (listener) {
                    listener.onCancel();
                }
                break;
            case 2048: // 出错
                synchronized (listener) {
                    listener.onError(e);
                }
                break;
        }
    }

    /**
     * 检查线程状态，如果线程处于非工作状态，抛出异常
     */
    private void checkState() throws DownloadException {
        if (state == 1792) {
            throw new DownloadException(1792, "Connection Canceled!");
        } else if (state == 1536) {
            throw new DownloadException(1536, "Connection Paused!");
        }
    }
}
