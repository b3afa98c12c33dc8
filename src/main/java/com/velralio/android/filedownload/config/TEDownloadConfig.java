/*
 * Holds the connection timeout, read timeout, retry count and download directory used to
 * initialize downloads, replacing any out-of-range value with a default when built.
 */
package com.velralio.android.filedownload.config;

import android.os.Environment;
import android.text.TextUtils;

/**
 * Download Config
 */
@SuppressWarnings("unused")
public class TEDownloadConfig {
    private int connectTimeout;
    private int readTimeout;
    private int maxRetryTimes;
    private String downloadDir;

    /**
     * Computed once when the class loads, from the external storage directory.
     */
    private static final String DEFAULT_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/examplecorp/download/";

    private TEDownloadConfig(int connectTimeout, int readTimeout, int maxRetryTimes, String downloadDir) {
        // Defaults are 15000 ms for each timeout, 5 retries and DEFAULT_DIR.
        this.connectTimeout = 15000;
        this.readTimeout = 15000;
        this.maxRetryTimes = 5;
        this.downloadDir = DEFAULT_DIR;
        // A timeout must exceed 1000 to be kept, so 800 falls back to 15000 while 2000 is used.
        if (connectTimeout > 1000) {
            this.connectTimeout = connectTimeout;
        }
        if (readTimeout > 1000) {
            this.readTimeout = readTimeout;
        }
        // Zero or negative retry counts keep the default of 5.
        if (maxRetryTimes > 0) {
            this.maxRetryTimes = maxRetryTimes;
        }
        if (!TextUtils.isEmpty(downloadDir)) {
            this.downloadDir = downloadDir;
        }
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public String getDownloadDir() {
        return this.downloadDir;
    }

    public int getMaxRetryTimes() {
        return this.maxRetryTimes;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    /**
     * build passes the builder's field values, which start at 0 and null, so each one falls back
     * to its default.
     */
    public static class Builder {
        private int connectTimeout;
        private int readTimeout;
        private int maxRetryTimes;
        private String downloadDir;

        public TEDownloadConfig build() {
            return new TEDownloadConfig(connectTimeout, readTimeout, maxRetryTimes, downloadDir);
        }
    }
}
