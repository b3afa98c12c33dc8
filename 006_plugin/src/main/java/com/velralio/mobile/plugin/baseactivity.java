/*
 * Wraps the hotel date-picker activity so that each hook routes its argument through
 * SimpleActivityHelper, keyed by _pulginName, before calling the parent. The base context, theme,
 * inflate factory, and the intents for started or bound services and started activities all come
 * from the helper's results.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.globalhotel.activity.GlobalHotelRestructDatePickerNewActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends GlobalHotelRestructDatePickerNewActivity {
    /**
     * Helper key; equals the parent class's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.globalhotel.activity.GlobalHotelRestructDatePickerNewActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The system-supplied context is replaced outright; the helper builds it from the name
        // alone.
        newBase = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(newBase);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn,
                               int flags) {
        service = SimpleActivityHelper.overrideBindService(this,
                _pulginName, service);
        return super.bindService(service, conn, flags);
    }

    protected void onCreate(final android.os.Bundle paramBundle) {
        // Runs before super.onCreate so the parent's setup already sees this theme and inflate
        // factory.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(paramBundle);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Null options here; the overload below passes its options to the helper.
        Intent replacedIntent = SimpleActivityHelper
                .overrideStartActivityForResult(this, _pulginName, intent,
                        requestCode, null);
        super.startActivityForResult(replacedIntent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        Intent replacedIntent = SimpleActivityHelper
                .overrideStartActivityForResult(this, _pulginName, intent,
                        requestCode, options);
        super.startActivityForResult(replacedIntent, requestCode, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        // The helper's returned intent, not the caller's, is what gets started.
        service = SimpleActivityHelper.overrideStartService(this,
                _pulginName, service);
        return super.startService(service);
    }
}
