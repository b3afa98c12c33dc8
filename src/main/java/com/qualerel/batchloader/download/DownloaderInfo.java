/*
 * Per-download record that DownloaderImpl copies from LoaderInfo at construction and then fills
 * with what the connection probe learns. URL, directory, file name, thread count and headers are
 * fixed once constructed. Content length and total length are set after connecting.
 */
package com.qualerel.batchloader.download;

import com.qualerel.batchloader.LoaderInfo;

import java.util.Map;

/**
 * DownloaderInfo
 * <p>
 * description: 下载文件的状态信息
 */
public class DownloaderInfo {
    private String url;
    private String directory;
    private String fileName;

    private long contentLength;
    private Map<String, String> headers;
    private int threadCount;// 线程数目，如果服务器支持断点续传需要多线程下载

    /**
     * Sum of the planned batch lengths set by DownloaderImpl; contentLength holds the size
     * reported by the server.
     */
    private long totalLength;

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setRangeSupported(boolean rangeSupported) {
    }

    public DownloaderInfo(LoaderInfo download) {
        this.url = download.getUrl();
        this.directory = download.getDirectory();
        this.fileName = download.getFileName();
        this.threadCount = download.getThreadCount();
        this.headers = download.getHeaders();
    }

    public String getDirectory() {
        return directory;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getFileName() {
        return fileName;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public String getUrl() {
        return url;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getTotalLength() {
        return totalLength;
    }
}
