/*
 * Subclasses a host activity and routes its context, service binding, activity and service starts,
 * and finish through SimpleActivityHelper, each call keyed by the parent activity's class-name
 * string. Each override hands the helper's return value to the matching superclass method, so the
 * helper can supply a different context or intent before the platform sees it.
 */
package com.velralio.mobile.plugin;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends com.velralio.android.apartment.activity.CommentPhotosActivity {
  @Override
  protected void attachBaseContext(android.content.Context newBase) {
      // The context given to super comes from the helper, looked up by the class name alone.
      super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.apartment.activity.CommentPhotosActivity"));
  }

  @Override
  public boolean bindService(android.content.Intent service, android.content.ServiceConnection conn, int flags) {
      return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.apartment.activity.CommentPhotosActivity", service), conn, flags);
  }

  @Override
  public void finish() {
      // The helper's stack entry for this activity is popped before the platform finish runs.
      SimpleActivityHelper.popActivityStack("com.velralio.android.apartment.activity.CommentPhotosActivity", "com.velralio.android.apartment");
      super.finish();
  }

  @Override
  protected void onCreate(android.os.Bundle mBundle) {
      // Theme and inflate factory are set before super.onCreate, since any layout the parent
      // inflates there would otherwise miss them.
      SimpleActivityHelper.onCreateSetTheme("com.velralio.android.apartment.activity.CommentPhotosActivity", this);
      SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.apartment.activity.CommentPhotosActivity", this);
      super.onCreate(mBundle);
  }

  @Override
  public void startActivityForResult(android.content.Intent subactivity, int requestCode) {
      // Passes null options so both overloads go through the same helper call.
      super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.activity.CommentPhotosActivity", subactivity, requestCode, null), requestCode);
  }

  @Override
  public void startActivityForResult(android.content.Intent subactivity, int requestCode, android.os.Bundle mBundle) {
      super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.apartment.activity.CommentPhotosActivity", subactivity, requestCode, mBundle), requestCode, mBundle);
  }

  @Override
  public android.content.ComponentName startService(android.content.Intent service) {
      return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.apartment.activity.CommentPhotosActivity", service));
  }
}
