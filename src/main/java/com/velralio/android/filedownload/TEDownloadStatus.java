/*
 * Names the states a download can be in: paused, completed, failed, downloading or unknown.
 */
package com.velralio.android.filedownload;

public enum TEDownloadStatus {
    
    /**
     * 暂停下载
     */
    PAUSED,
    
    /**
     * 下载完成
     */
    COMPLETED,
    
    /**
     * 下载失败
     */
    ERROR,
    
    /**
     * 正在下载
     */
    DOWNLOADING,
    
    /**
     * 状态未知
     */
    UNKNOWN;
    
}
