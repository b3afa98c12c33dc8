/*
 * Implements HotelActivityLifecycleProxy with an empty body for each of its thirteen callbacks, so
 * registering it records nothing.
 */
package com.velralio.android.hotelcontainer.apm.launchpage;

import android.app.Activity;
import android.os.Bundle;

import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleProxy;

/**
 * The class carries the deprecation annotation, and no callback below reads or changes any state.
 */
@Deprecated
public class LaunchPageActivityLifecycleCallback implements HotelActivityLifecycleProxy {

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPreStarted(Activity activity) {

    }

    @Override
    public void onActivityPostStarted(Activity activity) {

    }

    @Override
    public void onActivityPreResumed(Activity activity) {

    }

    @Override
    public void onActivityPostResumed(Activity activity) {

    }

    @Override
    public void onActivityPrePaused(Activity activity) {

    }

    @Override
    public void onActivityPostPaused(Activity activity) {

    }

    @Override
    public void onActivityPreStopped(Activity activity) {

    }

    @Override
    public void onActivityPostStopped(Activity activity) {

    }

    /**
     * Unlike the other hooks, this one has no Pre/Post pair, and like them it does nothing.
     */
    @Override
    public void onAllActivitiesStopped(Activity activity) {

    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPostDestroyed(Activity activity) {

    }
}
