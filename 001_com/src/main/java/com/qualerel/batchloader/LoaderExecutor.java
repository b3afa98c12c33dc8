package com.qualerel.batchloader;

import com.qualerel.batchloader.error.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoaderExecutor {
    private static final LoaderExecutor INSTANCE = new LoaderExecutor();
    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    public static LoaderExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(final LoaderInfo info, final LoaderCallback callback) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onCompleted(info.getUrl(), download(info, callback));
                } catch (DownloadException e) {
                    callback.onFailed(info.getUrl(), e);
                }
            }
        });
    }

    private String download(LoaderInfo info, LoaderCallback callback) throws DownloadException {
        callback.onStarted(info.getUrl());
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            for (Map.Entry<String, String> header : info.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new DownloadException(2048, "Unsupported response code :" + code);
            }
            callback.onConnected(info.getUrl(), 0, conn.getContentLength(), conn.getContentLength() < 0, conn);
            File file = new File(info.getFilePath());
            file.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return file.getPath();
        } catch (IOException e) {
            throw new DownloadException(2048, "IO error", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
