/*
 * Posts notifications built from a NotiEntity and chooses the tap target by whether a given
 * package has a running task. showNotificationWithIntent uses the caller's Intent when one is
 * given. Otherwise it opens the click URL with a VIEW intent or routes it to the home activity,
 * and records the entity's show event. It creates the notification channel on Android O and later,
 * falls back to a bare Notification if building throws, and posts from a finally block under an
 * incrementing id.
 */
package com.velralio.lib.awareness;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.base.BaseApplication;
import com.velralio.base.service.SaviorService;
import com.velralio.lib.awareness.entity.NotiEntity;

import java.util.ArrayList;
import java.util.List;

public class NotificationUtil {
	/**
	 * Static, so it restarts at 1110 in each new process and is incremented after every post,
	 * keeping ids distinct within that process.
	 */
	private static int notificationId = 1110;
	/**
	 * Used by the builder and by createNotificationChannel; both must match for posts on Android O
	 * and later.
	 */
	private static String channelId = "channel_elong";
	private static String channelName = "消息通知";

	public static void showNotification(NotiEntity noti) {
		// A null Intent makes the tap target come from the entity's click URL.
		showNotificationWithIntent(noti, null);
	}

	public static void showNotificationWithIntent(NotiEntity noie, Intent nIntent) {
		Context context = BaseApplication.getInstance();
		// A null entity posts nothing.
		if (noie == null) {
			return;
		}
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = nIntent;
		if (null == intent) {
			// With no matching running task, the click URL opens through a generic VIEW intent;
			// otherwise it goes to the home activity as an extra.
			if (!isElongAppOnTop()) {
				intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(noie.getClickUrl());
				intent.setData(content_url);
				} else {
				try {
					// Looked up by name at run time; if the class cannot be loaded, the stack
					// trace is printed and nothing is posted.
					Class<?> activityClass = Class.forName("com.velralio.activity.others.TabHomeActivity");
					intent = new Intent(context, activityClass);
					intent.putExtra("ELONG_ROUTE_PARAMS", noie.getClickUrl());
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			// The show event is tracked only when the Intent was built here, not when the caller
			// supplied one.
			traceEvent(noie.getShowData());
		}
		// The notification id is the request code, so each notification keeps its own extras.
		PendingIntent mPendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification mNotification = null;
		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
		bigTextStyle.bigText(noie.getContent());
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channelId);
		try {
			// From Android O a channel is required, so it is created before posting.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				createNotificationChannel(context);
				// Same builder chain as the branch below, plus the big-text style set after it.
				builder.setTicker(noie.getTitle())
						.setWhen(System.currentTimeMillis())
						.setShowWhen(true)
						.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
						.setSmallIcon(noie.getType())
						.setAutoCancel(true)
						.setContentTitle(noie.getTitle())
						.setContentText(noie.getContent())
						.setContentIntent(mPendingIntent);
				builder.setStyle(bigTextStyle);
			}else {
				// Below O no big-text style is set and no channel is created.
				builder.setTicker(noie.getTitle())
						.setWhen(System.currentTimeMillis())
						.setShowWhen(true)
						.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
						.setSmallIcon(noie.getType())
						.setAutoCancel(true)
						.setContentTitle(noie.getTitle())
						.setContentText(noie.getContent())
						.setContentIntent(mPendingIntent);
			}

			mNotification = builder.build();
		} catch (Exception e) {
			// Fallback when building throws: a bare Notification with time, ticker, auto-cancel
			// and icon, but no content intent or text.
			mNotification = new Notification();
			mNotification.when = System.currentTimeMillis();
			mNotification.tickerText = noie.getTitle();
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			mNotification.icon = noie.getType();
		} finally {
			// Runs after the fallback too, and the id is bumped afterwards so the next post does
			// not replace this one.
			mNotificationManager.notify(notificationId, mNotification);
			notificationId++;
		}
	}

	private static void traceEvent(EventData eventData) {
		// Null event data is skipped.
		if (eventData != null) {
			SaviorService.getSaviorService().trackEvent(eventData);
		}
	}

	/**
	 * 创建通道
	 */
	public static void createNotificationChannel(Context context) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			// The platform allows creating a channel that already exists, so this can run on every
			// post.
			NotificationChannel testChannel = new NotificationChannel(channelId,
					channelName,
					NotificationManager.IMPORTANCE_DEFAULT);
			List<NotificationChannel> channelList = new ArrayList<>();
			channelList.add(testChannel);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannels(channelList);
		}
	}
	/**
	 * app 是否在最前面
	 */
	public static boolean isElongAppOnTop() {
		Context context = BaseApplication.getInstance();
		boolean isTop = false;
		try {
			// Scans at most 100 running tasks, matching the package against either the top or the
			// base activity of each.
			android.app.ActivityManager activityManager = (android.app.ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager
					.getRunningTasks(100);
			for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfoList) {
				if (runningTaskInfo.topActivity.getPackageName().equals("com.dp.android.elong")
						|| runningTaskInfo.baseActivity.getPackageName().equals("com.dp.android.elong")) {
					isTop = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isTop;
	}
}
