/*
 * Receives application-wide activity lifecycle callbacks, keeps only activities whose class name
 * starts with one of packagePrefixes, and forwards their pre and post callbacks to a
 * HotelActivityLifecycleManager. It also counts started activities across all packages, and when
 * that count drops to zero on the stop of a matching activity it calls the manager's
 * onAllActivitiesStopped. Every resume, matching or not, sends a tracking event named after this
 * class. The platform delivers the pre and post callbacks only from API 29 onward.
 */
package com.velralio.android.hotelcontainer.apm.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velralio.lib.savior.TCTrack;

public final class HotelActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * 计算应用中可见的Activity数量
     */
    private int startedCount = 0;
    /**
     * Target of every forwarded call; it is not null-checked, so a null manager fails on the first
     * forwarded event.
     */
    HotelActivityLifecycleManager manager;
    public HotelActivityLifecycleCallback(HotelActivityLifecycleManager manager){
        this.manager  = manager;
    }

    /**
     * 是应酒店业务模块下的才处理
     */
    public static String[] packagePrefixes = new String[]{"com.qualerel.android.project.hotel", "com.velralio.hotel"};
    /**
     * This is a plain prefix match with no dot boundary. Example: "com.velralio.hotelx.A" also
     * matches "com.velralio.hotel".
     */
    boolean isTargetActivity(Activity activity){
        // Uses the runtime class name, so a subclass is judged by its own package, not its
        // parent's.
        String className = activity.getClass().getName();
        if(TextUtils.isEmpty(className)){
            return false;
        }
        for (String prefix : packagePrefixes) {
            if(className.startsWith(prefix)){
                return true;
            }
        }
        return false;
    }
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Counts every activity, not only matching ones, so reaching zero below means nothing in
        // the app is started.
        startedCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Fires for every resumed activity, before any package filter.
        TCTrack.getInstance().trackEvent(HotelActivityLifecycleCallback.class.getSimpleName());
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
        // Example: A started (1), B started (2), A stopped (1), B stopped (0); only at B's stop is
        // the check reached, and only B's class decides whether the manager is told.
        if(startedCount == 0){
            if(!isTargetActivity(activity)){
                return;
            }
            // Fires once per drop to zero; a later start and stop fires it again.
            manager.onAllActivitiesStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Each forwarding callback below repeats this filter before delegating, so non-matching
        // activities never reach the manager.
        if(!isTargetActivity(activity)){
            return;
        }
        manager.onActivityPostCreated(activity, savedInstanceState);    }

    @Override
    public void onActivityPostDestroyed(@NonNull Activity activity) {
        if(!isTargetActivity(activity)){
            return;
        }
        manager.onActivityPostDestroyed(activity);
    }

    @Override
    public void onActivityPostPaused(@NonNull Activity activity) {
        if(!isTargetActivity(activity)){
            return;
        }
        manager.onActivityPostPaused(activity);
    }

    @Override
    public void onActivityPostResumed(@NonNull Activity activity) {
        if(!isTargetActivity(activity)){
            return;
        }
        manager.onActivityPostResumed(activity);
    }

    @Override
    public void onActivityPostStarted(@NonNull Activity activity) {
        if(!isTargetActivity(activity)){
            return;
        }
        manager.onActivityPostStarted(activity);
    }

    @Override
    public void onActivityPostStopped(@NonNull Activity activity) {
        if(!isTargetActivity(activity)){
            return;
        }
        manager.onActivityPostStopped(activity);
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if(!isTargetActivity(activity)){
            return;
        }
        manager.onActivityPreCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityPreDestroyed(@NonNull Activity activity) {
        if(!isTargetActivity(activity)){
            return;
        }
        manager.onActivityPreDestroyed(activity);
    }

    @Override
    public void onActivityPrePaused(@NonNull Activity activity) {
        if(!isTargetActivity(activity)){
            return;
        }
        manager.onActivityPrePaused(activity);
    }

    @Override
    public void onActivityPreResumed(@NonNull Activity activity) {
        if(!isTargetActivity(activity)){
            return;
        }
        manager.onActivityPreResumed(activity);
    }

    @Override
    public void onActivityPreStarted(@NonNull Activity activity) {
        if(!isTargetActivity(activity)){
            return;
        }
        manager.onActivityPreStarted(activity);
    }

    @Override
    public void onActivityPreStopped(@NonNull Activity activity) {
        if(!isTargetActivity(activity)){
            return;
        }
        manager.onActivityPreStopped(activity);
    }
}
