/*
 * Host-side activity that, whenever it is created directly, drops its incoming extras, empties the
 * activity stack and forwards to the home tab activity with CLEAR_TOP before finishing itself.
 */
package com.velralio.mobile.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velralio.mobile.plugin.hr.ActivityStackManager;

public class baseactivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (this.getIntent().getExtras() != null) {
      // Extras are removed before super.onCreate runs, so nothing later reads them from this
      // intent.
      this.getIntent().replaceExtras((Bundle) null);
    }
    super.onCreate(savedInstanceState);

    ActivityStackManager.getInstance().clear();
    Intent intent = new Intent();
    intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);

    intent.setClassName(this.getPackageName(),
            "com.velralio.activity.others.TabHomeActivity");
    startActivity(intent);
    finish();
  }
}
