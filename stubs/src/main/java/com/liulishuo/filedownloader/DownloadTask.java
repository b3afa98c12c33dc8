/* Stand-in for liulishuo FileDownloader (com.liulishuo.filedownloader): a download task run on a worker thread with the configured connection; it writes to a .temp file and renames it when done. */
package com.liulishuo.filedownloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.exception.FileDownloadNetworkPolicyException;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DownloadTask implements BaseDownloadTask, Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private String path;
    private boolean pathAsDirectory;
    private String targetFilePath;
    private FileDownloadListener listener;
    private int callbackProgressTimes = 100;
    private boolean forceReDownload;
    private boolean wifiRequired;
    private int autoRetryTimes;
    private volatile boolean using;
    private volatile boolean running;
    private volatile boolean pausing;
    private int soFarBytes;
    private int totalBytes;

    DownloadTask(String url) {
        this.url = url;
    }

    @Override
    public BaseDownloadTask setPath(String path, boolean pathAsDirectory) {
        this.path = path;
        this.pathAsDirectory = pathAsDirectory;
        this.targetFilePath = pathAsDirectory ? null : path;
        return this;
    }

    @Override
    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public BaseDownloadTask setCallbackProgressTimes(int callbackProgressCount) {
        this.callbackProgressTimes = callbackProgressCount;
        return this;
    }

    @Override
    public BaseDownloadTask setForceReDownload(boolean isForceReDownload) {
        this.forceReDownload = isForceReDownload;
        return this;
    }

    @Override
    public BaseDownloadTask setWifiRequired(boolean isWifiRequired) {
        this.wifiRequired = isWifiRequired;
        return this;
    }

    @Override
    public BaseDownloadTask setAutoRetryTimes(int autoRetryTimes) {
        this.autoRetryTimes = autoRetryTimes;
        return this;
    }

    @Override
    public boolean isUsing() {
        return using;
    }

    @Override
    public boolean reuse() {
        if (running) {
            return false;
        }
        using = false;
        pausing = false;
        soFarBytes = 0;
        totalBytes = 0;
        return true;
    }

    @Override
    public int start() {
        if (running || using) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.warn(DownloadTask.this);
                    }
                }
            });
            return getId();
        }
        using = true;
        running = true;
        pausing = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.pending(DownloadTask.this, soFarBytes, totalBytes);
                }
            }
        });
        FileDownloader.getImpl().execute(this);
        return getId();
    }

    @Override
    public boolean pause() {
        if (!running) {
            return false;
        }
        pausing = true;
        return true;
    }

    public int getId() {
        return (url + "|" + path).hashCode();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getTargetFilePath() {
        return targetFilePath;
    }

    private void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    private boolean onWifi() {
        Context context = FileDownloadHelper.getAppContext();
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public void run() {
        if (wifiRequired && !onWifi()) {
            finishWithError(new FileDownloadNetworkPolicyException());
            return;
        }
        if (targetFilePath != null && !forceReDownload && new File(targetFilePath).exists()) {
            finishCompleted();
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.started(DownloadTask.this);
                }
            }
        });
        int retrying = 0;
        while (true) {
            try {
                if (download()) {
                    finishCompleted();
                } else {
                    running = false;
                    final int so = soFarBytes;
                    final int total = totalBytes;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.paused(DownloadTask.this, so, total);
                            }
                        }
                    });
                }
                return;
            } catch (final Throwable e) {
                if (retrying < autoRetryTimes && !pausing) {
                    retrying++;
                    final int times = retrying;
                    final int so = soFarBytes;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.retry(DownloadTask.this, e, times, so);
                            }
                        }
                    });
                    continue;
                }
                finishWithError(e);
                return;
            }
        }
    }

    /** Downloads the whole file; false when paused before the end. */
    private boolean download() throws IOException {
        FileDownloadConnection connection = CustomComponentHolder.getImpl().getInitialParams()
                .createConnectionCreator().create(url);
        try {
            connection.execute();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("response code is " + code + " for " + url);
            }
            if (pathAsDirectory) {
                targetFilePath = new File(path, fileName(connection)).getAbsolutePath();
            }
            String length = connection.getResponseHeaderField("Content-Length");
            final int total = TextUtils.isEmpty(length) ? -1 : (int) Long.parseLong(length.trim());
            final String etag = connection.getResponseHeaderField("ETag");
            soFarBytes = 0;
            totalBytes = total;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.connected(DownloadTask.this, etag, false, 0, total);
                    }
                }
            });
            File target = new File(targetFilePath);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            File temp = new File(targetFilePath + ".temp");
            int step = callbackProgressTimes > 0 && total > 0 ? Math.max(1, total / callbackProgressTimes) : 64 * 1024;
            int nextCallback = step;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (pausing) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    soFarBytes += read;
                    if (callbackProgressTimes > 0 && soFarBytes >= nextCallback) {
                        nextCallback = soFarBytes + step;
                        final int so = soFarBytes;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.progress(DownloadTask.this, so, total);
                                }
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp + " to " + target);
            }
            return true;
        } finally {
            connection.ending();
        }
    }

    private String fileName(FileDownloadConnection connection) {
        String disposition = connection.getResponseHeaderField("Content-Disposition");
        if (disposition != null) {
            int index = disposition.indexOf("filename=");
            if (index >= 0) {
                String name = disposition.substring(index + 9).replace("\"", "").trim();
                if (!name.isEmpty()) {
                    return name;
                }
            }
        }
        String last = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(last) ? Integer.toHexString(url.hashCode()) : last;
    }

    private void finishCompleted() {
        running = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                try {
                    listener.blockComplete(DownloadTask.this);
                } catch (Throwable e) {
                    listener.error(DownloadTask.this, e);
                    return;
                }
                listener.completed(DownloadTask.this);
            }
        });
    }

    private void finishWithError(final Throwable e) {
        running = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.error(DownloadTask.this, e);
                }
            }
        });
    }
}
