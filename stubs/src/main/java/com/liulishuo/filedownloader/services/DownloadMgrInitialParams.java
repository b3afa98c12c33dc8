/* Stand-in for liulishuo FileDownloader (com.liulishuo.filedownloader): the download manager's settings: how many downloads run at once and how connections are made. */
package com.liulishuo.filedownloader.services;

import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

public class DownloadMgrInitialParams {
    private final InitCustomMaker mMaker;

    public DownloadMgrInitialParams(InitCustomMaker maker) {
        this.mMaker = maker;
    }

    public int getMaxNetworkThreadCount() {
        if (mMaker == null || mMaker.mMaxNetworkThreadCount == null || mMaker.mMaxNetworkThreadCount <= 0) {
            return 3;
        }
        return Math.min(mMaker.mMaxNetworkThreadCount, 12);
    }

    public FileDownloadHelper.ConnectionCreator createConnectionCreator() {
        if (mMaker == null || mMaker.mConnectionCreator == null) {
            return new FileDownloadUrlConnection.Creator();
        }
        return mMaker.mConnectionCreator;
    }

    public ForegroundServiceConfig getForegroundConfigBuilder() {
        return mMaker == null ? null : mMaker.mForegroundServiceConfig;
    }

    public static class InitCustomMaker {
        Integer mMaxNetworkThreadCount;
        FileDownloadHelper.ConnectionCreator mConnectionCreator;
        ForegroundServiceConfig mForegroundServiceConfig;

        public InitCustomMaker maxNetworkThreadCount(int maxNetworkThreadCount) {
            this.mMaxNetworkThreadCount = maxNetworkThreadCount;
            return this;
        }

        public InitCustomMaker connectionCreator(FileDownloadHelper.ConnectionCreator creator) {
            this.mConnectionCreator = creator;
            return this;
        }

        public InitCustomMaker foregroundServiceConfig(ForegroundServiceConfig config) {
            this.mForegroundServiceConfig = config;
            return this;
        }

        /** Ends the settings; they are read when the next download starts. */
        public void commit() {
        }
    }
}
