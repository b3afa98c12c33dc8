/*
 * Wraps the credit card payment activity so that its base context, theme, view inflation, service
 * starts and binds, and activity launches all go through SimpleActivityHelper, keyed by one plugin
 * name, before the parent class sees them.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity  extends com.velralio.flight.creditcard.CreditCardPayActivity{ 

     /**
      * Key passed to every SimpleActivityHelper call; it equals the parent class's fully qualified
      * name.
      */
     public static final String _pulginName = "com.velralio.flight.creditcard.CreditCardPayActivity";
    @Override
    protected void attachBaseContext(Context newBase) {
        // The helper builds the base context from the key alone, and newBase is ignored.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These run before super.onCreate, so the parent's own setup already uses the theme and
        // inflate factory.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this );

        super.onCreate(savedInstanceState);


        
    }

        @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument form hands the helper null options.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }
    
        @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Only the intent is rewritten; requestCode and options reach the parent unchanged.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

        @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }
    


}
