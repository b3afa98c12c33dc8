/* Stand-in for liulishuo FileDownloader (com.liulishuo.filedownloader): keeps the settings maker that downloads read their settings from. */
package com.liulishuo.filedownloader.download;

import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

public class CustomComponentHolder {
    private static final CustomComponentHolder INSTANCE = new CustomComponentHolder();
    private DownloadMgrInitialParams initialParams = new DownloadMgrInitialParams(null);

    public static CustomComponentHolder getImpl() {
        return INSTANCE;
    }

    public synchronized void setInitCustomMaker(DownloadMgrInitialParams.InitCustomMaker initCustomMaker) {
        initialParams = new DownloadMgrInitialParams(initCustomMaker);
    }

    public synchronized DownloadMgrInitialParams getInitialParams() {
        return initialParams;
    }
}
