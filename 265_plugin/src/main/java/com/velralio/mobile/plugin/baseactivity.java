/*
 * Wraps RailwayOrderFillinActivity as a final subclass that passes activity and service traffic
 * through SimpleActivityHelper before handing it to the inherited implementation. Each override
 * passes the helper this class's plugin name, and the Intent (or Context) the helper returns is
 * what the superclass actually receives. Theme and view-inflation setup run in onCreate ahead of
 * the superclass's own creation.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.railway.activity.RailwayOrderFillinActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

//activity / service发生改变时，请人工检查文件内容正确性！
public final class baseactivity extends RailwayOrderFillinActivity {
    /**
     * Holds the superclass's fully qualified name, and is the identifier given to every
     * SimpleActivityHelper call here, so it has to stay equal to the parent activity's name.
     */
    public static final String _pulginName = "com.velralio.android.railway.activity.RailwayOrderFillinActivity";
    @Override
    public boolean bindService(Intent service,
                               ServiceConnection conn, int flags) {
        // The helper's returned Intent, not the caller's original, is the one bound; conn and
        // flags pass through unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this,
                                                                          _pulginName,
                                                                          service),
                                                                          conn, flags);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Passes null options to the helper, so this two-argument path and the Bundle overload
        // below share one helper method.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                                                                                         _pulginName,
                                                                                         intent,
                                                                                         requestCode,
                                                                                         null),
                                                                                         requestCode);
    }
    @Override
    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,
                                                                                         _pulginName,
                                                                                         intent,
                                                                                         requestCode,
                                                                                         options),
                                                                                         requestCode,
                                                                                         options);
    }
    @Override
    public ComponentName startService(Intent service) {
        // The ComponentName returned to the caller is whatever the superclass returns for the
        // helper-adjusted Intent.
        return super.startService(SimpleActivityHelper.overrideStartService(this,
                                                                            _pulginName,
                                                                            service));
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context comes from the helper, which is given only the plugin name; newBase is
        // not passed on.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflater factory are set before super.onCreate so they are already in place
        // when the superclass inflates its views there.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

}
