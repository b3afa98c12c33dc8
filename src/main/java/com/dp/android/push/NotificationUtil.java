/*
 * Turns a MessageBoxItem into either a direct broadcast or a system notification whose tap fires
 * ClickReceiver. show first reports arrival, then packs the item's fields into an Intent, and
 * finally either sends the Intent or wraps it in a PendingIntent. The static notificationId is
 * shared across calls and advanced after each post, so within one process later notifications do
 * not replace earlier ones. On Android 8.0 and later a channel must exist before posting, and show
 * creates it itself.
 */
package com.dp.android.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import com.dp.android.elong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送通知工具类
 */
public class NotificationUtil {
    /**
     * Sent only as an extra; the PendingIntent below uses the notification id as its request code.
     */
    public static int requestCode = 10008;
    /**
     * Used both as the notification id and as the PendingIntent request code, starting at 1110 in
     * each process. Because each notification gets a new value, each PendingIntent is distinct.
     * FLAG_UPDATE_CURRENT therefore cannot overwrite the extras of an earlier notification.
     */
    private static int notificationId = 1110;
    /**
     * Must be the same id that createChannel registers and that setChannelId below attaches.
     */
    private static String channelId = "channel_elong";
    private static String channelName = "消息通知";

    public static void show(Context context, MessageBoxItem messageBoxItem) {
        String url = messageBoxItem.geturlstr();
        String title = messageBoxItem.getTitle();
        // The fallback title goes only into the "title" extra. The notification itself still shows
        // messageBoxItem.getTitle().
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(R.string.news);
        }

        //这里只表示上传推送已接收到通知
        PushReportService.reportFeedbackArrived(context, messageBoxItem);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // An explicit intent to ClickReceiver. Its extra keys must match the keys ClickReceiver
        // reads, such as "activeid", "msgId" and "mIsUpgrade".
        Intent intent = new Intent(context, ClickReceiver.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("mIsUpgrade", messageBoxItem.getIsUpgrade());
        intent.putExtra("mVipName", messageBoxItem.getVipName());
        intent.putExtra("pushId", messageBoxItem.getPushId());
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("activeid", messageBoxItem.getActiveId()); //活动ID
        intent.putExtra("msgId", messageBoxItem.getMsgid());
        // In the broadcast path nothing is shown and notificationId is not advanced.
        if (messageBoxItem.isNotificationMsg()) {
            //广播发出给ClickReceiver
            context.sendBroadcast(intent);
        } else {
            //显示通知，点击后广播给ClickReceiver
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Starts as null; the finally block posts whatever value has been assigned by then.
            Notification notification = null;
            try {
                // From Android 8.0 on, a notification without a registered channel is not
                // displayed. For that reason the channel is created and attached only in this
                // branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createChannel(context);
                    Notification.Builder builder = new Notification.Builder(context);
                    builder.setTicker(messageBoxItem.getTitle()).setWhen(System.currentTimeMillis())
                            .setShowWhen(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setSmallIcon(R.drawable.push).setAutoCancel(true)
                            .setContentTitle(messageBoxItem.getTitle()).setContentText(messageBoxItem.getContent())
                            .setContentIntent(pendingIntent).setChannelId(channelId);
                    notification = builder.build();
                } else {
                    Notification.Builder builder = new Notification.Builder(context);
                    builder.setTicker(messageBoxItem.getTitle()).setWhen(System.currentTimeMillis())
                            .setShowWhen(true).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setSmallIcon(R.drawable.push).setAutoCancel(true)
                            .setContentTitle(messageBoxItem.getTitle()).setContentText(messageBoxItem.getContent())
                            .setContentIntent(pendingIntent);
                    notification = builder.build();
                }
            } catch (Exception e) {
                // Used if building throws. This bare notification has an icon, time, ticker and
                // auto-cancel but no content intent, so tapping it does not reach ClickReceiver.
                notification = new Notification();
                notification.when = System.currentTimeMillis();
                notification.tickerText = messageBoxItem.getTitle();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.icon = R.drawable.push;
            } finally {
                // Runs after either building path, so a notification is always posted and the id
                // always advances.
                notificationManager.notify(notificationId, notification);
                notificationId++;
            }


        }

    }


    /**
     * 创建通知渠道，android 8.0适配
     */
    public static void createChannel(Context context) {
        // Does nothing below Android 8.0. Otherwise it registers the single channel at default
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            List<NotificationChannel> channelList = new ArrayList<>();
            channelList.add(channel);
            ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannels(channelList);
        }
    }
}
