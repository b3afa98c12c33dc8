/*
 * Runs the hotel special-price list activity with its context, service calls, activity launches
 * and finish routed through SimpleActivityHelper. Each helper call is keyed by the parent class
 * name string, so the helper decides per activity how intents, context and theme are set up.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelSpecialPriceListActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * Wrapper around HotelSpecialPriceListActivity that routes context, service and
 * activity calls through SimpleActivityHelper.
 */
public final class baseactivity extends HotelSpecialPriceListActivity {

	@Override
	protected void attachBaseContext(Context newBase) {
		// The newBase passed in is not forwarded; the superclass receives the context the helper
		// returns for this class name.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.HotelSpecialPriceListActivity"));
	}

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn,
    		int flags) {
        // Only the intent goes through the helper; conn and flags reach the superclass unchanged.
        return super.bindService(
        		SimpleActivityHelper.overrideBindService(baseactivity.this, "com.velralio.hotel.activity.HotelSpecialPriceListActivity", intent), 
        		conn, 
        		flags);
    }
	
	@Override
	public void finish() {
		// The helper gets the class and package names and runs before super.finish().
		SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.HotelSpecialPriceListActivity","com.velralio.android.hotel");
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and inflate factory are set before super.onCreate runs, so they are in place
		// before the superclass's onCreate.
		SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.HotelSpecialPriceListActivity", this);
		SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.HotelSpecialPriceListActivity",this);
		super.onCreate(savedInstanceState);
	}

    @Override
    public void startActivityForResult(Intent intent,int requestCode) {
        // This two-argument form has no options, so the helper receives null and the superclass
        // gets only the rewritten intent and requestCode.
        super.startActivityForResult(
        		SimpleActivityHelper.overrideStartActivityForResult(
        				baseactivity.this, 
        				"com.velralio.hotel.activity.HotelSpecialPriceListActivity",
        				intent,
        				requestCode, 
        				null),
        		requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode,
    		Bundle options) {
        // Options go both to the helper and, unchanged, to the superclass.
        super.startActivityForResult(
        		SimpleActivityHelper.overrideStartActivityForResult(
        				baseactivity.this, 
        				"com.velralio.hotel.activity.HotelSpecialPriceListActivity",
        				intent,
        				requestCode, 
        				options),
        		requestCode,
        		options);
    }

    @Override
    public ComponentName startService(Intent intent) {
        // The started service is whatever the helper's returned intent names.
        return super.startService(
        		SimpleActivityHelper.overrideStartService(baseactivity.this, "com.velralio.hotel.activity.HotelSpecialPriceListActivity", intent));
    }

}
