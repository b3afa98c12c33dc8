/*
 * Wraps the hotel photo activity so that its base context, theme and view inflation come from a
 * helper keyed by one fixed class name. Each outgoing activity start, service start and service
 * bind first passes its intent through the same helper, and the returned intent goes to the
 * superclass.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelDetailPopPhotoActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelDetailPopPhotoActivity
{
   /**
    * Key passed to every helper call; it matches the superclass's fully qualified name.
    */
   public static final String _pulginName = "com.velralio.hotel.activity.HotelDetailPopPhotoActivity";

   @Override
   public void startActivityForResult(Intent intent, int phoneRequestCode)
   {
    // The helper's returned intent replaces the caller's, so the superclass launches what the
    // helper gives back; options are null because this overload takes none.
    intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, phoneRequestCode, null);
     super.startActivityForResult(intent, phoneRequestCode);
   }

   @Override
   public void startActivityForResult(Intent intent, int phoneRequestCode, Bundle options)
   {
    intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, phoneRequestCode, options);
     super.startActivityForResult(intent, phoneRequestCode, options);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
       // Theme and inflate factory are set before super.onCreate, so they are in place when the
       // superclass runs.
       SimpleActivityHelper.onCreateSetTheme(_pulginName, this);

       SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
       
	   super.onCreate(savedInstanceState);
   }

   @Override
   protected void attachBaseContext(Context newBase)
   {
   	    // The helper supplies the plugin's context in place of newBase.
   	    Context context = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
    // newBase is not passed on, so the activity's resources and system services come from the
    // helper's context.
    super.attachBaseContext(context);
   }

   @Override
   public ComponentName startService(Intent intent)
   {
   	intent = SimpleActivityHelper.overrideStartService(this, _pulginName, intent);
       	return super.startService(intent);
   }

   @Override
   public boolean bindService(Intent intent, ServiceConnection conn, int preferencesKey)
   {
   	// The int argument and connection pass through unchanged; only the intent is swapped.
   	intent = SimpleActivityHelper.overrideBindService(this, _pulginName, intent);
       	return super.bindService(intent, conn, preferencesKey);
   }
}
