/*
 * Wraps an existing activity class so that each service bind, service start and activity launch
 * first passes its Intent through SimpleActivityHelper, together with one fixed class name. The
 * base context, theme and view inflation factory are also taken from that helper by the same name.
 * In onCreate, the helper calls run before the superclass onCreate.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.HongbaoInstructionActivity;

/**
 * 插件Activity的代理类
 * 
 */
public final class baseactivity extends HongbaoInstructionActivity {
    /**
     * Key passed to every helper call; it is the superclass's fully qualified name written as a
     * string.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.HongbaoInstructionActivity";

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }

    /**
     * 用插件对应的Context替换传入的Context
     * 
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // newBase is ignored; the superclass receives only the context the helper returns for the
        // class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These helper calls run before super.onCreate, so their theme and factory are in place
        // when the superclass's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        // 设置插件对应的View工厂
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload gives the helper null options, while both overloads keep the caller's
        // requestCode unchanged.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null),
                requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options),
                requestCode, options);
    }
}
