/*
 * Wraps CustomerServiceComplaintFillinActivity in a final subclass that passes the _pulginName key
 * to SimpleActivityHelper at each lifecycle and launch point. The helper supplies the theme, the
 * inflate factory and the base context, and it returns the Intent that each service or activity
 * call forwards to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.customer.activity.CustomerServiceComplaintFillinActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 插件壳 Activity，以下调用交给 SimpleActivityHelper 处理：<br>
 * 1、attachBaseContext函数 <br>
 * 2、startActivityForResult 系列 <br>
 * 3、startService / bindService 系列
 */
public final class baseactivity extends CustomerServiceComplaintFillinActivity {

	/**
	 * Key passed to every SimpleActivityHelper call in this class; its value is the superclass's
	 * fully qualified name.
	 */
	public final static String _pulginName = "com.velralio.customer.activity.CustomerServiceComplaintFillinActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and inflate factory are set before super.onCreate, so the views the superclass
		// builds there can pick them up.
		SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
		super.onCreate(savedInstanceState);
	}

    @Override
    protected void attachBaseContext(Context base) {
        // The base argument is ignored; the attached context comes only from the helper, keyed by
        // _pulginName.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The helper's returned Intent replaces the caller's before binding, while conn and flags
        // pass through unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName, service), conn, flags);
	}

	@Override
	public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName, service));
	}

	@Override
	public void  startActivityForResult(Intent intent, int requestCode) {
        // This overload carries no options, so null goes to the helper and the two-argument
        // superclass method is kept.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName, intent, requestCode,null), requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // The same options Bundle goes to the helper and then, unchanged, to the superclass along
        // with the rewritten Intent.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName, intent, requestCode,options), requestCode,options);
    }
}
