/*
 * Wraps the hotel comment draft activity as a plugin host entry, routing its service binds,
 * service starts, for-result activity starts and base context through SimpleActivityHelper. Each
 * call is keyed by the same wrapped class name. On finish, the helper's activity stack record is
 * popped before the activity closes.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.HotelCommentDraftActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelCommentDraftActivity {
    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.hotel.activity.myelong.HotelCommentDraftActivity",intent),connection,flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls come before super.onCreate so the theme and inflate factory take
        // effect before the superclass can inflate any layout.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.myelong.HotelCommentDraftActivity",this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.myelong.HotelCommentDraftActivity",this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public ComponentName startService(Intent intent) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,"com.velralio.hotel.activity.myelong.HotelCommentDraftActivity",intent));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The helper supplies the plugin context itself; the given base is not used.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.myelong.HotelCommentDraftActivity"));
    }

    @Override
    public void finish() {
        // Pops the helper's stack record, pairing this class name with the host package name,
        // while the activity is still alive.
        SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.myelong.HotelCommentDraftActivity", "com.velralio.android.hotel");
        super.finish();
    }

    @Override
    public void startActivityForResult(Intent intent, int i, Bundle bundle) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.myelong.HotelCommentDraftActivity", intent, i, bundle), i, bundle);
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        // Passes a null options bundle to the helper, so both overloads share one rewrite path.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.myelong.HotelCommentDraftActivity", intent, i, null), i);
    }
}
