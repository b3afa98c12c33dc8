/*
 * Runs location requests through one shared client and delivers each result to long-lived
 * observers and to one-shot callbacks. init stores the application context and starts a background
 * thread, and the first getInstance builds the singleton with the config passed to init. locate
 * posts startRequest to that thread, which serves a very recent cached place, runs the debug
 * engine, or starts the shared LocationEngine. Engine results pass through DefListener and a
 * LocationProcessor into DefCallback, which caches successes and reschedules the timer.
 * DefCallback then posts to the main thread, where notifySuccess, notifyFailure or finishRequest
 * deliver the result and clear the requesting flag. A main-thread handler also drives request
 * timeouts (message 1) and the periodic timer (message 2).
 */
package com.qualerel.location;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.utils.TraceUtils;
import com.qualerel.location.engine.LocationEngine;
import com.qualerel.location.engine.LocationOption;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.LocationInfo;
import com.qualerel.location.entity.LogInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.location.entity.obj.SdkLog;
import com.qualerel.location.utils.LocationUtil;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Interface of getting Location.
 * 
 */

public class LocationClient {
    /**
     * Static state is set once by init and shared by every use; workHandler runs startRequest on
     * the "location" HandlerThread.
     */
    private static Handler workHandler;
    private static LocationConfig staticConfig;
    /**
     * Only init clears this flag; locate checks it to fail fast before initialisation.
     */
    private static boolean notInitialized = true;
    private static Context appContext;
    /**
     * Last successful place, marked as cache. DefCallback.onSuccess writes it, and startRequest
     * and requestIfStale reuse it when it is young enough.
     */
    private static PlaceInfo cachedPlace;

    /**
     * Observers persist across requests and are notified on the executor; callbacks are one-shot
     * and are removed after delivery on the main thread.
     */
    private CopyOnWriteArraySet<LocationObserver> observers;
    private CopyOnWriteArraySet<LocationCallback> callbacks;
    private Handler mainHandler;
    private ExecutorService executor;
    /**
     * True while a periodic message 2 is scheduled. stopTimer clears it, which also makes an
     * already queued message 2 do nothing.
     */
    private boolean timerRunning;
    private boolean debugMode;
    /**
     * Only a positive value overrides the config interval, and only in debug mode.
     */
    private long debugInterval = -1;
    private ICoordinateHandler coordinateHandler;
    private ILocationLogger logger;
    /**
     * Registered with the shared engine once, on the first startRequest.
     */
    private DefListener engineListener;

    /**
     * Set when each request starts and reset to -1 by fillLogTime, so a result with no matching
     * start logs a cost of -1.
     */
    private long sdkStartTime = -1;

    private LocationConfig config;
    /**
     * Prevents overlapping requests. startRequest sets it, and delivering a success, failure or
     * finish clears it; engine results that arrive while it is false are dropped.
     */
    private boolean requesting;

    private IDebugEngine debugEngine;

    private LocationCallback defaultCallback;
    private long requestStartTime;

    /**
     * The main-looper handler carries timeout and timer messages, and the cached pool runs
     * processing, logging and observer delivery. The observer set stays null until addObserver.
     */
    private LocationClient(LocationConfig config) {
        this.config = config;
        defaultCallback = new DefCallback();
        callbacks = new CopyOnWriteArraySet<>();
        mainHandler = new LocationHandler(Looper.getMainLooper());
        executor = Executors.newCachedThreadPool();
    }

    /**
     * With debug off or debugInterval at -1, the config interval is used: 60000 ms by default.
     */
    private long getRequestInterval() {
        if (debugMode && debugInterval > 0) {
            return debugInterval;
        }
        return config.getInterval();
    }

