/*
 * Subclasses a fixed activity and routes its context setup, theme, view inflation, service
 * binding, service starts and activity launches through SimpleActivityHelper, keyed by the parent
 * class name. Each override calls the helper first and passes its result to the matching super
 * method, so the parent only sees the helper's returned Context or Intent.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongGiftCardDetailsActivity;

public final class baseactivity extends MyElongGiftCardDetailsActivity {
    /**
     * Key passed to every helper call; it spells out the parent class's fully qualified name.
     */
    public final static String _pulginName = "com.velralio.myelong.activity.MyElongGiftCardDetailsActivity";

    protected void attachBaseContext(Context newBase) {
        //动态替换Context
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        //动态修改bindService
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    protected void onCreate(Bundle savedInstanceState) {
        //静态修改Theme
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        //在父类之前设置，通过onCreateView
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        // Runs last so the theme and inflate factory are already in place when the parent inflates
        // its views.
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        //动态修改跳转的Activity
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle bundle) {
        //动态修改跳转的Activity
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, bundle), requestCode, bundle);
    }

    public ComponentName startService(Intent service) {
        // The returned ComponentName comes from super, called with the Intent the helper returned.
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }

}
