/*
 * An activity that runs its context, binding, service-start, launch, create and finish calls
 * through SimpleActivityHelper before handing off to the DatesPickerActivity it extends. Each call
 * passes the same fixed class-name string, so the helper is told which activity it acts for.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.bus.view.DatesPickerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends DatesPickerActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // The plugin's own base context replaces the one supplied by the system.
        Context realBaseContext = SimpleActivityHelper.overrideAttachBaseContext(
                "com.velralio.android.bus.view.DatesPickerActivity");
        // The newBase argument is ignored; only the context returned by the helper reaches the
        // superclass.
        super.attachBaseContext(realBaseContext);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        // The helper's returned Intent replaces the caller's, so any change it makes is what super
        // receives.
        intent = SimpleActivityHelper.overrideBindService(this,
                "com.velralio.android.bus.view.DatesPickerActivity",
                intent);
        return super.bindService(intent, conn, flags);
    }

    @Override
    public void finish() {
        // The helper runs before super.finish, while the activity is still live.
        SimpleActivityHelper.popActivityStack("com.velralio.android.bus.view.DatesPickerActivity",
                "com.velralio.android.bus");
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls come before super.onCreate, so whatever they set is in place when the
        // superclass's creation runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.android.bus.view.DatesPickerActivity",
                this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.bus.view.DatesPickerActivity",
                this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so null is passed where the three-argument version passes
        // its Bundle.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.android.bus.view.DatesPickerActivity",
                intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this,
                "com.velralio.android.bus.view.DatesPickerActivity",
                intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent intent) {
        intent = SimpleActivityHelper.overrideStartService(this,
                "com.velralio.android.bus.view.DatesPickerActivity",
                intent);
        return super.startService(intent);
    }
}
