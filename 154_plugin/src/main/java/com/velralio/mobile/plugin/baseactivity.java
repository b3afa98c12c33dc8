package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.specialhouse.wxapi.WXPayEntryActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends WXPayEntryActivity {
    /**
     * Key given to every helper call; the package name below is used only when popping the stack.
     */
    private String mProxyActivityClassName = "com.velralio.android.specialhouse.wxapi.WXPayEntryActivity";
    private String mPluginPackageName = "com.velralio.android.specialhouse";
    
    @Override
    public void finish() {
        // Popping before super.finish() removes this entry while the activity is still alive.
        SimpleActivityHelper.popActivityStack(mProxyActivityClassName, mPluginPackageName);
        super.finish();
    }
    
    @Override
    protected void attachBaseContext(Context newBase) {
        // newBase is ignored; the superclass receives whatever context the helper builds from the
        // class name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(mProxyActivityClassName));
    }
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and inflate factory are set before super.onCreate so they are in place before the
        // superclass creates any views.
        SimpleActivityHelper.onCreateSetTheme(mProxyActivityClassName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(mProxyActivityClassName, this);
        super.onCreate(savedInstanceState);
    }   

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The helper may return a rewritten intent, which is what actually gets bound.
        service = SimpleActivityHelper.overrideBindService(this, mProxyActivityClassName, service);
        return super.bindService(service, conn, flags);
    }
    
    @Override
    public ComponentName startService(Intent service) {
        service = SimpleActivityHelper.overrideStartService(this, mProxyActivityClassName, service);
        return super.startService(service);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The two-argument form passes null options so both overloads share one helper path.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, mProxyActivityClassName, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, mProxyActivityClassName, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }
}
