/*
 * Tracks foreground state and page traces by registering one lifecycle callback instance per
 * process. Create, resume, pause and destroy events are forwarded to PageTrackUtils, while start
 * and stop keep a count of started activities. When that count falls to zero, the current time is
 * stored as the moment the app went to the background, and any later start resets it to zero.
 */
package com.qualerel.apmbase.pagetrace;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity生命周期监听类
 */
public class ElongActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    private int activityCount = 0;
    private static volatile ElongActivityLifecycle instance;
    private static long lastStopTime = 0;

    private ElongActivityLifecycle() {
    }

    /**
     * 向application注册一个activity生命周期回调
     */
    public static void register(Application application) {
        if (application == null) {
            return;
        }
        // Double-checked locking on the volatile instance registers the callbacks once; later
        // calls with any application do nothing.
        if (instance == null) {
            synchronized (ElongActivityLifecycle.class) {
                if (instance == null) {
                    instance = new ElongActivityLifecycle();
                    application.registerActivityLifecycleCallbacks(instance);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        PageTrackUtils.handleActivityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        lastStopTime = 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PageTrackUtils.handleActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PageTrackUtils.handleActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: A starts (count 1), B starts (2), A stops (1), B stops (0); only the last stop
        // records the time.
        activityCount--;

        // 由前台切入到后台 只记录一次onstop 设置为上次进入后台的时间
        if (activityCount == 0) {
            lastStopTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // no-op
    }

    @Override
    public void onActivityDestroyed(final Activity activity) {
        PageTrackUtils.removeActivity(activity);
    }

    public static long getLastStopTime() {
        return lastStopTime;
    }


}
