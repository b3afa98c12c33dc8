package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.AddCustomerActivity;

/**
 * 该类为插件目标activity的代理类
 */
public final class baseactivity extends AddCustomerActivity {
    /**
     * Key passed to every SimpleActivityHelper call; it equals the superclass's fully qualified
     * name.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.AddCustomerActivity";

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    protected void onCreate(Bundle savedInstanceState) {
		
		// Theme and inflate factory are set before super.onCreate so that they apply to views the
		// superclass creates there.
		SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

    /* (non-Javadoc)
     * @see android.content.Context#startService(android.content.Intent)
     */
    public ComponentName startService(Intent service) {
        // The system receives the intent the helper returns, not the caller's original.
        return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, service));
    }

    /* (non-Javadoc)
     * @see android.content.Context#bindService(android.content.Intent, android.content.ServiceConnection, int)
     */
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#startActivityForResult(android.content.Intent, int)
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        // This overload has no options, so null goes to the helper; the same request code goes to
        // both the helper and the superclass.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#startActivityForResult(android.content.Intent, int, android.os.Bundle)
     */
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
    }

    /* (non-Javadoc)
     * @see android.content.ContextWrapper#attachBaseContext(android.content.Context)
     */
    protected void attachBaseContext(Context newBase) {
        // The context the helper builds for this target name becomes the activity's base context.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }
}
