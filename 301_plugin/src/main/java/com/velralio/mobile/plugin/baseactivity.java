/*
 * Wraps a hotel web-view activity so that service binding, service starts, activity starts, the
 * base context, theme and view inflation all pass through SimpleActivityHelper, keyed by the fixed
 * name in _pulginName, before the superclass handles them. Each override asks the helper for a
 * replacement Intent or Context and hands that to super.
 */
package com.velralio.mobile.plugin;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends com.velralio.globalhotel.activity.GlobalHotelWebViewActivity {
    /**
     * Key that every helper call passes; its value names the superclass this activity extends.
     */
    public final static String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelWebViewActivity";

    public boolean bindService(android.content.Intent intent, android.content.ServiceConnection serviceConnection, int flag) {
        
        
        android.content.Intent realIntent = SimpleActivityHelper.overrideBindService(this, _pulginName, intent);
        return super.bindService(realIntent, serviceConnection, flag);
    }

    public android.content.ComponentName startService(android.content.Intent intent) {
        
        
        android.content.Intent realIntent = SimpleActivityHelper.overrideStartService(this, _pulginName, intent);
        
        return super.startService(realIntent);
    }

    protected void attachBaseContext(android.content.Context newBase) {
        
        
        // The context comes from the helper by name alone; newBase is not passed to it.
        android.content.Context realContext = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(realContext);
    }

    protected void onCreate(android.os.Bundle savedInstanceState) {
        // call before onCreate to let theme take effect
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);

        // Installed before super.onCreate so the factory is in place for any inflation the
        // superclass does there.
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        
        
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(android.content.Intent intent, int requestCode) {
        
        // This two-argument form passes null options to the helper, matching the three-argument
        // overload below.
        android.content.Intent realIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);
        super.startActivityForResult(realIntent, requestCode);
    }

    public void startActivityForResult(android.content.Intent intent, int requestCode, android.os.Bundle options) {
        
        
        android.content.Intent realIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);
        super.startActivityForResult(realIntent, requestCode, options);
    }
}
