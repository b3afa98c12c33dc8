/*
 * Turns the photo album activity into a plugin-hosted activity: the base context, each outgoing
 * activity, service and bind intent, and the theme and view inflation are all routed through
 * SimpleActivityHelper under one shared name key, and the rewritten intents are then handed to the
 * normal superclass calls.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.PhotoAlbumFirstLevelActivity;

/***************** 以下为插件相关部分,请勿修改  START ******************/
public final class baseactivity extends PhotoAlbumFirstLevelActivity  {

    /**
     * Key passed to every helper call, so all of them resolve the same plugin entry.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.PhotoAlbumFirstLevelActivity";

    /***************** 以下为插件相关重写代码,请勿修改 START ******************/
    @Override
    protected void attachBaseContext(Context newBase) {
    	super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override public void startActivityForResult(Intent intent,
                                                 int requestCode) {
        // The helper rewrites the intent before launch, and this two-argument form passes null
        // options.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName,intent,requestCode, null), requestCode);
    }

    @Override public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn,
                               int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so that any views the parent
        // inflates there pick them up.
        SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
	    SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
        super.onCreate(savedInstanceState);
    }
    /***************** 以上为插件相关重写代码,请勿修改 END ******************/


    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Same routing as the two-argument form, but the caller's options reach both the helper
        // and the launch.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,options),requestCode, options);
    }
/***************** 以上为插件相关部分,请勿修改  END ******************/
}
