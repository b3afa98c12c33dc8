/*
 * Subclasses the plugin activity so that each context, service and activity-start call first goes
 * through SimpleActivityHelper, keyed by one fixed class-name string. The parent then receives
 * whatever the helper returns.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyFavoritesActivity;

// Host-side stub for the plugin activity; routes context, theme, inflation and
// intent handling through SimpleActivityHelper under the plugin's class name.
public final class baseactivity extends MyFavoritesActivity {
  /**
   * Key passed to every helper call; it equals the fully qualified name of the class this stub
   * extends.
   */
  public static final String _pulginName = "com.velralio.myelong.activity.MyFavoritesActivity";

  protected void attachBaseContext(Context context) {
      // The incoming context is not passed on; the base context comes from the helper, looked up
      // by the plugin name alone.
      super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
  }

  public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
    // Only the intent is routed through the helper; the connection and flags go to the parent
    // unchanged.
    return super.bindService(SimpleActivityHelper.overrideBindService(this, _pulginName, intent), connection, flags);
  }

  protected void onCreate(Bundle savedInstanceState) {
    // Theme and inflate factory are set before super.onCreate so they are in place before the
    // parent's creation logic runs.
    SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
    SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
    super.onCreate(savedInstanceState);
  }

  public void startActivityForResult(Intent intent, int requestCode) {
    // Passes null options so the helper can serve this overload and the three-argument one.
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null), requestCode);
  }

  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
    super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options), requestCode, options);
  }

  public ComponentName startService(Intent intent) {
    // The helper rewrites the service intent before the parent receives it.
    return super.startService(SimpleActivityHelper.overrideStartService(this, _pulginName, intent));
  }
}
