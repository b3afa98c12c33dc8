/*
 * Wraps the host date-picker activity so that its theme, view inflation, base context, activity
 * launches and service starts and binds all pass through SimpleActivityHelper, keyed by one
 * class-name constant. Each override hands its argument to the helper and forwards the helper's
 * result to the superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelDatePickerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelDatePickerActivity{
        public static final String _pulginName = "com.velralio.hotel.activity.HotelDatePickerActivity";//classname
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme and inflate factory are set before super.onCreate, so both are in place
            // before the superclass's onCreate runs.
            SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
            SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void attachBaseContext(Context newBase) {
            // The superclass receives only the helper's context, looked up by the constant.
            super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            // This form passes null options to the helper, while the three-argument form passes
            // the caller's options on.
            super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,null),requestCode);
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
            super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,options),requestCode,options);
        }

        @Override
        public ComponentName startService(Intent service) {
            return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName,service));
        }

        @Override
        public boolean bindService(Intent service, ServiceConnection conn, int flags) {
            return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName,service),conn,flags);
        }
}
