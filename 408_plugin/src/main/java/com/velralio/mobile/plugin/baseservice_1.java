/*
 * Runs OrderCountDownService inside the plugin by passing the hosted service's class name to
 * SimpleActivityHelper, which supplies the base context and rewrites each intent this service
 * starts.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.velralio.android.bus.service.OrderCountDownService;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseservice_1 extends OrderCountDownService {

    // The given context is replaced by the one the helper builds for the hosted service.
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.bus.service.OrderCountDownService"));
    }

    @Override
    public ComponentName startService(Intent service) {
        // The helper gets this instance, the hosted class name and the caller's intent, and the
        // superclass starts whatever intent it returns.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.bus.service.OrderCountDownService", service));
    }

}
