/*
 * Single-operation contract a caller uses to begin a download.
 */
package com.qualerel.batchloader.download;

public interface Downloader {
    /**
     * 开始下载
     * 如果已经在下载，没有影响，简单忽略
     */
    void start();
}
