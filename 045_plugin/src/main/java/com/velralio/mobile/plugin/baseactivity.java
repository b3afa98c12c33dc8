/*
 * Wraps a host activity so that its activity launches, service starts and binds, base context,
 * theme and view inflation all go through SimpleActivityHelper, each keyed by one fixed plugin
 * name.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelBrowsingHistoryListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelBrowsingHistoryListActivity {
    /**
     * Key given to every helper call; it equals the fully qualified name of the superclass.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelBrowsingHistoryListActivity";
    
    /**
     * The helper rewrites the intent before the real launch, while requestCode and options reach
     * the superclass unchanged.
     */
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,options),requestCode,options);
    }
    
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // Only the intent is rewritten; the connection and flags are passed through as given.
        return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName,intent),connection,flags);
    }
    
    // The base context is resolved from the plugin name; the passed-in context is not used.
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }
    
    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName,intent));
    }
    
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload gives the helper null options and calls the two-argument superclass
        // method.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,null),requestCode);
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and inflate factory are set before super.onCreate, so they are in place when
        // the superclass's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
        super.onCreate(savedInstanceState);
    }
    
}
