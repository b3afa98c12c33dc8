/*
 * Wraps the parent activity so that context attachment, theming, view inflation and every outgoing
 * service or activity intent first pass through SimpleActivityHelper, keyed by one fixed name
 * string. Each override hands the helper's result to the matching superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.AboutElongActivity;

public final class baseactivity extends AboutElongActivity {

    /**
     * Key given to every helper call; it matches the parent class's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.AboutElongActivity";
    // The given base context is replaced by the one the helper provides for this plugin.
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }
    
    public boolean bindService(Intent intent, ServiceConnection conn, int mode) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent),  conn, mode);
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so they are already in place
        // while the parent's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }
                
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options let both overloads share one helper signature; requestCode is forwarded
        // unchanged.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }
    
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }
}
