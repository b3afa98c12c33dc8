/*
 * Runs one location request at a time on top of an ILocationExecutor and fans each outcome out to
 * registered listeners. start either serves a recent cached fix straight to listeners or marks the
 * engine as locating, starts the executor and posts a delayed timeout message. Whichever comes
 * first, the executor's result through InnerLocationListener or the timeout through
 * TimeOutHandler, clears the locating flag, so a started request yields at most one dispatched
 * outcome. The last successful fix is kept as the cache for later starts.
 */
package com.qualerel.location.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velralio.utils.TraceUtils;
import com.qualerel.location.compat.CompatExecutor;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.LocationInfo;
import com.qualerel.location.entity.LogInfo;

import java.util.concurrent.CopyOnWriteArraySet;

public class LocationEngine {

    private ILocationExecutor executor;
    private CopyOnWriteArraySet<LocationListener> listeners;
    private LocationInfo lastLocation;
    private LocationOption option;
    private TimeOutHandler timeOutHandler;
    private boolean locating;

    private LocationEngine(ILocationExecutor executor,LocationOption option) {
        this.executor = executor;
        // Executor callbacks always go to this engine's inner listener; outside listeners attach
        // through addListener.
        this.executor.setListener(new InnerLocationListener());
        this.option = option;
        // The no-argument Handler constructor binds to the calling thread's Looper, so the engine
        // must be created on a thread that has one, and timeouts run on that thread.
        timeOutHandler = new TimeOutHandler();
    }


    private void notifyTimeout() {
        // Acts only while a request is pending; the flag is cleared first so a late executor
        // result is dropped, and each listener receives its own FailInfo with type 3 and code
        // -101.
        if (!locating || listeners == null || listeners.size() == 0) {
            return;
        }
        locating = false;
        for (LocationListener listener : listeners) {
            if (listener != null) {
                FailInfo failInfo = new FailInfo()
                        .setType(3)
                        .setCode("-101");
                LogInfo logInfo=new LogInfo();
                logInfo.getTrendLog().setType(0)
                        .setResultCode("-101")
                        .setSdkType("1");

                failInfo.setLogInfo(logInfo);
                listener.onFail(failInfo);
            }
        }
    }





    private class TimeOutHandler extends Handler {


        @Override
        public void handleMessage(Message msg) {
            // Only message 1, the one start posts, triggers the timeout.
            if (msg.what == 1) {
                notifyTimeout();
            }
            super.handleMessage(msg);
        }
    }


    public static LocationEngine create(Context context, LocationOption option) {
        if (option==null){
            option=LocationOption.defaultOption();
        }

        return new LocationEngine(
                new CompatExecutor(context, option),
                option
        );
    }

    public LocationEngine addListener(LocationListener listener) {
        // The set is created lazily under the lock; being copy-on-write, it ignores duplicates and
        // lets listeners be added while a dispatch iterates.
        synchronized (this){
            if (listeners==null){
                listeners=new CopyOnWriteArraySet<>();
            }
        }
        listeners.add(listener);

        return this;
    }

    /**
     * Returns true only when a new request was started; false means one is already running, no
     * option is set, or a cached fix was delivered synchronously.
     */
    public synchronized boolean start() {
        long startTime=System.currentTimeMillis();
        if (locating){
            return false;
        }

        if (option==null){
            return false;
        }

        if (option.isUseCache()) {
            // Example: a fix stamped at 10,000 ms and checked at 70,000 ms is 60,000 ms old, under
            // the default 120,000 ms timeout, so it is reused.
            LocationInfo cache = getCachedLocation(option.getTimeout());
            if (cache != null) {
                TraceUtils.uploadLocationTrace(true,true,"",System.currentTimeMillis()-startTime,0L,cache.getLatitude(),cache.getLongitude(),cache.getRadius());
                dispatchLocation(cache);
                return false;
            }
        }


        // The flag is set before the executor starts so that a result delivered at once is
        // accepted.
        locating = true;
        executor.start();
        Message message = timeOutHandler.obtainMessage(1);
        // The option's timeout, in ms, elapses before the timeout message fires.
        timeOutHandler.sendMessageDelayed(message, option.getTimeout());
        return true;
    }

    private LocationInfo getCachedLocation(int timeOutMillis) {
        if (lastLocation == null) {
            return null;
        }
        long cache = lastLocation.getLocationTime();
        long now = System.currentTimeMillis();
        long delay = now - cache;
        // The same timeout that bounds a live request also limits how old a cached fix may be.
        if (delay < timeOutMillis) {
            return lastLocation;
        }

        return null;
    }


    private void dispatchLocation(LocationInfo locationInfo) {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (LocationListener listener : listeners) {
            if (listener != null) {
                listener.onLocation(locationInfo);
            }
        }
    }

    private void dispatchFail(FailInfo failInfo) {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (LocationListener listener : listeners) {
            if (listener != null) {
                listener.onFail(failInfo);
            }
        }
    }

    private class InnerLocationListener implements LocationListener {


        @Override
        public void onLocation(LocationInfo locationInfo) {
            if (!locating){
                return;
            }
            // Cancelling the pending timeout keeps a stale message from failing the next request.
            timeOutHandler.removeMessages(1);
            locating = false;
            // Only successful fixes refresh the cache; failures leave the previous fix in place.
            lastLocation = locationInfo;
            dispatchLocation(locationInfo);
        }

        @Override
        public void onFail(FailInfo failInfo) {
            if (!locating){
                return;
            }
            timeOutHandler.removeMessages(1);
            locating = false;
            dispatchFail(failInfo);
        }
    }


    public interface LocationListener {
        void onLocation(LocationInfo locationInfo);

        void onFail(FailInfo failInfo);
    }

}
