/*
 * Wraps OldGrouponOrderListActivity so that its base context, its service binds and starts, and
 * its activity-for-result launches pass through SimpleActivityHelper before reaching the
 * superclass. Each override gives the helper the parent class name and forwards whatever the
 * helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.group.activity.OldGrouponOrderListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends OldGrouponOrderListActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The superclass gets the context the helper builds from the parent class name; newBase
        // itself is not passed on.
        String oldName = OldGrouponOrderListActivity.class.getName();
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(oldName));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        String oldName = OldGrouponOrderListActivity.class.getName();
        return super.bindService(SimpleActivityHelper.overrideBindService(this, oldName, service), conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        String oldName = OldGrouponOrderListActivity.class.getName();
        return super.startService(SimpleActivityHelper.overrideStartService(this, oldName, service));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument form hands the helper null options, so both startActivityForResult
        // overrides share one helper call.
        String oldName = OldGrouponOrderListActivity.class.getName();
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, oldName, intent, requestCode, null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        String oldName = OldGrouponOrderListActivity.class.getName();
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, oldName, intent, requestCode, options), requestCode, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      // Both helper calls run before super.onCreate, so the theme and inflate factory are set
      // before the superclass can inflate any views.
      SimpleActivityHelper.onCreateSetTheme(OldGrouponOrderListActivity.class.getName(), this);
      SimpleActivityHelper.setCustomViewInflateFactory(OldGrouponOrderListActivity.class.getName(), this);
        super.onCreate(savedInstanceState);
    }
}
