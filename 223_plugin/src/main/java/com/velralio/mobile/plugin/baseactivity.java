package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelCitySelectActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Description:启动插件的activity
 */
public final class baseactivity extends HotelCitySelectActivity {
    /**
     * 插件的名称
     */
    private  final String PACKAGENAME = "com.velralio.android.hotel";
    /**
     * 需要启动的activity的类名全称
     */
    private String pluginActClassName = "com.velralio.hotel.activity.HotelCitySelectActivity";

    /**
     * Replaces the base context with the one supplied by the plugin helper.
     * @param baseContext The context offered by the framework; not used
     */
    @Override
    protected void attachBaseContext(Context baseContext) {
        // The framework-supplied baseContext is ignored; whatever the helper returns for
        // pluginActClassName becomes this activity's base context.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(pluginActClassName));
    }
    /**
     * Binds a service after the plugin helper has rewritten the intent.
     * @param service The Intent of the Service to be bound.
     * @param conn Connection to use to communicate with the service.
     * @param flags Operation options for the binding.
     * @return the result of the framework bind call
     */
    @Override
    public boolean bindService(Intent service, ServiceConnection conn,
                        int flags) {
        // Only the intent is rewritten; conn and flags reach the framework unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this,pluginActClassName,service), conn, flags);
    }
    /**
     * Removes this activity from the plugin's activity stack before closing it.
     */
    @Override
    public void finish() {
        // The stack entry is popped before super.finish(), keyed by both the activity class name
        // and PACKAGENAME.
        SimpleActivityHelper.popActivityStack(pluginActClassName,PACKAGENAME);
        super.finish();
    }
    /**
     * Applies the plugin theme and view inflate factory before the activity is created.
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are applied before super.onCreate, so they are in place before
        // the superclass can inflate any views.
        SimpleActivityHelper.onCreateSetTheme(pluginActClassName,this);
        SimpleActivityHelper.setCustomViewInflateFactory(pluginActClassName,this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts an activity after the plugin helper has rewritten the intent.
     * @param intent
     * @param requestCode
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The no-options overload passes null options to the helper, and the original requestCode
        // still goes to the framework, so onActivityResult matching is unaffected.
        super.startActivityForResult(SimpleActivityHelper.
                        overrideStartActivityForResult(this,pluginActClassName,intent,requestCode,null),
                requestCode);
    }
    /**
     * Starts an activity after the plugin helper has rewritten the intent.
     * @param intent
     * @param requestCode
     * @param options Additional options for how the Activity should be started.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {

        // The same options bundle goes to both the helper and the framework call.
        super.startActivityForResult(SimpleActivityHelper.
                        overrideStartActivityForResult(this,pluginActClassName,intent,requestCode,options),
                requestCode,options);

    }

    /**
     * Starts a service after the plugin helper has rewritten the intent.
     * @param service The description of the service to start.
     * @return If the service is being started or is already running, the ComponentName of the actual service that was started is returned; else if the service does not exist null is returned.
     */
    @Override
    public ComponentName startService(Intent service) {

        // Returns whatever the framework returns for the rewritten intent, including null.
        return super.startService(SimpleActivityHelper.overrideStartService(this, pluginActClassName, service));
    }
}
