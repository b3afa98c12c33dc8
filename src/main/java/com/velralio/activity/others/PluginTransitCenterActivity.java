/*
 * Acts as an invisible relay: it reads a package and an action from its launching intent, asks
 * Mantis for the matching plugin intent, starts it with the original extras and then finishes
 * itself. Both startActivity and finish are overridden to suppress transition animations, so the
 * hop through this screen is not seen. The screen finishes in every case, including missing extras
 * or a failed lookup.
 */
package com.velralio.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class PluginTransitCenterActivity extends Activity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		NBSTraceEngine.startTracing(PluginTransitCenterActivity.class.getName());
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		String packageName = intent.getStringExtra("package");
		String action = intent.getStringExtra("action");
		// Either extra missing skips the launch entirely and the activity just finishes.
		if (packageName != null && action != null)
		{
			Intent newIntent = null;
			try
			{
				newIntent = Mantis.getPluginIntent(this, packageName, action);
				// All original extras, package and action included, are copied onto the plugin
				// intent.
				newIntent.putExtras(intent.getExtras());
				// If the plugin's screen is already on top, CLEAR_TOP is set; setFlags replaces
				// any flags the plugin intent already carried.
				if (Mantis.isIntentPluginOnTop(this, packageName, action))
					newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				// A name-not-found failure is logged with code -2 and leaves newIntent null, so
				// nothing is started.
				LogWriter.logException("PluginTransitCenterActivity", -2, e);
			}
			if (newIntent != null)
				startActivity(newIntent);
		}
		finish();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
		// overridePendingTransition exists from API level 5, hence the check; 0, 0 means no enter
		// or exit animation.
		if (Integer.valueOf(Build.VERSION.SDK_INT) > 4)
		{
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public void finish()
	{
		super.finish();
		// Same guard as startActivity, applied after super.finish so the closing transition is
		// replaced.
		if (Integer.valueOf(Build.VERSION.SDK_INT) > 4)
		{
			overridePendingTransition(0, 0);
		}
	}
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)
     {
            return super.onKeyDown(keyCode, event);
     }

     @Override
     public void onStop()
     {
            // Reports the stop to the state monitor before the platform stop runs.
            NBSApplicationStateMonitor.getInstance().activityStopped(PluginTransitCenterActivity.class.getName());
            super.onStop();
     }

     @Override
     public void onStart()
     {
            NBSApplicationStateMonitor.getInstance().activityStarted(PluginTransitCenterActivity.class.getName());
            super.onStart();
            NBSAppInstrumentation.activityStartEndIns();
     }

     @Override
     public void onResume()
     {
            NBSAppInstrumentation.activityResumeBeginIns(PluginTransitCenterActivity.class.getName());
            super.onResume();
            NBSAppInstrumentation.activityResumeEndIns();
     }

     @Override
     public void onRestart()
     {
            NBSAppInstrumentation.activityRestartBeginIns(PluginTransitCenterActivity.class.getName());
            super.onRestart();
            NBSAppInstrumentation.activityRestartEndIns();
     }
}
