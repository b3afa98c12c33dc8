/* Stand-in for the Baidu location SDK (com.baidu.location): LocationClient has no positioning engine.
   start() and requestLocation() answer every registered listener on the main looper with the fix a
   test set through setTestLocation(..), or, when none is set, with a result that carries no fix
   (locType TypeCriteriaException, no coordinates). */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private static volatile BDLocation testLocation;
    private static boolean agreePrivacy;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final List<BDAbstractLocationListener> abstractListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation lastKnown;

    public LocationClient(Context context) {
        this.context = context;
    }

    public LocationClient(Context context, LocationClientOption option) {
        this.context = context;
        setLocOption(option);
    }

    /** Test hook of the stand-in: the fix every later answer carries; null for no fix. */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public String getVersion() {
        return "stand-in";
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !abstractListeners.contains(listener)) abstractListeners.add(listener);
    }

    public synchronized void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public synchronized void unRegisterLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.remove(listener);
    }

    public void start() {
        started = true;
        deliver();
    }

    public void stop() {
        started = false;
    }

    public void restart() {
        start();
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) return 1;
        deliver();
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        return lastKnown;
    }

    private void deliver() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                BDLocation fix = testLocation;
                BDLocation answer;
                if (fix != null) {
                    answer = new BDLocation(fix);
                    lastKnown = answer;
                } else {
                    answer = new BDLocation();
                    answer.setLocType(BDLocation.TypeCriteriaException);
                }
                List<BDLocationListener> ls;
                List<BDAbstractLocationListener> als;
                synchronized (LocationClient.this) {
                    ls = new ArrayList<>(listeners);
                    als = new ArrayList<>(abstractListeners);
                }
                for (BDLocationListener l : ls) l.onReceiveLocation(answer);
                for (BDAbstractLocationListener l : als) l.onReceiveLocation(answer);
            }
        });
    }
}
