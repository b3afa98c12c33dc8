/*
 * Subclasses MyElongMessageBoxJuHeActivity so that each service bind, service start and activity
 * launch first gives its Intent to SimpleActivityHelper, keyed by the superclass name, and
 * forwards the Intent the helper returns to the framework method. The lifecycle overrides also
 * call the helper with that same key before the superclass logic runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongMessageBoxJuHeActivity;

/**
 * baseactivity：com.velralio.myelong.activity.MyElongMessageBoxJuHeActivity
 */

public final class baseactivity extends MyElongMessageBoxJuHeActivity {
 
@Override
public boolean bindService(Intent intent, ServiceConnection serviceConnection, int i) {
return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.myelong.activity.MyElongMessageBoxJuHeActivity", intent),serviceConnection, i);
}

@Override
public ComponentName startService(Intent intent) {
return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.MyElongMessageBoxJuHeActivity", intent));
}

@Override
public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongMessageBoxJuHeActivity", intent, requestCode, options),requestCode, options);
}

@Override
public void startActivityForResult(Intent intent, int requestCode) {
// The helper gets null options here, but the two-argument superclass method is still the one
// called.
super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongMessageBoxJuHeActivity", intent, requestCode, null),requestCode);
}

@Override
protected void onCreate(Bundle savedInstanceState) {
SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.MyElongMessageBoxJuHeActivity",this);

SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.MyElongMessageBoxJuHeActivity",this);
// Both helper calls run before super.onCreate, so whatever they set is in place when the
// superclass builds its views.
super.onCreate(savedInstanceState);

}

@Override
public void finish() {

// The helper call runs before super.finish, with the package name as a second key.
SimpleActivityHelper.popActivityStack("com.velralio.myelong.activity.MyElongMessageBoxJuHeActivity","com.velralio.android.myelong");
super.finish();


}

@Override
protected void attachBaseContext(Context newBase) {
// The context passed to super comes only from the helper, keyed by the superclass name.
super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.MyElongMessageBoxJuHeActivity"));




}}
