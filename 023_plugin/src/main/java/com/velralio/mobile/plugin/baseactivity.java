/*
 * Subclass of PhotoAlbumActivity that passes its class name to SimpleActivityHelper at each
 * framework hook, then calls the superclass with whatever the helper returns. The hooks are
 * context attachment, theme and inflater setup in onCreate, service binding and starting, activity
 * launches, and finish.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.PhotoAlbumActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

//PhotoAlbumActivity的代理Activity,把Context、主题、服务和Activity跳转交给SimpleActivityHelper处理
public final class baseactivity extends PhotoAlbumActivity {
	@Override
	protected void attachBaseContext(Context newBase) {
		// newBase is ignored; the base context comes from the helper, which receives only the
		// class name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.myelong.PhotoAlbumActivity"));
	} 

    /**
     * 替换Activity主题
     * 在super.onCreate之前调用
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.myelong.PhotoAlbumActivity",this);	
		//在Activity中插入一个LayoutInflateFactory
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.myelong.PhotoAlbumActivity",this);
		
		super.onCreate(savedInstanceState);	
	}

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.myelong.PhotoAlbumActivity", service), conn, flags);
    }

	
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		
		// Only the intent is replaced by the helper's result; requestCode and options reach super
		// unchanged.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.myelong.PhotoAlbumActivity", intent, requestCode, options), requestCode, options);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options, so the helper receives null for them.
		super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,"com.velralio.hotel.activity.myelong.PhotoAlbumActivity", intent, requestCode, null), requestCode);
	}

	@Override
	public void finish() {
		// The stack entry is popped before super.finish runs, and it is keyed by this class name
		// and a package name.
		SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.myelong.PhotoAlbumActivity", "com.velralio.android.hotel"); 
		super.finish();
	}

	@Override
    public ComponentName startService(Intent service) {
        // The helper's returned intent is what actually starts, as in bindService above.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.myelong.PhotoAlbumActivity", service));
    }

}
