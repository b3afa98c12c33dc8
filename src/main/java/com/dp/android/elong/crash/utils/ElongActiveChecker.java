/*
 * Watches activity lifecycles for the whole application once getInstance registers the single
 * instance. Each callback is forwarded to PageTrackUtils, page load time is logged from an app
 * activity's creation to its first layout, and the app counts as backgrounded when no activity
 * resumes within 500 ms of a pause. On the next resume after that, the time spent away decides
 * whether LogWriter starts a new session.
 */
package com.dp.android.elong.crash.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;

import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.crash.trace.PageTrackUtils;

public class ElongActiveChecker implements Application.ActivityLifecycleCallbacks {
    /**
     * True while the app is considered in front; cleared only by the delayed background check.
     */
    private boolean foreground = false;
    /**
     * True between a pause and the next resume.
     */
    private boolean paused = true;
    /**
     * Time the app was last judged backgrounded, or 0 after the following resume.
     */
    private static volatile long lastBackgroundTime;
    /**
     * Set when the instance registers and cleared to 0 by every activity creation, so
     * getLaunchTime is non-zero only before the first activity is created after registration.
     */
    private static volatile long launchTime;
    private static volatile ElongActiveChecker instance;
    /**
     * Bound to the Looper of the thread that constructs the instance; the background check runs
     * there.
     */
    private Handler handler = new Handler();
    private Runnable backgroundCheck;

    public ElongActiveChecker() {
    }

    // Starts a new session when the app returns after more than 30 minutes in the background.
    private void checkSessionTimeout() {
        // If nothing was recorded the stored time is 0, the difference is the whole current epoch
        // time, and a new session also starts; this is the case on the first resume after launch.
        if (System.currentTimeMillis() - lastBackgroundTime > 1800000L) {
            LogWriter.resetSession();
        }
        lastBackgroundTime = 0L;
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle bundle) {
        // Only activities whose class name contains one of these package prefixes have load times
        // logged.
        if (activity != null && (activity.getClass().getName().contains("com.velralio") || activity.getClass().getName().contains("com.dp") || activity.getClass().getName().contains("com.qualerel") || activity.getClass().getName().contains("dom.elong"))) {
            final long time = System.currentTimeMillis();
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removing the listener first keeps the log to one entry per creation;
                            // the end time is the first layout pass.
                            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            LogWriter.logPageLoad(PageTrackUtils.getFlutterPageName(activity) == null ? activity.getClass().getName() : PageTrackUtils.getFlutterPageName(activity), time, System.currentTimeMillis());
                        }
                    });
        }

        launchTime = 0L;
        PageTrackUtils.trackCreate(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        PageTrackUtils.trackDestroy(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PageTrackUtils.trackPause(activity);
        this.paused = true;
        if (this.backgroundCheck != null) {
            this.handler.removeCallbacks(this.backgroundCheck);
        }

        // Each pause replaces the pending check. Example: A pauses at 0 ms and B resumes at 200
        // ms, so the check is cancelled and the app stays in front; if nothing resumes by 500 ms,
        // the app is marked backgrounded.
        this.handler.postDelayed(this.backgroundCheck = new Runnable() {
            @Override
            public void run() {
                if (ElongActiveChecker.this.foreground && ElongActiveChecker.this.paused) {
                    ElongActiveChecker.this.foreground = false;
                    ElongActiveChecker.this.markBackground();
                }

            }
        }, 500L);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PageTrackUtils.trackResume(activity);
        this.paused = false;
        // Only a resume after a detected background, or the very first one, runs the session
        // check.
        boolean wasBackground = !this.foreground;
        this.foreground = true;
        if (this.backgroundCheck != null) {
            this.handler.removeCallbacks(this.backgroundCheck);
        }

        if (wasBackground) {
            this.checkSessionTimeout();
        }

    }

    public static long getLastBackgroundTime() {
        return lastBackgroundTime;
    }

    private void markBackground() {
        lastBackgroundTime = System.currentTimeMillis();
    }

    public static ElongActiveChecker getInstance(Application application) {
        if (instance != null)
            return instance;

        // Double-checked with the volatile field, so this method registers one instance at most.
        synchronized (ElongActiveChecker.class) {
            if (instance != null)
                return instance;

            launchTime = System.currentTimeMillis();
            instance = new ElongActiveChecker();
            application.registerActivityLifecycleCallbacks(instance);
            return instance;
        }
    }

    public static long getLaunchTime() {
        return launchTime;
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
