/*
 * Subclasses HotelListFilterActivity and sends its base context, service binding and starting,
 * activity starts, theme setup and finish through SimpleActivityHelper. Each call passes the
 * parent's fully qualified class name to the helper, and the superclass then receives the helper's
 * result.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelListFilterActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelListFilterActivity{
    @Override
        protected void attachBaseContext(Context context) {
            // The incoming context argument is unused; super receives only the context the helper
            // returns.
            super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.hotel.activity.HotelListFilterActivity"));
        }
    @Override
        public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
	            // Only the intent is replaced by the helper's version, while connection and flags
	            // pass through unchanged.
	            return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.hotel.activity.HotelListFilterActivity", intent), connection, flags);
        }
    @Override
        public void finish() {
	            // The helper call runs before super.finish().
	            SimpleActivityHelper.popActivityStack("com.velralio.hotel.activity.HotelListFilterActivity", "com.velralio.android.hotel");
	            super.finish();
        }
    @Override
        protected void onCreate(Bundle savedInstanceState) {
	            // Theme and inflate factory are set before super.onCreate, since Android applies a
	            // theme only to views inflated after it is set.
	            SimpleActivityHelper.onCreateSetTheme("com.velralio.hotel.activity.HotelListFilterActivity", this);
	            SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.hotel.activity.HotelListFilterActivity", this);
	            super.onCreate(savedInstanceState);
        }
    @Override
        public void startActivityForResult(Intent intent, int requestCode) {
	            // Passes null options so both overloads share one helper path.
	            super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelListFilterActivity", intent, requestCode, null), requestCode);
        }
    @Override
        public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
	            super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.hotel.activity.HotelListFilterActivity", intent, requestCode, options), requestCode, options);
        }
    @Override
        public ComponentName startService(Intent intent) {
	            return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.hotel.activity.HotelListFilterActivity", intent));
        }
    }
