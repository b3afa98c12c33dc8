/*
 * Counts started activities so that screenshot observation follows whether any activity is
 * visible. Observation starts when the count rises from zero after the first start, and stops when
 * the count falls back to zero. The most recently resumed activity is kept through a weak
 * reference. reset restores the initial state and starts observation directly. The class receives
 * events only after being registered with Application.registerActivityLifecycleCallbacks.
 */
package com.velralio.base.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velralio.base.screenobserver.ScreenShotHelper;

import java.lang.ref.WeakReference;

public class ActivityLifeCycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between onActivityStarted and onActivityStopped; zero means none is
     * visible.
     */
    private int startedCount;
    /**
     * Held weakly so a finished activity can still be collected; get() may therefore return null
     * even after a resume.
     */
    private WeakReference<Activity> currentActivity;
    /**
     * True until the first start, so the initial launch does not call setListening and observation
     * does not start there.
     */
    private boolean neverStarted = true;
    private boolean listening = true;

    public Activity getCurrentActivity() {
        if (currentActivity != null) {
            return currentActivity.get();
        }
        return null;
    }

    /**
     * Zeroes the count and re-arms neverStarted so the next start skips setListening, then starts
     * observation directly.
     */
    public void reset() {
        startedCount = 0;
        // 恢复时不需要通知
        neverStarted = true;
        listening = true;
        ScreenShotHelper.startObserving();
    }

    public boolean isListening() {
        return listening;
    }



    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // For example, on first launch the count is 0 and neverStarted is true, so nothing is
        // called. On returning from the background the count is 0 and neverStarted is false, so
        // observation restarts.
        if (startedCount == 0 && !neverStarted) {
            setListening(true);
        }
        startedCount++;
        neverStarted = false;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            setListening(false);
        }
    }

    private void setListening(boolean newListening) {
        listening = newListening;
        if (newListening) {
            ScreenShotHelper.startObserving();
        } else {
            ScreenShotHelper.stopObserving();
        }
    }
}
