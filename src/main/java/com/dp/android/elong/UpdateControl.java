/*
 * Downloads an application package into the cache directory and shows a progress notification
 * until the file goes to the installer or the failure is reported. One shared instance holds the
 * context, the package path and the notification state. download starts the transfer, and its
 * listener creates the notification on start and refreshes it on progress. On completion it
 * installs, shows a toast that an update is running, or deletes the file. cancelNotification
 * clears the notification state and the shared instance, so the next getInstance call builds a
 * fresh one.
 */
package com.dp.android.elong;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.velralio.android.filedownload.TEDownloadTask;
import com.velralio.android.filedownload.listener.TEDownloadCompleteType;
import com.velralio.android.filedownload.listener.TEDownloadListener;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.utils.FileUtil;

public class UpdateControl {

    // 上下文
    private Context context;
    // 通知编号
    private int notificationId = 100;
    // 通知
    private Notification notification = null;
    // 通知管理
    private NotificationManager notificationManager = null;
    private String apkPath = null;
    private static UpdateControl instance = null;
    private Activity activity;

    private UpdateControl() {

    }

    /**
     * Writes through the static instance, so getInstance must be called first. The stored activity
     * is preferred for the failure toast while it is still alive.
     */
    public UpdateControl setActivity(Activity activity) {
        instance.activity = activity;
        return instance;
    }

    /**
     * 下载失败回调
     */
    private void onDownloadFailed() {
        // Falls back to the stored context when the activity is missing or finishing, so the error
        // toast can still appear.
        if (activity != null && !activity.isFinishing()) {
            Utils.showToast(activity, activity.getString(R.string.apk_download_error), true);
        } else {
            Utils.showToast(context, context.getString(R.string.apk_download_error), true);
        }

        FileUtil.deleteFile(apkPath);

        cancelNotification();
    }

    private void installApk() {
        FileUtil.installApk(context, apkPath);
        // Handing off to the installer also resets the singleton, so a later update starts with
        // new state.
        cancelNotification();
    }

    /**
     * 创建通知
     */
    private void showNotification() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. The id must match the one given to the builder
        // below, or the notification does not appear on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_download";
            String channelName = "下载通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription("下载进度提示");
            channel.enableVibration(false);            //震动
            channel.setVibrationPattern(new long[]{0});
            notificationManager.createNotificationChannel(channel);
        }
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.update_notification);
        if (AppInfoUtil.getPackageNameFromApp().equals("com.dp.android.elong")) {
            contentView.setImageViewResource(R.id.update_imageview, R.drawable.icon_travel);
        } else {
            contentView.setImageViewResource(R.id.update_imageview, R.drawable.icon_hotel);
        }
        // The bar maximum is 100, so the values from updateProgress are plain percentages.
        contentView.setProgressBar(R.id.update_progressbar, 100, 0, false);
        contentView.setTextViewText(R.id.update_textview, AppInfoUtil.getAppLabelFromApp() + "正在更新0%");

        NotificationCompat.Builder build = new NotificationCompat.Builder(context, "channel_download");
        build.setCustomContentView(contentView);
        build.setSmallIcon(R.drawable.update_icon);
        build.setContent(contentView);
        build.setTicker(AppInfoUtil.getAppLabelFromApp() + "开始更新");
        build.setPriority(1);
        // Keeps the repeated notify calls from updateProgress from alerting the user again each
        // time.
        build.setOnlyAlertOnce(true);
        notification = build.build();
        int version = Integer.parseInt(Build.VERSION.SDK);
        notificationManager.notify(notificationId, notification);
    }

    public static UpdateControl getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateControl();
            // The context and path are captured only on first creation. Later calls with another
            // context return the existing instance unchanged until cancelNotification resets it.
            instance.context = context;
            instance.apkPath = context.getCacheDir().getAbsolutePath() + "/elong.apk";
        }
        return instance;

    }

    /**
     * 更新 下载进度
     *
     * @param progress
     */
    private void updateProgress(int progress) {
        // Reuses the notification built in showNotification, so onStarted must have run first.
        // Posting again under the same id replaces the shown entry.
        notification.contentView.setTextViewText(R.id.update_textview, AppInfoUtil.getAppLabelFromApp() + "正在更新" + progress + "%");
        notification.contentView.setProgressBar(R.id.update_progressbar, 100, progress, false);
        notificationManager.notify(notificationId, notification);

    }

    /**
     * 下载
     *
     * @param url
     */
    public void download(String url, int type) {
        TEDownloadTask downloadTask = new TEDownloadTask.Builder(url)
                .setPath(apkPath)
                .setForceRedownload(true)
                .setCallbackInterval(1000)
                .setListener(new TEDownloadListener() {
                    @Override
                    public void onStarted(TEDownloadTask task) {
                        showNotification();
                    }

                    @Override
                    public void onProgress(TEDownloadTask task, int total, int increase) {
                        if (total > 0) {
                            // Integer percentage example: total 5000 gives 5000 / 100 = 50, and
                            // increase 2500 gives 2500 / 50 = 50 percent.
                            updateProgress(increase / (total / 100));
                        } else {
                            updateProgress(0);
                        }
                    }

                    @Override
                    public void onComplete(TEDownloadTask task, TEDownloadCompleteType type, Throwable t) {
                        if (type == TEDownloadCompleteType.SUCCESS) {
                            installApk();
                        } else if (type == TEDownloadCompleteType.RUNNING) {
                            Toast.makeText(context, AppInfoUtil.getAppLabelFromApp() + "正在更新", Toast.LENGTH_LONG).show();
                        } else {
                            onDownloadFailed();
                        }
                    }
                })
                .build();
        downloadTask.start();
    }

    /**
     * 取消通知
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);

        }
        notification = null;
        notificationManager = null;
        // Clearing the singleton makes the next getInstance call capture a new context and path.
        instance = null;
    }
}
