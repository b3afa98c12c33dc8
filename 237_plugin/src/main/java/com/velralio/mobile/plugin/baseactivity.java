/*
 * Subclasses the ticket date-picker activity so that its context, service, launch and lifecycle
 * calls first pass through SimpleActivityHelper, always keyed by the parent activity's fully
 * qualified class name. Intents for services and activities are swapped for whatever the helper
 * returns before the superclass sees them, and setup and teardown hooks run around the parent's
 * onCreate and finish.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.tickets.presentation.ui.activity.TicketDatePickerActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Plugin stub that routes context, service and activity calls of TicketDatePickerActivity through SimpleActivityHelper
public final class baseactivity extends TicketDatePickerActivity
  {
    protected void attachBaseContext(Context base)
    {
      // The superclass receives the context that the helper returns for this activity name.
      super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.android.tickets.presentation.ui.activity.TicketDatePickerActivity"));
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags)
    {
        return super.bindService(SimpleActivityHelper.overrideBindService(this, "com.velralio.android.tickets.presentation.ui.activity.TicketDatePickerActivity", service), conn, flags);
    }

    public void finish()
    {
      // Removes this activity's entry from the helper's stack, passing the owning package name,
      // before the real finish runs.
      SimpleActivityHelper.popActivityStack("com.velralio.android.tickets.presentation.ui.activity.TicketDatePickerActivity", "com.velralio.android.tickets");
        super.finish();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
      // Theme and view inflation factory are applied before super.onCreate, so they are already
      // set when the parent's onCreate runs.
      SimpleActivityHelper.onCreateSetTheme("com.velralio.android.tickets.presentation.ui.activity.TicketDatePickerActivity", this);
      SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.android.tickets.presentation.ui.activity.TicketDatePickerActivity", this);
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(Intent intent, int requestCode)
    {
        // Passes null options to the helper, so this overload uses the same rewrite path as the
        // three-argument form.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.tickets.presentation.ui.activity.TicketDatePickerActivity", intent, requestCode, null), requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.android.tickets.presentation.ui.activity.TicketDatePickerActivity", intent, requestCode, options), requestCode, options);
    }

    public ComponentName startService(Intent service)
    {
        // Starts whatever service intent the helper returns.
        return super.startService(SimpleActivityHelper.overrideStartService(this, "com.velralio.android.tickets.presentation.ui.activity.TicketDatePickerActivity", service));
    }
  }
