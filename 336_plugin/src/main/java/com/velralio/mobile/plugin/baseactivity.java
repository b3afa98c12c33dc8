/*
 * Extends an activity class and passes every service bind, service start and activity-launch
 * intent through SimpleActivityHelper, keyed by a fixed class-name string, before the superclass
 * acts on the intent the helper returns. Theme and view-inflation setup run ahead of the
 * superclass onCreate, and the attached base context comes from the helper.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongCashSetPwdActivity;

public final class baseactivity extends MyElongCashSetPwdActivity {

    /**
     * Class name passed to each helper call in this class.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.MyElongCashSetPwdActivity";

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service),
                conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so null goes to the helper while the same requestCode
        // reaches both calls.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent,
                requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent,
                requestCode, options), requestCode, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both setup calls run before super.onCreate, so they precede the superclass's own
        // creation steps.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The superclass receives the context the helper returns for this class name rather than
        // newBase.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }
}
