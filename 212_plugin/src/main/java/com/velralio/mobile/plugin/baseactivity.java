/*
 * Routes this ApartmentListActivity subclass's lifecycle, activity-launch and service calls
 * through SimpleActivityHelper, always keyed by the same class name. Each outgoing intent goes to
 * the helper first, and the superclass receives whatever intent the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.apartment.activity.ApartmentListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends ApartmentListActivity {

    /**
     * Pops this activity's stack entry, named by class and package, before the superclass
     * finishes.
     */
    public void finish() {
        SimpleActivityHelper.popActivityStack("com.velralio.android.apartment.activity.ApartmentListActivity","com.velralio.android.apartment");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls run before super.onCreate, so the theme and inflate factory are
        // already set when the superclass's creation code runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.activity.ApartmentListActivity",this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.activity.ApartmentListActivity",this);
        super.onCreate(savedInstanceState);
    }

    protected void attachBaseContext(Context newBase) {
        // newBase is not used; the base context is whatever the helper returns.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.activity.ApartmentListActivity"));
    }

    @Override
    public void startActivityForResult(Intent intent,int requestCode){
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.apartment.activity.ApartmentListActivity",intent, requestCode,null) ,requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent,int requestCode,Bundle options){
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.android.apartment.activity.ApartmentListActivity",intent, requestCode,options) ,requestCode,options);
    }

    @Override
    public ComponentName startService(Intent intent){
        return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.android.apartment.activity.ApartmentListActivity",intent));
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags){
        return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.android.apartment.activity.ApartmentListActivity",intent),conn,flags);
    }

}
