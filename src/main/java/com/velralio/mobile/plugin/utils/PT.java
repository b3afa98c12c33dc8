package com.velralio.mobile.plugin.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.velralio.base.BaseApplication;
import com.velralio.mobile.plugin.hr.ActivityStackManager;
import com.velralio.mobile.plugin.platform.EPluginLoadPlatform;

/**
 * Turns an intent naming a plugin page (plugin package, class) into the intent the host starts.
 */
public class PT {

    private static final String FRAMEWORK_ACTIVITY = "com.velralio.mobile.plugin.baseactivity";

    /**
     * A loaded plugin's page runs in the host's proxy activity, which loads the class recorded on
     * the activity stack. Without a loaded plugin the page must be a class of this build.
     */
    public static Intent startActivity(Intent intent) throws ClassNotFoundException {
        ComponentName target = intent.getComponent();
        Context host = BaseApplication.getInstance();
        if (EPluginLoadPlatform.getInstance().getWorker(target.getPackageName()) != null) {
            ActivityStackManager.getInstance().push(
                    ServiceFactory.obtain(target.getPackageName(), target.getClassName(), 9527));
            intent.setClassName(host.getPackageName(), FRAMEWORK_ACTIVITY);
            return intent;
        }
        Class<?> clazz = Class.forName(target.getClassName());
        if (!Activity.class.isAssignableFrom(clazz)) {
            throw new ClassNotFoundException("not an activity: " + target.getClassName());
        }
        intent.setClassName(host.getPackageName(), target.getClassName());
        return intent;
    }
}
