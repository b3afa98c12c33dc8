/*
 * Wraps FavoriteTopicActivity so that its base context, service intents and activity-launch
 * intents are first passed through SimpleActivityHelper, keyed by the activity's class name,
 * before the superclass sees them. In each override, the helper's return value replaces the
 * original argument. The helper steps run before the matching superclass call, both in onCreate
 * and in finish.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.FavoriteTopicActivity;

/**
 * Plugin host stub for FavoriteTopicActivity: routes context, service and activity calls
 * through SimpleActivityHelper under the plugin's activity name.
 */
public final class baseactivity extends FavoriteTopicActivity{

    protected void attachBaseContext(Context context) {
        // The incoming context argument is ignored; only the helper's context for this activity
        // name reaches the superclass.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.FavoriteTopicActivity"));
    }

    public boolean bindService(Intent intent, ServiceConnection serviceConnection, int flags) {
        // Connection and flags pass through unchanged; only the intent is swapped.
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.myelong.activity.FavoriteTopicActivity", intent), serviceConnection, flags);
    }

    public void finish() {
        // Runs before super.finish(), keyed by activity name plus package name.
        SimpleActivityHelper.popActivityStack("com.velralio.myelong.activity.FavoriteTopicActivity","com.velralio.android.myelong");
        super.finish();
    }

    protected void onCreate(Bundle bundle) {
        // Theme and inflate factory are set before super.onCreate, so they apply to whatever the
        // superclass builds there.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.FavoriteTopicActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.FavoriteTopicActivity", this);
        super.onCreate(bundle);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument form gives the helper null options.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.FavoriteTopicActivity", intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle bundle) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.FavoriteTopicActivity", intent, requestCode, bundle), requestCode, bundle);
    }

    public ComponentName startService(Intent intent) {
        // The started service is resolved from the helper's intent.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.FavoriteTopicActivity", intent));
    }
}
