/*
 * Singleton facade over one NTrack. Static setters hold the provider, sender and debug flag that
 * getInstance passes to the tracker it creates, and instance methods turn app calls into tracker
 * sends with the current TraceTag. The lifecycle methods flush buffers and begin a new session
 * after more than 30 minutes in the background.
 */
package com.qualerel.track;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qualerel.track.data.PageExtra;

import org.json.JSONArray;
import org.json.JSONException;

public class Track {
	public static boolean trackFlag;

	/**
	 * volatile so the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile Track instance = null;

	private static ITrackInfoProvider infoProvider;

	private static ITrackSender trackSender;

	private NTrack tracker;

	public static String appChannel;

	private long lastActiveTime;

	private String lastPageName = "";

	private boolean started = false;

	public static boolean debugEnabled = false;

	/**
	 * The provider and sender are read only here, so setInfoProvider and setSender must be called
	 * before the first getInstance; later calls don't reach the existing tracker.
	 */
	private Track(Context context) {
		tracker = new NTrack(context.getApplicationContext(), infoProvider,
				trackSender);
	}

	public static void setInfoProvider(ITrackInfoProvider infoProvider) {
		Track.infoProvider = infoProvider;
	}

	public static void setSender(ITrackSender sender) {
		trackSender = sender;
	}

	public static void setDebugMode(boolean enabled) {
		debugEnabled = enabled;
	}

	public static void setTrackEnabled(boolean enable) {
		TrackUtil.setEnabled(enable);
	}

	public static void warmUp(Context context) {
	}

	public static Track getInstance(Context context) {
		if (instance == null) {
			synchronized (Track.class) {
				if (instance == null) {
					if (debugEnabled) {
						Log.v("Track", "Track instance");
					}
					instance = new Track(context);
				}
			}
		}
		return instance;
	}

	public boolean isStarted() {
		return started;
	}

	public void onBackground() {
		lastActiveTime = System.currentTimeMillis();
		tracker.flushInBackground();
	}

	public void onForeground() {
		// lastActiveTime starts at 0, so a first onForeground without an earlier onBackground sees
		// a gap far above 1,800,000 ms; it resets the session and sends start data.
		flushEvents();
		// 超过30分钟视为新会话
		if (System.currentTimeMillis() - lastActiveTime > (30 * 60 * 1000)) {
			resetSession();
			sendStart(false);
		}
		lastPageName = "";
	}

	public void onExit() {
		flushEvents();
		started = false;
	}

	public void resetSession() {
		tracker.resetSession();
	}

	public void trackLocation() {
		tracker.sendLocationTrack(lastPageName, 0);
		if ("2".equals(lastPageName)) {
			lastPageName = "";
		}
	}

	public String getOaid() {
		return tracker.getOaid();
	}

	public void trackActivity(Activity activity, String category, String action) {
		trackActivityFull(activity, "", "", category, action, null);
	}

	public void trackActivityDetail(Activity activity, String order, String src, String category, String action) {
		trackActivityFull(activity, order, src, category, action, null);
	}

	public void trackActivityFull(Activity activity, final String order,
			final String src, final String category, final String action,
			String label) {
		String act = "";
		if (null != activity) {
			act = activity.getClass().getSimpleName();
		}
		trackEvent(act, order, src, category, action, label);
	}

	public void trackEventShort(final String category, final String action,
			final String order, final String src, String label) {
		trackEvent(category, action, order, src, label, null);
	}

	public void trackEvent(final String pageName, final String tag, final String category, final String act, final String cht, final String relEventId) {
		tracker.sendEvent(TraceTag.getTraceTag(), tag, category, act, cht, pageName, relEventId);
	}

	/**
	 * 主动上传统计信息
	 */
	public void uploadEvents(JSONArray jsonArry) {
		// Sends in batches of 15: 40 entries go out as 15, 15 and 10. A JSONException while
		// reading an entry returns at once; the batches already handed over are still sent.
		if (jsonArry != null && jsonArry.length() != 0) {
			// 每批最多15条
			JSONArray array = new JSONArray();
			for (int i = 0; i < jsonArry.length(); i++) {
				try {
					array.put(jsonArry.get(i));
				} catch (JSONException e) {
					return;
				}

				if (array.length() == 15) {
					tracker.sendEventListData(TraceTag.getTraceTag(), array);
					array = new JSONArray();
				}
			}

			if (array.length() > 0) {
				tracker.sendEventListData(TraceTag.getTraceTag(), array);
			}
		}
	}

	public int getEventCounter() {
		return tracker.getEventCounter();
	}

	public String getSessionId() {
		return tracker.getSessionId();
	}

	public void trackPage(String productId, String source, String desc) {
		tracker.sendProductEvent(TraceTag.getTraceTag(), productId, desc, source, "");

	}

	public void trackPageWithLabel(String productId, String source, String desc,
			String destCity) {
		tracker.sendProductEvent(TraceTag.getTraceTag(), productId, desc, source, destCity);
	}

	public void sendStart(boolean isstart) {
		tracker.sendStartData(isstart ? "1" : "", 0);
	}

	public void trackPageExtra(String pageName, PageExtra pe) {
		trackPageExtraSub(pageName, pe, null);
	}

	/***
	 * 手动上传 page 数据
	 *
	 * @param pageName
	 * @param expandField
	 *            扩展字段
	 */
	public void trackPageExtraSub(String pageName, PageExtra pe,
			String expandField) {
		// An empty page name is ignored, and a null PageExtra is replaced with a default.
		// trackFlag goes out as the connectivity flag and appChannel as the click value.
		if (TextUtils.isEmpty(pageName)) {
			return;
		}
		if (pe == null) {
			pe = new PageExtra();
		}
		String tag = TraceTag.getTraceTag();
		tracker.sendPageView(pageName, tag, trackFlag, "", appChannel,
				pe.rcid, pe.rcity, expandField);
	}

	public void flushEvents() {
		tracker.flushEvents();
		tracker.clearCache();
	}

	public static String getDeviceId(Context context) {
		return TrackUtil.getOpenUdid(context);

	}

}
