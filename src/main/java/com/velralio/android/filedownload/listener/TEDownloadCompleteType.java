package com.velralio.android.filedownload.listener;

/**
 * Download Complete Type
 */
public enum TEDownloadCompleteType {
    /**
     * Download Success
     */
    SUCCESS,

    /**
     * Download Failed
     */
    FAILED,

    /**
     * already start downloading , running state
     */
    RUNNING,

    /**
     * md5 verify error
     */
    ERROR_MD5,

    /**
     * wifi connect error
     */
    ERROR_WIFI,

    /**
     * throw exception error
     */
    ERROR_EXCEPTION,

}
