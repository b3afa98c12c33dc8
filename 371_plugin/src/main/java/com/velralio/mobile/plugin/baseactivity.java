/*
 * Subclasses a customer-service complaint activity and routes its base context, theme, view
 * inflation, service and activity launches, and finish through SimpleActivityHelper. Each call
 * passes the parent's fully qualified class name as a key. In every override, the context or
 * intent the helper returns is what reaches the superclass method, in place of the original.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.customer.activity.CustomerServiceComplaintFillinActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity
        extends CustomerServiceComplaintFillinActivity {
    @Override
    protected void attachBaseContext(Context base) {

        // Only the helper's returned context reaches super; the incoming base argument is not
        // passed to the helper or to super.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.customer.activity.CustomerServiceComplaintFillinActivity"));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Theme and inflate factory are set before super.onCreate so they are in place when the
        // parent builds its views.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.customer.activity.CustomerServiceComplaintFillinActivity",this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.customer.activity.CustomerServiceComplaintFillinActivity",this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The intent that gets bound is the one the helper returns from this activity and the
        // original intent; conn and flags pass through unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.customer.activity.CustomerServiceComplaintFillinActivity",service), conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        return  super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.customer.activity.CustomerServiceComplaintFillinActivity",service));
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options are passed here so both startActivityForResult overrides call the helper
        // with the same argument shape.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.customer.activity.CustomerServiceComplaintFillinActivity",intent,requestCode,null), requestCode);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, android.os.Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.customer.activity.CustomerServiceComplaintFillinActivity",intent,requestCode,options), requestCode, options);

    }

    @Override
    public void finish() {
        // The stack pop runs before super.finish, keyed by the parent class name plus a package
        // string.
        SimpleActivityHelper.popActivityStack("com.velralio.customer.activity.CustomerServiceComplaintFillinActivity","com.velralio.android.customer");
        super.finish();
    }
}
