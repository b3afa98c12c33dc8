/*
 * Wraps one FileDownloader task: the nested Builder resolves a target path from the global
 * download config, the private constructor creates and configures the library task, and start runs
 * it after an optional MD5 pre-check. setListener adapts the library's callbacks into
 * BaseDownloadListener calls, mapping completion, warnings and errors onto TEDownloadCompleteType
 * values. startTime is shared between the started and completed callbacks for timing logs. The md5
 * field drives both the pre-check before start and the verification after completion.
 */
package com.velralio.android.filedownload;

import android.text.TextUtils;

import com.velralio.android.filedownload.listener.BaseDownloadListener;
import com.velralio.android.filedownload.listener.TEDownloadCompleteType;
import com.velralio.android.filedownload.utils.TEDownloadFileUtils;
import com.velralio.base.utils.LogUtil;
import com.velralio.lib.tedownload.RemoteService;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadNetworkPolicyException;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Download Task
 */
@SuppressWarnings("unused")
public class TEDownloadTask {
    private BaseDownloadTask downloadTask;
    /**
     * Set by the started callback; completed subtracts it to log elapsed milliseconds, so it stays
     * 0 until the library reports a start.
     */
    private long startTime;
    /**
     * Holds the clamped count that onRetry passes to the listener.
     */
    private int maxRetryTimes;
    private String url;
    /**
     * Opaque caller data; this class never reads it.
     */
    private Object tag;
    /**
     * Besides forcing the library to re-download, a true value also skips the MD5 pre-check in
     * start.
     */
    private boolean forceRedownload;
    private String md5;

    private TEDownloadTask(String url, String path, boolean pathAsDirectory, int callbackProgressTimes, boolean forceRedownload, boolean wifiRequired,
                           String md5, int maxRetryTimes, boolean partialRedownload, BaseDownloadListener listener) {
        this.url = url;
        this.forceRedownload = forceRedownload;
        this.md5 = md5;
        // Values above 5 become 5, so 8 is stored as 5; zero and negative values are kept as
        // given.
        this.maxRetryTimes = maxRetryTimes <= 5 ? maxRetryTimes : 5;
        if (TextUtils.isEmpty(url)) {
            // Thrown after the fields are already assigned, so a partly built object is never
            // returned.
            throw new RuntimeException("url is null or empty");
        }
        // Only exactly 0 is replaced with 1000; a negative value is passed to
        // setCallbackProgressTimes unchanged.
        if (callbackProgressTimes == 0) {
            callbackProgressTimes = 1000; //default 1000
        }
        // When pathAsDirectory is true, path names a directory rather than the target file itself.
        downloadTask = FileDownloader.getImpl()
                .create(url)
                .setPath(path, pathAsDirectory)
                .setCallbackProgressTimes(callbackProgressTimes)
                .setForceReDownload(forceRedownload)
                .setWifiRequired(wifiRequired);
        // Only a positive count turns on automatic retry; otherwise the library's own retry
        // setting is left alone.
        if (maxRetryTimes > 0) {
            downloadTask.setAutoRetryTimes(maxRetryTimes);
        }
        // A null listener leaves the task with no callbacks at all.
        if (listener != null) {
            setListener(listener);
        }
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        // Reads the path back from the library task rather than keeping the path that was built.
        return downloadTask.getTargetFilePath();
    }

    public File getFile() {
        return new File(getPath());
    }

    /**
     * The MD5 pre-check runs only when an MD5 is set and forceRedownload is false; otherwise this
     * check leaves an existing file alone.
     */
    public void start() {
        if (!TextUtils.isEmpty(md5) && !forceRedownload) {
            // Only a file that already exists is hashed; a missing file skips the check.
            if (getFile().exists()) {
                try {
                    String fileMd5 = TEDownloadFileUtils.getFileMd5(getFile());
                    // The comparison ignores case, so upper- and lower-case hex digests match; a
                    // mismatched file is deleted so the download starts over rather than resuming
                    // a wrong file.
                    if (!fileMd5.equalsIgnoreCase(md5))
                        getFile().delete();
                } catch (FileNotFoundException e) {
                    // A hashing failure is only printed, and the download still starts.
                    e.printStackTrace();
                }
            }
        }
        // A task that has already been started must be reset with reuse before start can run it
        // again, so this lets the same TEDownloadTask be started repeatedly.
        if (downloadTask.isUsing()) {
            downloadTask.reuse();
        }
        downloadTask.start();
    }

    public static class Builder {
        private String path;           // 下载路径：/sdcard/xxxTestDir/test.apk
        private String fileName;       // 下载文件名，比如：a.apk
        private String url;            // 下载文件url
        private String directory;      // 下载文件目录
        private int callbackInterval;  //回调间隔，为0默认1000
        private boolean forceRedownload; // 是否强制覆盖
        private boolean wifiOnly; //是否只在WIFI状态下下载
        private String md5; //需要验证的MD5
        private int maxRetryTimes; //最大重试次数
        private BaseDownloadListener listener;

        public Builder(String url) {
            this.url = url;
        }

        /**
         * A non-empty path is used as the full target file and takes priority over the directory
         * and file name.
         */
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setCallbackInterval(int callbackInterval) {
            this.callbackInterval = callbackInterval;
            return this;
        }

        public Builder setForceRedownload(boolean isForce) {
            this.forceRedownload = isForce;
            return this;
        }

