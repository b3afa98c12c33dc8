/*
 * Builds analytics records as JSON objects and uploads them through a pluggable sender, encrypting
 * most payloads. Public send methods capture their arguments and queue the work on one of four
 * single-thread executors, so records of one kind are built in call order; start and location data
 * are first delayed on a main-thread Handler. Page views, events and product records wait in an
 * EventController buffer and are posted once its count reaches a threshold, or dropped once it
 * passes maxCacheCount. Session id and eventCounter are shared mutable state read by every
 * executor, and postJson is synchronized, so array posts go out one at a time.
 */
package com.qualerel.track;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.qualerel.crypto.Crypto;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class NTrack {

    private Context context;

    private ITrackSender trackSender;

    private EventController eventController;

    private Handler mainHandler;

    private String deviceId;
    private String appKey;
    private String channelId;
    private String appVersion;
    private String wakeRefid;
    /**
     * Guarded by oaidLock in requestOaid, these two fields stop OAID fetching once a value has
     * arrived or after three attempts: the count passes at 0, 1 and 2 and blocks at 3.
     */
    private boolean oaidFetched;
    private int oaidRetryCount;
    /**
     * Package-private so the task classes can read it. It is incremented only in sendPageView and
     * reset in resetSession, so other record types carry the page-view count so far in the
     * session.
     */
    int eventCounter;
    private InfoProviderWrapper infoProvider;
    private String sessionId;
    private boolean debugToast;
    /**
     * An upload method finds more records than this in a buffer, it discards them without sending;
     * with the default 30, a buffer of 31 is dropped.
     */
    public static int maxCacheCount = 30;

    /**
     * Each executor has one thread, so tasks of one kind run in submission order. The network
     * executor is shared by cache flushing, start data, page-name checks, event lists and location
     * data.
     */
    private ExecutorService networkExecutor;
    private ExecutorService eventExecutor;
    private ExecutorService pageViewExecutor;
    private ExecutorService orderExecutor;
    /**
     * Name of the previous page view, written into the next one; it is read and written only on
     * the page-view executor thread.
     */
    private String lastPageTag;
    private String oaid;
    /**
     * Time of the last OAID request that got past the throttle; requests within 5000 ms of it are
     * skipped.
     */
    private long lastUploadTime;
    private final Object oaidLock = new Object();
    /**
     * Event and product buffers are posted once they hold at least this many records.
     */
    private int flushThreshold = 10;

    /**
     * trackSender 为 null 时使用默认实现
     *
     * @param infoProvider
     * @param trackSender
     */
    public NTrack(Context context, ITrackInfoProvider infoProvider, ITrackSender trackSender) {
        eventCounter = 0;
        // The Handler is bound to the main looper, so delayed callbacks run on the main thread
        // whichever thread built the tracker.
        mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;

        this.infoProvider = new InfoProviderWrapper(infoProvider);

        if (trackSender == null) {
            this.trackSender = new DefaultTrackSender();
        } else {
            this.trackSender = trackSender;
        }

        eventController = new EventController(this.context);

        networkExecutor = Executors.newSingleThreadExecutor();
        eventExecutor = Executors.newSingleThreadExecutor();
        pageViewExecutor = Executors.newSingleThreadExecutor();
        orderExecutor = Executors.newSingleThreadExecutor();

        // Must run after infoProvider is wrapped above, because initIds reads every id from it.
        initIds();
    }

    /**
     * Caches device id, app key, channel, version and refer id once; putCommonFields sends these
     * cached values, while the user id is read fresh for each record.
     */
    private void initIds() {
        deviceId = infoProvider.getImei();
        appKey = infoProvider.getAppId();
        channelId = infoProvider.getChannel();
        appVersion = infoProvider.getVersionName();
        sessionId = TrackUtil.createSessionId();
        wakeRefid = infoProvider.getReferId();

        requestOaid();
    }

    //获取 OAID
    private void requestOaid() {
        Application context = BaseApplication.getInstance();
        // Returns without fetching when skipping is configured, when fetching isn't permitted, or
        // when OAID is unavailable or disallowed on this device.
        if (TrackUtil.shouldSkipOaid()) {
            return;
        }
        boolean bool = TrackUtil.canFetchOaid(context);
        if (!bool) {
            return;
        }
        boolean bool1 = DeviceInfoUtil.isOaidAvailable(context);
        if (bool1 && BaseAppInfoUtil.isOaidAllowed()) {
            LogUtil.info("");
            long mCurrentTime = System.currentTimeMillis();
            // Throttle: with a call at t=1000 and another at t=4000, the second is ignored because
            // only 3000 ms have passed. The timestamp is set before the lock is checked.
            if (mCurrentTime - lastUploadTime > 5000) {
                lastUploadTime = mCurrentTime;
                synchronized (oaidLock) {
                    if (oaidFetched || oaidRetryCount > 2) {
                        return;
                    }
                    oaidRetryCount++;
                    // The callback stores the OAID and marks it fetched, which blocks later
                    // attempts. Until it fires, getOaid returns the previous value, which is null
                    // at first.
                    MiitHelper mHelper = new MiitHelper(
                            new MiitHelper.AppIdsUpdater() {
                                @Override
                                public void onOaidUpdated(String oaid) {
                                    oaidFetched = true;
                                    NTrack.this.oaid = oaid;
                                    NBSAppAgent.setOaidData(oaid);
                                }
                            });
                    mHelper.initSdk(context);
                }
            }
        }
    }

    /**
     * Uploads device info only when the provider supplies a non-empty report token. It is called
     * synchronously from the start-data task on the network executor.
     */
    private void reportDeviceInfo() {
        if (!TextUtils.isEmpty(infoProvider.getReportToken())) {
            TrackUtil.uploadDeviceInfo(context
                    , infoProvider.getReportAppId()
                    , infoProvider.getReportKey()
                    , infoProvider.getReportToken()
                    , infoProvider.getReportVersion()
            );
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public void flushEvents() {
        // Persists the buffered events through the controller; Track.flushEvents calls clearCache
        // right after this.
        eventController.saveToCache();
    }

    /**
     * Tasks already queued read whichever session id and counter are current when they run. Start
     * and location records capture the session id at call time instead.
     */
    public void resetSession() {
        eventCounter = 0;
        sessionId = TrackUtil.createSessionId();
    }

    /**
     * Moves cache loading off the caller's thread; Track.onBackground uses this path.
     */
    public void flushInBackground() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                flushCachedData();
            }
        };
        networkExecutor.execute(r);
    }

    /**
     * 发送缓存的数据
     */
    public void flushCachedData() {
        // Any exception from loading the cache is swallowed, so a failed load does nothing
        // visible.
        try {
            eventController.loadFromCache();
        } catch (Exception e) {
        }
    }


    /**
     * With more than maxCacheCount pending product records, the buffer is cleared unsent. With
     * flushSize or more, the records are posted encrypted and cleared only when the sender
     * returned non-null, so a failed post keeps them for the next call.
     */
    public void uploadTrajectory(int flushSize) {
        if (eventController.getPendingTrackCount() > maxCacheCount) {
            eventController.clearPendingTracks();
            return;
        }
        if (eventController.getPendingTrackCount() >= flushSize) {
            String r = postJsonArray("https://log.example/wireless/Trajectory/1/SDKResourceData", eventController.getPendingTracks());
            if (null != r) {
                eventController.clearPendingTracks();
            }
        }
    }

    /**
     * Identity fields shared by every record built from device or common fields: cached provider
     * ids, did, tourist id, guest flag and user id. An empty or null user id is sent as "0".
     */
    private void putCommonFields(JSONObject o) throws JSONException {
        o.put("", deviceId);
        o.put("", appKey);
        o.put("", channelId);
        o.put("", appVersion);
        o.put("did", TrackUtil.getDid(context));
        o.put("touristId", DeviceInfoUtil.getTouristId());
        o.put("isGuest", BaseAppInfoUtil.isGuest() + "");
        String uid = infoProvider.getUserId();
        if (TextUtils.isEmpty(uid)) {
            uid = "0";
        }
        o.put("uid", uid);
        o.put("", wakeRefid);
        o.put("", "1");
    }

    /**
     * Adds the common fields plus locale, OAID and location data. Optional values go through
     * putIfNotEmpty so absent ones are left out. getOaid may start another OAID request when none
     * is held yet.
     */
    void putDeviceFields(JSONObject o) throws JSONException {
        putCommonFields(o);

        o.put("", TrackUtil.getLocale());
        putIfNotEmpty(o, "oaid", getOaid());
        // 发送经纬度等
        putIfNotEmpty(o, "lon", infoProvider.getLongitude());
        putIfNotEmpty(o, "lat", infoProvider.getLatitude());
        String city = infoProvider.resolveCity(context);
        putIfNotEmpty(o, "coty", city);
        putIfNotEmpty(o, "", infoProvider.resolveCounty(context));
        putIfNotEmpty(o, "", infoProvider.resolveProvince(context));
        putIfNotEmpty(o, "cont", infoProvider.resolveCountry(context));
        putIfNotEmpty(o, "", infoProvider.getAreaCode());
        putIfNotEmpty(o, "", infoProvider.getPoi());
        putIfNotEmpty(o, "wakeRefid", infoProvider.getWakeRefid());

    }

    /**
     * post 普通数据
     */
    final String postPlain(String url, JSONArray jsonArray) {
        // Unencrypted counterpart of postJsonArray, used by OrderDataTask.
        return postJson(url, jsonArray, false);
    }

    public int getEventCounter() {
        return eventCounter;
    }

    /**
     * The event id and session id are taken at call time, but the device data is gathered later on
     * the network executor, after delay milliseconds. retry is sent exactly as passed.
     */
    public void sendStartData(final String retry, final int delay) {
        final JSONArray dataList = new JSONArray(); // jsonObject的集合
        final JSONObject object = new JSONObject();
        try {
            object.put("", TrackUtil.createEventId());
            object.put("", sessionId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    putDeviceFields(object);
                    object.put("", Build.VERSION.RELEASE);
                    object.put("api_level", Build.VERSION.SDK_INT + "");
                    object.put("", TrackUtil.isRooted() ? "1" : "0");
                    object.put("", Build.MANUFACTURER);
                    object.put("", Build.MODEL);

                    // Screen size comes from getRealSize, the full display including system bars;
                    // density comes from the display metrics.
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics dm = new DisplayMetrics();
                    Display display = wm.getDefaultDisplay();
                    display.getMetrics(dm);
                    Point realSize = new Point();
                    display.getRealSize(realSize);
                    int mw = realSize.x;
                    int mh = realSize.y;
                    // Width and height are joined with no separator: 1080 and 2340 give
                    // "10802340".
                    object.put("", mw + "" + mh);
                    object.put("", dm.densityDpi);
                    object.put("opid", TrackUtil.getOpenUdid(context));

                    // MAC, IMEI and IMSI are added only when the provider allows it. A
                    // SecurityException from the IMEI or IMSI lookup is caught, so the rest of the
                    // record is still sent.
                    if (infoProvider.canCollectDeviceIds()) {
                        String mac = DeviceInfoUtil.getMacAddress(context);
                        putIfNotEmpty(object, "", mac);
                        try {
                            String imei = DeviceInfoUtil.getImei(context);
                            putIfNotEmpty(object, "", imei);
                            String subId = DeviceInfoUtil.getImsi(context);
                            putIfNotEmpty(object, "", subId);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                    object.put("idfa", "");
                    object.put("", "");
                    String network = TrackUtil.getNetworkType(context);
                    object.put("", network);
                    object.put("", "" + TrackUtil.getCarrierOperator(context));
                    putIfNotEmpty(object, "", infoProvider.getAndroidId());
                    putIfNotEmpty(object, "", infoProvider.getDeviceImgId());
                    putIfNotEmpty(object, "", infoProvider.getMiPushId());
                    putIfNotEmpty(object, "", TrackUtil.getPushId(context));
                    object.put("clientid", infoProvider.getClientId());
                    object.put("retry", retry);
                    reportDeviceInfo();
                    dataList.put(object);
                    postJsonArray("https://log.example/wireless/Trajectory/1/SDKStartData", dataList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        // The delay runs on the main handler, then the work is passed to the network executor, so
        // the collection and the HTTP post never run on the main thread.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                networkExecutor.execute(r);
            }
        }, delay);
    }

    /**
     * TextUtils.isEmpty is true for null and for zero-length strings, so both leave the key unset.
     */
    void putIfNotEmpty(JSONObject o, String key, String v) throws JSONException {
        if (!TextUtils.isEmpty(v)) {
            o.put(key, v);
        }
    }


    /**
     * Same drop-or-post policy as uploadTrajectory, applied to the session page-view buffer.
     */
    public void uploadPageViews(int flushSize) {
        if (eventController.getSessionEventCount() > maxCacheCount) {
            eventController.clearSessionEvents();
            return;
        }
        if (eventController.getSessionEventCount() >= flushSize) {
            String r = postJsonArray("https://log.example/wireless/Trajectory/1/SDKPageViewData", eventController.getSessionEvents());
            if (null != r) {
                eventController.clearSessionEvents();
            }
        }
    }

    /**
     * The whole record is built on the page-view executor, including the counter increment and the
     * lastPageTag swap, so consecutive page views get consecutive counts and correct previous
     * pages.
     */
    public void sendPageView(final String pageName, final String tag, final boolean isInterneted, final String refer, final String click, final String rcid, final String rcity, final String expandField) {

        final Runnable r = new Runnable() {
            @Override
            public void run() {
                showDebugToast(tag, "", "", "", "", pageName);
                if (infoProvider.isPageNameVerifyEnabled()) {
                    // The page-name check is queued separately on the network executor and sent
                    // unencrypted; its result is ignored.
                    sendPageNameVerify(pageName);
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("", TrackUtil.createEventId());
                    object.put("", sessionId);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                try {
                    putDeviceFields(object);
                    eventCounter++;
                    object.put("", "" + eventCounter);
                    // The previous page name is written before lastPageTag is replaced, so the
                    // first page view of the tracker has no previous page.
                    if (!TextUtils.isEmpty(lastPageTag)) {
                        object.put("", lastPageTag);
                    }
                    object.put("", pageName);
                    lastPageTag = pageName;
                    putIfNotEmpty(object, "tag", tag);
                    object.put("", TrackUtil.getNetworkType(context));
                    object.put("", isInterneted ? "1" : "0");
                    object.put("", refer);
                    putIfNotEmpty(object, "", click);
                    putIfNotEmpty(object, "rcid", rcid);
                    putIfNotEmpty(object, "rcity", rcity);
                    putIfNotEmpty(object, "expandfield", expandField);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                eventController.addSessionEvent(object);
                // flushSize 1 posts every buffered page view at once; if the post fails they stay
                // buffered until the next page view.
                uploadPageViews(1);
            }
        };
        pageViewExecutor.execute(r);
    }

    /**
     * Posts a small plain-JSON object with the page name and the cached app version, without
     * encryption.
     */
    private void sendPageNameVerify(final String pageName) {
        final Runnable r = new Runnable() {
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    object.put("pageName", pageName);
                    object.put("appVersion", appVersion);
                    object.put("", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postData("http://verify.example/biopenapi/pageNameVerify", NBSJSONObjectInstrumentation.toString(object), false);
            }
        };
        networkExecutor.execute(r);
    }

    public void sendEvent(final String tag, final String category, final String action, final String label, final String value, final String pageName, final String realeventid) {
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                showDebugToast(tag, category, action, label, value, pageName);
                JSONObject object = new JSONObject();
                try {
                    object.put("", TrackUtil.createEventId());
                    object.put("", sessionId);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                try {
                    putDeviceFields(object);
                    // The counter is read, not incremented, so an event carries the number of page
                    // views recorded so far in the session.
                    object.put("", "" + eventCounter);
                    putIfNotEmpty(object, "tag", tag);
                    object.put("", category);
                    putIfNotEmpty(object, "act", action);
                    putIfNotEmpty(object, "", label);
                    putIfNotEmpty(object, "", value);
                    putIfNotEmpty(object, "realeventid", realeventid);
                    object.put("", pageName);
                    object.put("", TrackUtil.getNetworkType(context));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                eventController.addTrackEvent(object);
                // Events accumulate until flushThreshold (10) are buffered, then go out in one
                // encrypted post.
                uploadEventList(flushThreshold);
            }
        };
        eventExecutor.execute(r);
    }

    /**
     * Encrypted post; returns the sender's reply, or null when serialising, encrypting or sending
     * failed.
     */
    String postJsonArray(String url, JSONArray jsonArray) {
        return postJson(url, jsonArray, true);
    }

    /**
     * Event ids, session id and counter are stamped on the caller's thread; device fields, tag and
     * network type are added later on the network executor. The objects are changed in place and
     * posted directly, without the buffer. Every element must be a JSONObject, because the cast
     * throws otherwise.
     */
    public void sendEventListData(String tag, final JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject object = (JSONObject) array.get(i);
                object.put("", TrackUtil.createEventId());
                object.put("", sessionId);
                object.put("", "" + eventCounter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object;
                    try {
                        object = (JSONObject) array.get(i);
                        putDeviceFields(object);
                        putIfNotEmpty(object, "tag", tag);
                        object.put("", TrackUtil.getNetworkType(context));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                postJsonArray("https://log.example/wireless/Trajectory/1/SDKSaveEventListData", array);
            }
        };
        networkExecutor.execute(r);
    }

    /**
     * Starts another request while no OAID is held, subject to the 5 s throttle and the
     * three-attempt limit. It returns the current value at once, possibly null, without waiting.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            requestOaid();
        }
        return oaid;
    }

    /**
     * Same drop-or-post policy for the event buffer: sendEvent calls it with 10 and UploadAllTask
     * with 1.
     */
    public void uploadEventList(int flushSize) {
        if (eventController.getTrackEventCount() > maxCacheCount) {
            eventController.clearTrackEvents();
            return;
        }
        if (eventController.getTrackEventCount() >= flushSize) {
            String r = postJsonArray("https://log.example/wireless/Trajectory/1/SDKSaveEventListData", eventController.getTrackEvents());
            if (null != r) {
                eventController.clearTrackEvents();
            }
        }
    }

    /**
     * Runs on the order executor; the record joins the pending-track buffer and is posted once at
     * least flushThreshold records are waiting.
     */
    public void sendProductEvent(final String tag, final String pid, final String rcid, final String rcity,
                                 final String desc) {

        final Runnable r = new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    object.put("", TrackUtil.createEventId());
                    object.put("", sessionId);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                try {
                    putDeviceFields(object);
                    object.put("", "" + eventCounter);
                    putIfNotEmpty(object, "tag", tag);
                    object.put("pid", pid);
                    object.put("rcid", rcid);
                    object.put("", rcity);
                    putIfNotEmpty(object, "desc", desc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                eventController.addPendingTrack(object);
                uploadTrajectory(flushThreshold);
            }
        };
        orderExecutor.execute(r);

    }

    /**
     * Location values are read from the provider at call time, not when the delayed task runs.
     */
    void sendLocationTrack(final String pageName, int delay) {
        String lon = infoProvider.getLongitude();
        String lat = infoProvider.getLatitude();
        String addr = infoProvider.getAddress();
        sendLocationDelayed(pageName, lon, lat, addr, delay);
    }

    void sendLocationDelayed(final String pageName, final String longitude, final String latitude, final String addr, int delay) {
        final JSONObject object = new JSONObject();
        try {
            object.put("", TrackUtil.createEventId());
            object.put("", sessionId);
            object.put("", pageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the common fields are added here, so location records carry no OAID or
                    // locale.
                    putCommonFields(object);
                    object.put("", "" + eventCounter);
                    object.put("lon", longitude);
                    object.put("lat", latitude);
                    object.put("", addr);
                    String city = infoProvider.resolveCity(context);
                    putIfNotEmpty(object, "coty", city);
                    putIfNotEmpty(object, "", infoProvider.resolveCounty(context));
                    putIfNotEmpty(object, "", infoProvider.resolveProvince(context));
                    putIfNotEmpty(object, "cont", infoProvider.resolveCountry(context));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Object json = object;

                // The object is never null and is always a JSONObject, so the instrumented
                // toString branch is the one taken; the result is posted encrypted through
                // postData directly.
                postData("", null == json ? null : (!(json instanceof JSONObject) ? json.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) json)), true);
            }
        };
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                networkExecutor.execute(r);
            }
        }, delay);

    }

    /**
     * @param isEncrypt  是否加密上传
     */
    private synchronized String postJson(String url, JSONArray jsonObject, boolean isEncrypt) {

        // A serialisation failure leaves data null and returns null without sending; for example a
        // null array throws in toString, which is caught. The method is synchronized on this
        // tracker, so posts from different executors don't overlap.
        try {
            // 发送请求
            Object json = jsonObject;
            String data = null;
            try {
                data = !(json instanceof JSONArray) ? json.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) json);
            } catch (Exception e) {
            }

            if (data != null) {
                return postData(url, data, isEncrypt);
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * In debug mode it logs the last path segment and the payload before encryption. When
     * encrypting, the Crypto output is Base64-encoded without line breaks. Any exception returns
     * null, which the upload methods treat as failure, keeping their buffers.
     */
    private String postData(String url, String data, boolean isEncrypt) {
        try {

            if (Track.debugEnabled) {
                Log.v("track2", url.substring(url.lastIndexOf("/")));
                Log.v("track2", data);
            }
            if (isEncrypt) {
                byte[] bytes = Crypto.encryptTrack(data);
                data = new String(Base64.encode(bytes, Base64.NO_WRAP));
            }

            if (null != trackSender) {
                return trackSender.sendRequest(url, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void clearCache() {
        eventController.deleteCache();
    }

    /**
     * A toast appears only when debugToast is on and the caller is on the main thread; on any
     * other thread nothing is shown.
     */
    private void showDebugToast(final String tag, final String category, final String action, final String label, final String value, final String pageName) {
        if (!debugToast) {
            return;
        }

        final String msg = " tag = " + tag + "\n category = " + category +
                "\n action = " + action +
                "\n label = " + label +
                "\n value = " + value +
                "\n pageName = " + pageName;

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uploads all three buffers with flushSize 1, so any non-empty buffer within maxCacheCount is
     * posted; track must be set before run.
     */
    static class UploadAllTask implements Runnable {

        NTrack track;

        @Override
        public void run() {
            track.uploadPageViews(1);
            track.uploadEventList(1);
            track.uploadTrajectory(1);
        }
    }
}
