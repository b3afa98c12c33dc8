/*
 * Routes an activity's context, theme, view inflation and its outgoing service and activity
 * Intents through SimpleActivityHelper, keyed by the class name in _pulginName. Each override
 * hands its input to a helper call and passes the helper's result to the superclass method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.PhotoAlbumSecondLevelActivity;

public final class baseactivity extends PhotoAlbumSecondLevelActivity
{
	/**
	 * Matches the superclass's fully qualified name and is the key passed to every helper call
	 * below.
	 */
	public final static String _pulginName = "com.velralio.myelong.activity.PhotoAlbumSecondLevelActivity";
	
	 @Override
	    protected void attachBaseContext(Context newBase) {
			 // The superclass receives the context the helper builds from _pulginName.
			 super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	    }
	 
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
		 // Theme and inflate factory are set before super.onCreate, so the superclass's onCreate
		 // already runs with them.
		 SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
		 SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
	        super.onCreate(savedInstanceState);
	       
	    }
	 
	 @Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
			return super.bindService(SimpleActivityHelper.overrideBindService(this,
					_pulginName, service), conn, flags);
		}
	
	@Override
	public ComponentName startService(Intent service) {
		return super.startService(SimpleActivityHelper.overrideStartService(
				this, _pulginName, service));
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// This overload has no options, so null goes to the helper.
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this,_pulginName, intent, requestCode, null), requestCode);
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle savedInstanceState) {
		super.startActivityForResult(SimpleActivityHelper
				.overrideStartActivityForResult(this,_pulginName, intent, requestCode, savedInstanceState), requestCode, savedInstanceState);
	}

	
}
