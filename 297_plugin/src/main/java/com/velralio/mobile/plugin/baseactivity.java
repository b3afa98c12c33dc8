/*
 * Final activity subclass that passes every hook to SimpleActivityHelper, keyed by _pulginName:
 * theme and view inflation are set up before the parent's onCreate, the base context comes from
 * the helper, and the intents for activity launches, service starts and binds are swapped for the
 * ones the helper returns before the parent call runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongBankCardListActivity;

public final class baseactivity extends MyElongBankCardListActivity {
    /**
     * Single key passed to every helper call below; it equals the parent class's fully qualified
     * name.
     */
    public static final String _pulginName = "com.velralio.myelong.activity.MyElongBankCardListActivity";
    protected void onCreate(Bundle bundle) {
        // Both steps run before super.onCreate so the parent's onCreate already sees the theme and
        // inflate factory in place.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(bundle);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // The helper gets requestCode with null options, and the parent launches the intent it
        // returns, not the original.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this,
                _pulginName, intent, requestCode, null);
        super.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Same as the two-argument form, but options reach both the helper and the parent.
        intent = SimpleActivityHelper.overrideStartActivityForResult(this,
                _pulginName, intent, requestCode, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    protected void attachBaseContext(Context context) {
        // The plugin's own context replaces the one supplied by the system.
        context = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        super.attachBaseContext(context);
    }

    public ComponentName startService(Intent intent) {
        // The parent starts the returned intent, and its ComponentName result passes back
        // unchanged.
        intent = SimpleActivityHelper.overrideStartService(this, _pulginName, intent);
        return super.startService(intent);
    }

    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // Only the intent is replaced; connection and flags reach the parent as given.
        intent = SimpleActivityHelper.overrideBindService(this, _pulginName, intent);
        return super.bindService(intent, connection, flags);
    }
}