        public Builder setListener(BaseDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * TEFileDownload.getConfig returns null until initWithConfig has run, so build requires
         * initialization first.
         */
        public TEDownloadTask build() {
            //使用默认目录
            String fullPath = TEFileDownload.getConfig().getDownloadDir();
            boolean isDir = false;
            // Precedence: an explicit path wins; otherwise the directory, or else the config's
            // download directory, is used, and without a file name that directory is passed as a
            // directory so isDir is true.
            if (TextUtils.isEmpty(path)) {
                //设置了目录则使用该目录
                if (!TextUtils.isEmpty(directory)) {
                    fullPath = directory;
                }
                if (TextUtils.isEmpty(fileName)) {
                    isDir = true;
                } else {
                    fullPath += File.separator + fileName;
                }
            } else {
                fullPath = path;
            }
            return new TEDownloadTask(url, fullPath, isDir, callbackInterval, forceRedownload, wifiOnly, md5, maxRetryTimes, false, listener);
        }
    }

    /**
     * A null listener is ignored and leaves any previously set listener in place; each call
     * replaces the library listener with a new adapter.
     */
    public void setListener(final BaseDownloadListener downloadListener) {
        if (downloadListener == null)
            return;
        downloadTask.setListener(new FileDownloadListener() {
            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean fromResume,
                             int soFarBytes, int totalBytes) {
                // The library reports (soFar, total) while the listener takes (total, soFar), so
                // the arguments are swapped here and in paused and progress.
                downloadListener.onConnected(TEDownloadTask.this, totalBytes, soFarBytes);
                LogUtil.debug("TEDownloadTask", "connected : total = " + totalBytes + " progress = " + soFarBytes);
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The library's pending callback is reported as onWaiting.
                downloadListener.onWaiting(TEDownloadTask.this);
                LogUtil.debug("TEDownloadTask", "waiting");
            }

            @Override
            protected void started(BaseDownloadTask task) {
                startTime = System.currentTimeMillis();
                downloadListener.onStarted(TEDownloadTask.this);
                LogUtil.debug("TEDownloadTask", "started");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                // The library's warn callback is delivered as a RUNNING completion rather than as
                // an error.
                downloadListener.onComplete(TEDownloadTask.this, TEDownloadCompleteType.RUNNING, null);
                LogUtil.debug("TEDownloadTask", "running");
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                downloadListener.onPaused(TEDownloadTask.this, totalBytes, soFarBytes);
                LogUtil.debug("TEDownloadTask", "paused : progress = " + soFarBytes + " total = " + totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Without an MD5 every library completion is SUCCESS; with one the file on disk is
                // hashed and compared ignoring case, giving SUCCESS or ERROR_MD5.
                if (TextUtils.isEmpty(md5)) {
                    LogUtil.debug("TEDownloadTask", "success : time = " + (System.currentTimeMillis() - startTime));
                    downloadListener.onComplete(TEDownloadTask.this, TEDownloadCompleteType.SUCCESS, null);
                } else {
                    try {
                        String fileMd5 = TEDownloadFileUtils.getFileMd5(getFile());
                        if (!md5.equalsIgnoreCase(fileMd5)) {
                            //md5不一致
                            downloadListener.onComplete(TEDownloadTask.this, TEDownloadCompleteType.ERROR_MD5, null);
                            LogUtil.debug("TEDownloadTask", "md5 error : time = " + (System.currentTimeMillis() - startTime));
                        } else {
                            downloadListener.onComplete(TEDownloadTask.this, TEDownloadCompleteType.SUCCESS, null);
                            LogUtil.debug("TEDownloadTask", "success : time = " + (System.currentTimeMillis() - startTime));
                        }
                    } catch (Exception e) {
                        //校验MD5出现异常错误
                        downloadListener.onComplete(TEDownloadTask.this, TEDownloadCompleteType.ERROR_EXCEPTION, e);
                        LogUtil.debug("TEDownloadTask", "completed error : " + e.getMessage());
                    }
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                downloadListener.onProgress(TEDownloadTask.this, totalBytes, soFarBytes);
                LogUtil.debug("TEDownloadTask", "progress : progress = " + soFarBytes + " total = " + totalBytes);

            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable e, int retryingTimes, int soFarBytes) {
                // The listener receives the configured maximum, not the current attempt number;
                // retryingTimes only appears in the log.
                downloadListener.onRetry(TEDownloadTask.this, maxRetryTimes, soFarBytes, e);
                LogUtil.debug("TEDownloadTask", "retry : retryingTimes = " + retryingTimes + " progress = " + soFarBytes);

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // A null error maps to FAILED, a network policy exception (raised when
                // wifiRequired is set) maps to ERROR_WIFI, and anything else maps to
                // ERROR_EXCEPTION.
                if (e == null) {
                    downloadListener.onComplete(TEDownloadTask.this, TEDownloadCompleteType.FAILED, null);
                    LogUtil.debug("TEDownloadTask", "error : failed");
                } else {
                    if (e instanceof FileDownloadNetworkPolicyException) {
                        downloadListener.onComplete(TEDownloadTask.this, TEDownloadCompleteType.ERROR_WIFI, e);
                        LogUtil.debug("TEDownloadTask", "error : wifi error");
                    } else {
                        downloadListener.onComplete(TEDownloadTask.this, TEDownloadCompleteType.ERROR_EXCEPTION, e);
                        LogUtil.debug("TEDownloadTask", "error : " + e.getMessage());
                    }
                }
                // Every non-null error is also sent to RemoteService, wrapped in a new Exception.
                if (e != null) {
                    RemoteService.reportException("TEDownloadTask", new Exception(e));
                }
            }
        });
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
