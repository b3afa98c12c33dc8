/*
 * Routes this activity's calls through SimpleActivityHelper under one fixed name, the value of
 * _pulginName. Context attachment, service binding and starting, activity starts and onCreate
 * setup each hand their argument to the helper along with that name. The helper's result is then
 * passed on to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongHotelCommentFillinActivity;

/**
 * 生成并替换基类终端类名称为
 * com.velralio.myelong.activity.MyElongHotelCommentFillinActivity 的中转activity
 */ 
public  final class baseactivity extends MyElongHotelCommentFillinActivity {
 
	/**
	 * Key passed on every helper call; it equals the fully qualified name of the superclass.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.MyElongHotelCommentFillinActivity";

	@Override
	protected void attachBaseContext(Context newBase) { 
 		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
	
	@Override
	public boolean bindService(Intent service, ServiceConnection conn,
			int flags) { 
		return super.bindService(
				SimpleActivityHelper.overrideBindService(this,_pulginName,
						service), conn, flags);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
		SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
		// The theme and inflate factory are applied first so they are in place before the
		// superclass onCreate runs.
		super.onCreate(savedInstanceState);
	} 
	
 
	@Override
	public void startActivityForResult(Intent intent, int requestCode) { 
 		// This overload has no options, so it gives the helper null for them.
 		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this,_pulginName,intent, requestCode, null),
				requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) { 
		super.startActivityForResult(
				SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,
						requestCode, options), requestCode, options);
	}
	
	@Override
	public ComponentName startService(Intent service) { 
		return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName,service));
	}
 	 
}
