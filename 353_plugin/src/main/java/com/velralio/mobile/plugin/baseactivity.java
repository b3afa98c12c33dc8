/*
 * Activity subclass that passes its base context, service starts and binds, and activity launches
 * through SimpleActivityHelper, always with the same name constant, and hands what the helper
 * returns to the parent class. In onCreate, the helper's theme and view-inflation setup run before
 * the parent's onCreate.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongBankCardAddDetailActivity;

public final class baseactivity extends MyElongBankCardAddDetailActivity {

    /**
     * Key passed on every helper call; it equals the parent class's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.MyElongBankCardAddDetailActivity";

    @Override
    protected void attachBaseContext(Context context) {
        // The context received here is not forwarded; the parent gets the one the helper returns
        // from the name alone.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(
                SimpleActivityHelper.overrideBindService(this, _pulginName,
                        service),
                conn, flags);
    }

    @Override
    public void startActivityForResult(Intent intent,
                                       int requestCode, Bundle options) {
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this,
                        _pulginName, intent, requestCode, options), requestCode,
                options);
    }

    @Override
    public void startActivityForResult(Intent intent,
                                       int requestCode) {
        // The two-argument overload passes null options to the helper, so both overloads send
        // intents through the same call.
        super.startActivityForResult(
                SimpleActivityHelper.overrideStartActivityForResult(this,
                        _pulginName, intent, requestCode, null), requestCode);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper
                .overrideStartService(this, _pulginName, service));
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate, so they are in place before the
        // parent's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
       SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);

    }

}