    private void startRequest() {
        // Returns without any callback when the environment check fails, so callbacks added for
        // this request end only through a timeout message, if one was armed.
        if (!DeviceInfoUtil.isValidEnvironment(BaseApplication.getInstance())) {
            return;
        }

        // Checks and sets requesting under the lock, so a second request cannot also start while
        // one is in progress.
        synchronized (this) {
            if (requesting) {
                return;
            }

            if (engineListener == null) {
                engineListener = new DefListener();
                EngineHolder.engine.addListener(engineListener);
            }

            sdkStartTime = System.currentTimeMillis();

            // Armed only once per timer run; after that, rescheduleTimer moves it on each result.
            if (config.getTimerEnabled() && !timerRunning) {
                // message 2: periodic timer
                mainHandler.sendEmptyMessageDelayed(2, getRequestInterval());
                timerRunning = true;
            }
            requesting = true;
        }
        // A cached place younger than 1000 ms is delivered again on the main thread and the engine
        // is not started. For example, a timer tick 300 ms after a fix reuses that fix.
        PlaceInfo place = cachedPlace;
        long placeTime = place == null ? 0 : place.getLocationTime();
        if (cachedPlace != null && (System.currentTimeMillis() - placeTime) < 1_000) { // 1s内
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // notifySuccess clears requesting; the trace records the time since
                    // requestStartTime.
                    notifySuccess(cachedPlace);
                    double latitude = cachedPlace.getLatitude();
                    double longitude = cachedPlace.getLongitude();
                    float accuracy = cachedPlace.getLocationInfo().getRadius();
                    TraceUtils.uploadLocationTrace(true, true, "", System.currentTimeMillis() - requestStartTime, 0, latitude, longitude, accuracy);
                }
            });
            return;
        }
        // In debug mode the debug engine runs on the executor instead of the real engine.
        if (debugMode && debugEngine != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    debugEngine.runDebug();
                }
            });
            return;
        }
        // Results come back through the DefListener registered above.
        EngineHolder.engine.start();
    }

    /**
     * Holder idiom: the engine is built on first use inside startRequest. That is only reached
     * after init has set appContext, because locate returns early before init.
     */
    private static class EngineHolder {
        private static final LocationEngine engine = LocationEngine.create(appContext, LocationOption.defaultOption());
    }

    /**
     * staticConfig is read only when this holder first loads, on the first getInstance. Before
     * init, the client gets a timer-enabled default config, and a later init does not replace it.
     */
    private static class DefaultHolder {
        private static final LocationClient instance = new LocationClient(staticConfig != null ? staticConfig :
                LocationConfig.create().setTimerEnabled(true));

    }

    /**
     * Get instance of LocationClient. Call {@link LocationClient#init(Context, LocationConfig)} before this so that its configuration is used.
     *
     * @return instance of LocationClient
     */

    public static LocationClient getInstance() {
        return DefaultHolder.instance;
    }

    /**
     * Never returns null: when nothing is cached, it stores a new empty PlaceInfo in the shared
     * field, so later cache checks see a non-null value.
     */
    public static PlaceInfo getCachedPlace() {
        if (cachedPlace == null) {
            cachedPlace = new PlaceInfo();
        }
        return cachedPlace;
    }

    /**
     * Runs on the main thread after DefCallback.onFinish. Observers get onFinish on the executor
     * and stay registered. Each callback gets onFinish once, its timeout message is removed and it
     * is unregistered; CopyOnWriteArraySet iterates a snapshot, so removal inside the loop is
     * allowed.
     */
    private void finishRequest() {
        requesting = false;
        CopyOnWriteArraySet<LocationObserver> ob = observers;
        if (null != ob && ob.size() > 0) {
            for (final LocationObserver observer : observers) {
                if (observer != null) {
                    executor.execute(observer::onFinish);
                }
            }
        }

        CopyOnWriteArraySet<LocationCallback> cb = callbacks;
        if (null == cb || cb.size() == 0) {
            return;
        }
        for (LocationCallback callback : callbacks) {
            if (callback != null) {
                mainHandler.removeMessages(1, callback);
                callback.onFinish();
            }
            callbacks.remove(callback);
        }
    }

    /**
     * Returns true if client is initialized.
     *
     * @return whether it's initialized.
     */
    public static boolean isInitialized() {
        // Based on appContext rather than notInitialized; init sets both.
        return appContext != null;
    }

    /**
     * Restarts the countdown so the next periodic locate comes one full interval after the latest
     * result. For example, a result at 10 s with a 60000 ms interval gives the next tick at 70 s.
     * Does nothing when the timer is disabled or stopped.
     */
    private void rescheduleTimer() {
        if (!config.getTimerEnabled() || !timerRunning) {
            return;
        }
        mainHandler.removeMessages(2);
        mainHandler.sendEmptyMessageDelayed(2, getRequestInterval());
    }

    private class DefListener implements LocationEngine.LocationListener {
        @Override
        public void onLocation(final LocationInfo info) {
            // Engine results outside an active request are ignored.
            if (!requesting) {
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Log times are filled on the executor before processing; LocationProcessor
                    // reports its outcome to defaultCallback.
                    fillLogTime(info.getLogInfo());

                    LocationProcessor p = new LocationProcessor(info, defaultCallback);
                    p.setCoordinateHandler(coordinateHandler).setLocationLogger(logger).start(appContext);
                }
            });

        }

        @Override
        public void onFail(final FailInfo info) {
            if (!requesting) {
                return;
            }
            LogInfo logInfo = info.getLogInfo();
            fillLogTime(logInfo);

            // Marks the log as ended with trend result "0" before it goes to the logger.
            logInfo.end().getTrendLog().setResult("0");

            reportLog(logInfo);
            // A failure of type 3 takes the finish path, so callbacks see only onFinish; any other
            // type is delivered as a failure.
            if (info.getType() == 3) {
                defaultCallback.onFinish();
            } else {
                defaultCallback.onFail(info);
            }
        }
    }

    private class DefCallback implements LocationCallback {

        @Override
        public void onSuccess(final PlaceInfo place) {
            // A null place becomes a type-7 failure.
            if (place == null) {
                onFail(new FailInfo().setType(7));
                return;
            }

            rescheduleTimer();
            // The cache-flagged copy is stored and persisted, while listeners receive the original
            // place.
            cachedPlace = new PlaceInfo.Builder(place).isCache(true).build();
            LocationUtil.cachePlaceInfo(appContext, cachedPlace);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifySuccess(place);
                }
            });
        }

        @Override
        public void onFail(final FailInfo error) {
            // Each path reschedules the timer first, then posts the delivery to the main thread.
            rescheduleTimer();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyFailure(error);
                }
            });
        }

        @Override
        public void onFinish() {
            rescheduleTimer();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finishRequest();
                }
            });
        }
    }

    private class LocationHandler extends Handler {

        LocationHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 1 carries its callback as obj; message 2 carries nothing.
            switch (msg.what) {
                case 1: // request timeout
                    handleTimeout(msg);
                    break;
                case 2: // periodic timer
                    if (timerRunning) {
                        // If the previous request is still active, startRequest rejects this tick.
                        locate();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Pass a new configuration to LocationClient. If it's the first request from the current process, the configuration object will take effective on the client.
     */
    public static void init(Context context, LocationConfig config) {
        // Only the first call takes effect; later calls with another config are ignored.
        if (!notInitialized) {
            return;
        }
        appContext = context.getApplicationContext();
        staticConfig = config;
        // One background thread runs every startRequest in order.
        HandlerThread thread = new HandlerThread("location");
        thread.start();
        workHandler = new Handler(thread.getLooper());
        notInitialized = false;
    }

    /**
     * Example: sdkStartTime 1000 and now 1350 give a cost of "350", with both times logged as
     * strings; if sdkStartTime is already -1, the cost is "-1".
     */
    private void fillLogTime(LogInfo info) {
        if (info == null) {
            return;
        }
        long end = System.currentTimeMillis();
        SdkLog sdkLog = info.getSdkLog();
        sdkLog.startTime = String.valueOf(sdkStartTime);
        sdkLog.endTime = String.valueOf(end);
        long cost = sdkStartTime < 0 ? -1 : end - sdkStartTime;
        info.setStartTime(sdkStartTime).setSdkCostTime(String.valueOf(cost));
        sdkStartTime = -1;
    }

    /**
     * Add a CallbackResult for LocationClient to accept a user-defined result callback, auto release
     */
    public LocationClient addCallback(LocationCallback callback) {
        // Double-checked creation: the set is normally created in the constructor.
        if (callbacks == null) {
            synchronized (this) {
                if (callbacks == null) {
                    callbacks = new CopyOnWriteArraySet<>();
                }
            }
        }
        callbacks.add(callback);
        return this;
    }

    private void handleTimeout(Message msg) {
        // Only callbacks still registered get onFinish, so a callback that was already delivered
        // or removed is skipped.
        if (!requesting || msg == null) {
            return;
        }
        LocationCallback callback;
        if (msg.obj != null && callbacks.contains(callback = (LocationCallback) msg.obj)) {
            callbacks.remove(callback); // 避免与onFinish重复回调
            // The timed-out callback gets onFinish, not onFail; requesting stays true, so other
            // callbacks keep waiting for the engine.
            callback.onFinish();
        }
    }

    /**
     * Runs on the main thread: observers are called on the executor, callbacks directly.
     */
    private void notifySuccess(final PlaceInfo place) {
        CopyOnWriteArraySet<LocationObserver> ob = observers;
        if (null != ob && ob.size() > 0) {
            for (final LocationObserver observer : observers) {
                if (observer != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            observer.onSuccess(place);
                        }
                    });
                }
            }
        }
        // Cleared before callbacks run, so a locate issued from inside a callback is accepted.
        requesting = false;
        CopyOnWriteArraySet<LocationCallback> cb = callbacks;
        if (null == cb || cb.size() == 0) {
            return;
        }
        // Each callback is one-shot: its timeout message is cancelled, it is called once, and it
        // is unregistered.
        for (LocationCallback callback : callbacks) {
            if (callback != null) {
                mainHandler.removeMessages(1, callback);
                callback.onSuccess(place);
            }
            callbacks.remove(callback);
        }
    }

    private void notifyFailure(FailInfo error) {
        // A null error becomes a type-7 failure, the same as a null place.
        if (error == null) {
            error = new FailInfo().setType(7);
        }
        requesting = false;
        CopyOnWriteArraySet<LocationObserver> ob = observers;
        final FailInfo errorF = error;
        if (null != ob && ob.size() > 0) {
            for (final LocationObserver observer : observers) {
                if (observer != null) {
                    executor.execute(() -> {
                        observer.onFail(errorF);
                    });
                }
            }
        }
        CopyOnWriteArraySet<LocationCallback> cb = callbacks;
        if (null == cb || cb.size() == 0) {
            return;
        }
        for (LocationCallback callback : callbacks) {
            if (callback != null) {
                mainHandler.removeMessages(1, callback);
                callback.onFail(errorF);
            }
            callbacks.remove(callback);
        }
    }

    /**
     * Add observer for listening location result.
     *
     * @param observer LocationObserver.class
     */
    public void addObserver(LocationObserver observer) {
        // Observers start null, so the first addObserver creates the set.
        if (observers == null) {
            synchronized (this) {
                if (observers == null) {
                    observers = new CopyOnWriteArraySet<>();
                }
            }
        }
        observers.add(observer);
    }

    /**
     * Set the handler for converting latitude and longitude.
     */
    public void setCoordinateHandler(ICoordinateHandler coordinateHandler) {
        this.coordinateHandler = coordinateHandler;
    }

    /**
     * Report process of location, useful to debug.
     */
    public void setLogger(ILocationLogger logger) {
        this.logger = logger;
    }


    /**
     * Start a location request on the worker thread.
     */
    public void locate() {
        // Recorded on every call, timer ticks included, and used for the trace duration of cached
        // replies.
        requestStartTime = System.currentTimeMillis();
        // Before init, registered callbacks get a type-5 failure with code "-102" on the main
        // thread, and no request starts.
        if (notInitialized) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    FailInfo fail = new FailInfo().setType(5).setCode("-102");
                    notifyFailure(fail);
                }
            });

            return;
        }
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                startRequest();
            }
        });
    }


    /**
     * A request already in progress still completes, and rescheduleTimer no longer re-arms the
     * timer because timerRunning is false.
     */
    public void stopTimer() {
        timerRunning = false;
        mainHandler.removeMessages(2);
    }

    /**
     * Registers the callback before locate so it is in the set when results arrive; a null
     * callback returns null and starts nothing.
     */
    public LocationCallback startWithCallback(LocationCallback callback) {
        if (callback == null) {
            return null;
        }
        addCallback(callback);
        locate();
        return callback;
    }

    /**
     * Request location with params by adding a callback for the request.
     */
    public LocationCallback requestLocation(LocationParams params, LocationCallback callback) {
        if (callback == null) {
            return null;
        }
        // With no params or no cache check, a new request always starts.
        if (params == null || !params.getCheckCache()) {
            startWithCallback(callback);
        } else {
            // Returns early when the cache served the callback, so no timeout is armed for it.
            if (!requestIfStale(params.getProgressDialog(), params.getCacheAge(), callback)) {
                return callback;
            }
        }
        // The message's obj is the callback, so every delivery path cancels exactly this
        // callback's timeout through removeMessages(1, callback).
        if (params != null && params.getTimeoutEnabled()) {
            final Message msg = mainHandler.obtainMessage(1, callback);
            mainHandler.sendMessageDelayed(msg, params.getTimeout());
        }

        return callback;
    }

    /**
     * Returns false when the cache answered on the calling thread and true when a new request
     * started. For example, with the default cacheAge of 120000 ms, a place 90 s old is served,
     * while one 150 s old shows the dialog and requests again.
     */
    private boolean requestIfStale(Dialog dialog, long cacheAge, LocationCallback callback) {
        if (callback == null) {
            return false;
        }
        PlaceInfo place = cachedPlace;
        long placeTime = place == null ? 0 : place.getLocationTime();
        if (cachedPlace != null && (System.currentTimeMillis() - placeTime) < cacheAge) {
            callback.onSuccess(cachedPlace);
            // 缓存不会有超时
            mainHandler.removeMessages(1, callback);
            return false;
        }

        if (dialog != null) {
            dialog.show();
        }
        startWithCallback(callback);

        return true;
    }

    /**
     * A removed callback gets no further delivery, and its timeout message later finds it absent
     * and does nothing.
     */
    public void removeCallback(LocationCallback callback) {
        if (callbacks == null) return;
        callbacks.remove(callback);
    }

    /**
     * Runs the logger on the executor and skips it when no logger is set or info is null.
     */
    private void reportLog(final LogInfo info) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (logger != null && info != null) {
                    logger.log(info);
                }
            }
        });
    }

}
