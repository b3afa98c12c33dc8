/*
 * Subclasses an activity class and routes its base context, theme, view inflation and outgoing
 * Activity and Service Intents through SimpleActivityHelper, each call keyed by one plugin name
 * string.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.payment.VouchHotelPaymengCounterImpl;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

    /*
     * 插件 Activity 的外壳：上下文、主题、启动 Activity 和 Service 等调用都交给 SimpleActivityHelper 处理。
     */

    public final class baseactivity extends VouchHotelPaymengCounterImpl {
        /**
         * Fully qualified superclass name, used as the key for every helper call below.
         */
        public static final String _pulginName = "com.velralio.hotel.activity.payment.VouchHotelPaymengCounterImpl";

        @Override
        public boolean bindService(final Intent service, final ServiceConnection conn, final int flags) {
            // The helper rewrites the Intent before the framework binds; conn and flags pass
            // through unchanged.
            return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, service), conn, flags);

        }

        @Override
        protected void attachBaseContext(final Context newBase) {
            // newBase is not passed on; the helper builds the base context from the plugin name
            // alone.
            super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));

        }

        @Override
        protected void onCreate(final Bundle savedInstanceState) {
            // Theme and inflate factory are set first so they are in place when the superclass's
            // onCreate runs.
            SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
            SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            // This overload passes null options to the helper.
            Intent newIntent = SimpleActivityHelper.overrideStartActivityForResult(this,
                    _pulginName, intent, requestCode, null);
            super.startActivityForResult(newIntent, requestCode);
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
            Intent newIntent = SimpleActivityHelper.overrideStartActivityForResult(this,
                    _pulginName, intent, requestCode, options);
            super.startActivityForResult(newIntent, requestCode, options);
        }

        @Override
        public ComponentName startService(Intent intent) {
            // Started Services go through the helper too, as in bindService.
            Intent newIntent = SimpleActivityHelper.overrideStartService(this, _pulginName, intent);
            return super.startService(newIntent);
        }
    }
