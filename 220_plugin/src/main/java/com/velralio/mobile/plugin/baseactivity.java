/*
 * Wraps HotelCommentNewActivity so that its context, service starts and binds, activity launches
 * and creation all go through SimpleActivityHelper first. Each override passes its arguments, plus
 * the superclass's fully qualified name, to a helper call and gives the result to the superclass
 * method.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.HotelCommentNewActivity;

public final class baseactivity extends HotelCommentNewActivity{
	/**
	 * Holds the same class name that each method below passes to the helper as a literal.
	 */
	public static final String _pulginName = "com.velralio.myelong.activity.HotelCommentNewActivity";
    @Override
    protected void attachBaseContext(Context base) {
        // The incoming base is not passed on, so the context the superclass attaches comes from
        // the helper alone.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.HotelCommentNewActivity"));
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.HotelCommentNewActivity",service));
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn,
            int flags) {
        return super.bindService(SimpleActivityHelper.overrideBindService(this,"com.velralio.myelong.activity.HotelCommentNewActivity", service), conn, flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
    	// The helper is given null options, to match this two-argument form that has no Bundle.
    	super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.HotelCommentNewActivity", intent, requestCode, null), requestCode);
    }

    
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.HotelCommentNewActivity", intent, requestCode, options), requestCode, options);
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	// The theme and the inflate factory are set before super.onCreate, because Android applies
    	// a theme and a LayoutInflater factory only to views inflated after they are in place.
    	SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.HotelCommentNewActivity",this);
    	SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.HotelCommentNewActivity",this);
    	super.onCreate(savedInstanceState);
	}

}
