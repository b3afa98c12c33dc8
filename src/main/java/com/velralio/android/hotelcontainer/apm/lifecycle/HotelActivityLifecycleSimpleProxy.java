/*
 * Implements every HotelActivityLifecycleProxy method with an empty body, so a subclass can
 * override only the stages it needs before being registered through
 * HotelActivityLifecycleManager.addProxy.
 */
package com.velralio.android.hotelcontainer.apm.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public class HotelActivityLifecycleSimpleProxy implements HotelActivityLifecycleProxy{

    /**
     * The Bundle may be null, since the platform passes null when there is no saved state.
     */
    @Override
    public void onActivityPostCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityPostDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPostPaused(Activity activity) {

    }

    @Override
    public void onActivityPostResumed(Activity activity) {

    }

    @Override
    public void onActivityPostStarted(Activity activity) {

    }

    @Override
    public void onActivityPostStopped(Activity activity) {

    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPrePaused(Activity activity) {

    }

    @Override
    public void onActivityPreResumed(Activity activity) {

    }

    @Override
    public void onActivityPreStarted(Activity activity) {

    }

    @Override
    public void onActivityPreStopped(Activity activity) {

    }

    /**
     * Also empty; override it to react when the started-activity count kept by
     * HotelActivityLifecycleCallback reaches zero.
     */
    @Override
    public void onAllActivitiesStopped(Activity activity) {

    }
}
