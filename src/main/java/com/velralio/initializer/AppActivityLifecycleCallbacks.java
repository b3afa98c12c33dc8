/*
 * Tracks whether the app is in the foreground by counting started activities and passes each
 * transition to AppForegroundEventHandler. Every start restarts all trend clients and raises the
 * count. When a stop drops the count below one, the app is marked as in the background and the
 * handler is told. The next start clears that mark and fires the foreground event.
 */
package com.velralio.initializer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qualerel.trend.TrendClient;

public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private Application application;

    public AppActivityLifecycleCallbacks(Application application) {
        this.application = application;
        foregroundEventHandler = new AppForegroundEventHandler(this.application);
    }

    private boolean inBackground = false;
    private boolean isFirstStart = true;
    private AppForegroundEventHandler foregroundEventHandler;
    /**
     * Counts activities started but not yet stopped. For example, A starts (1), B starts (2), A
     * stops (1) and the app stays in the foreground; B stops (0) and the background event fires.
     */
    private int activityCount;

    @Override
    public void onActivityStarted(Activity activity) {
        TrendClient.startAll();
        if (isFirstStart) {
            isFirstStart = false;
        }
        // 判断app是否处于后台运行
        activityCount++;
        // The foreground event fires only after a background transition, never on the first start,
        // because inBackground starts false.
        if (inBackground) {
            inBackground = false;
            foregroundEventHandler.onEnterForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

        activityCount--;
        if (activityCount < 1) {
            inBackground = true;
            foregroundEventHandler.onEnterBackground();
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {


    }

}
