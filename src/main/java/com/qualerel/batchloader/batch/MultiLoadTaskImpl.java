package com.qualerel.batchloader.batch;

import com.qualerel.batchloader.download.DownloaderInfo;
import com.qualerel.batchloader.error.DownloadException;
import com.qualerel.batchloader.storage.DownloadDB;
import com.velralio.base.config.BaseConstants;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads one byte range of the file into its place in the file, resuming after the bytes the
 * DownloadDB record says are done, and saves the done count back when it stops.
 */
public class MultiLoadTaskImpl implements BatchLoadTask {
    private final DownloaderInfo info;
    private final BatchInfo batch;
    private final DownloadDB db;
    private final BatchLoadListener listener;
    private volatile int status = 1024;

    public MultiLoadTaskImpl(DownloaderInfo info, BatchInfo batch, DownloadDB db, BatchLoadListener listener) {
        this.info = info;
        this.batch = batch;
        this.db = db;
        this.listener = listener;
    }

    /** A range of end -1 is the whole body, written from byte 0. */
    private boolean isRanged() {
        return batch.getEnd() >= 0;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void run() {
        if (db != null && !db.exists(batch.getKey(), batch.getId())) {
            db.save(batch);
        }
        HttpURLConnection conn = null;
        try {
            long from = batch.getStart() + batch.getFinished();
            if (!isRanged() || from <= batch.getEnd()) {
                conn = (HttpURLConnection) new URL(BaseConstants.BaseServer.route(batch.getUrl())).openConnection();
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(40000);
                if (isRanged()) {
                    conn.setRequestProperty("Range", "bytes=" + from + "-" + batch.getEnd());
                }
                Map<String, String> headers = info.getHeaders();
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                int expected = isRanged() ? HttpURLConnection.HTTP_PARTIAL : HttpURLConnection.HTTP_OK;
                int code = conn.getResponseCode();
                if (code != expected) {
                    throw new DownloadException(2048, "Unsupported response code :" + code);
                }
                write(conn.getInputStream(), isRanged() ? from : 0);
            }
            synchronized (listener) {
                status = 1280;
                listener.onTaskFinished(batch.getId());
            }
        } catch (DownloadException e) {
            fail(e);
        } catch (IOException e) {
            fail(new DownloadException(2048, "IO error", e));
        } finally {
            if (db != null) {
                db.updateFinished(batch.getKey(), batch.getId(), batch.getFinished());
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void write(InputStream in, long position) throws IOException {
        File file = new File(info.getDirectory(), info.getFileName());
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try {
            if (!isRanged()) {
                out.setLength(0);
                batch.setFinished(0);
            }
            out.seek(position);
            long total = isRanged() ? batch.getLength() : info.getContentLength();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                batch.setFinished(batch.getFinished() + n);
                listener.onTaskProgress(batch.getId(), batch.getFinished(), total);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    private void fail(DownloadException e) {
        synchronized (listener) {
            status = 2048;
            listener.onTaskFailed(batch.getId(), e);
        }
    }
}
