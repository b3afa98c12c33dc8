/*
 * Classifies raw state codes: 1024 as downloading and 0 as idle.
 */
package com.qualerel.batchloader.download;

public class DownloadStatus {


    public static boolean isLoading(int taskState) {
        return taskState == 1024;
    }

    public static boolean isIdle(int state) {
        return state == 0;
    }
}
