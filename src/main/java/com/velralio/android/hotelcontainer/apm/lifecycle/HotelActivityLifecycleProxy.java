/*
 * Defines the listener that HotelActivityLifecycleManager dispatches to: one method per pre and
 * post activity lifecycle stage, with the saved-state Bundle passed for the create stages, plus
 * onAllActivitiesStopped for when no started activities remain.
 */
package com.velralio.android.hotelcontainer.apm.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public interface HotelActivityLifecycleProxy {
    void onActivityPostCreated(Activity activity, Bundle bundle);
    void onActivityPostDestroyed(Activity activity);
    void onActivityPostPaused(Activity activity);
    void onActivityPostResumed(Activity activity);
    void onActivityPostStarted(Activity activity);
    void onActivityPostStopped(Activity activity);
    void onActivityPreCreated(Activity activity, Bundle bundle);
    void onActivityPreDestroyed(Activity activity);
    void onActivityPrePaused(Activity activity);
    void onActivityPreResumed(Activity activity);
    void onActivityPreStarted(Activity activity);
    void onActivityPreStopped(Activity activity);
    void onAllActivitiesStopped(Activity activity);
}
