package com.velralio.android.filedownload;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.velralio.android.filedownload.config.TEDownloadConfig;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.download.CustomComponentHolder;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.services.ForegroundServiceConfig;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

/**
 * File Download
 */
public class TEFileDownload {
    /**
     * Set only at the end of initWithConfig, after the config and library components are in place.
     */
    private static boolean initialized;
    /**
     * Null until init or initWithConfig runs; TEDownloadTask.Builder.build reads its download dir.
     */
    private static TEDownloadConfig config;

    private TEFileDownload() {
    }

    /**
     * Initialize the file download
     *
     * @param context this application context cannot be null
     */
    public static void init(Context context) {
        // Same as initWithConfig with a null config, so all defaults apply.
        initWithConfig(context, null);
    }

    /**
     * Is initialize the file download operate
     *
     * @return true - if is initialized; false - if isn't initialized.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Pause all flying tasks.
     */
    public static void pauseAll() {
        FileDownloader.getImpl().pauseAll();
    }


    /**
     * Initialize file download
     *
     * @param context  The arg for this application context is cannot be null.
     * @param download customize config, include connect time out, read time out, max retry times, default path and so on.
     */
    public static synchronized void initWithConfig(Context context, TEDownloadConfig download) {
        FileDownloadHelper.holdContext(context.getApplicationContext());
        // A null config is replaced by one built with every default.
        if (download == null) {
            download = new TEDownloadConfig.Builder().build();
        }
        config = download;
        final DownloadMgrInitialParams.InitCustomMaker maker = new DownloadMgrInitialParams.InitCustomMaker();
        CustomComponentHolder.getImpl().setInitCustomMaker(maker);
        maker.maxNetworkThreadCount(download.getMaxRetryTimes())
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.
                        Configuration()
                        .connectTimeout(download.getConnectTimeout())
                        .readTimeout(download.getReadTimeout())))
                .commit();
        initialized = true;
    }

    /**
     * download service show foreground notification.
     *
     * @param application Application
     * @param title       download state info.
     */
    public static void showForegroundNotification(Application application, String title) {
        // The same channel id string is used for the notification and the foreground service
        // config, so both must stay in step.
        Notification notification = new NotificationCompat.Builder(application, "fileDownLoadChannel")
                .setSmallIcon(application.getApplicationInfo().icon)
                .setContentText(application.getApplicationInfo().name)
                .setContentTitle(title)
                .build();
        ForegroundServiceConfig foregroundServiceConfig = new ForegroundServiceConfig.Builder()
                .notification(notification)
                .notificationChannelId("fileDownLoadChannel")
                .notificationChannelName("fileDownLoadChannel")
                .needRecreateChannelId(true)
                .notificationId(application.getApplicationInfo().icon)
                .build();
        FileDownloader.setupOnApplicationOnCreate(application).foregroundServiceConfig(foregroundServiceConfig).commit();
    }

    public static TEDownloadConfig getConfig() {
        return config;
    }
}
