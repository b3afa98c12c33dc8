/*
 * Subclasses the settings activity and passes each listed framework hook through
 * SimpleActivityHelper, keyed by the same class-name string, before calling the inherited method.
 * Context attachment, creation, activity starts and service starts or binds all receive the
 * helper's result in place of their own input.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.SettingActivity;

public final class baseactivity extends SettingActivity {
    /**
     * The overrides pass this same name as a literal, not through the constant, so renaming
     * requires editing every call.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.SettingActivity";
    
    protected void attachBaseContext(Context context) {
        // The incoming context is ignored; super receives only what the helper returns for the
        // class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.SettingActivity"));
    }

    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        intent = SimpleActivityHelper.overrideBindService(this, "com.velralio.myelong.activity.SettingActivity", intent);
        return super.bindService(intent, connection, flags);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // 设置插件中的主题
        SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.SettingActivity", this);
        // 设置插件中的LayoutInflaterFactory。
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.SettingActivity", this);
        // Theme and inflater factory are set first so both apply when the inherited onCreate runs.
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options lets both overloads share one helper call.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.SettingActivity", intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.SettingActivity", intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    public ComponentName startService(Intent intent) {
        // The helper's returned intent, not the caller's, is started.
        intent = SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.SettingActivity", intent);
        return super.startService(intent);
    }
}
