package com.velralio.mobile.plugin;

import android.content.Context;
import android.content.Intent;

import com.velralio.android.bus.service.AddressPreprocessingService;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

// Stub service that routes context setup and service starts of the plugin service through SimpleActivityHelper.
public final class baseservice_0 extends AddressPreprocessingService {
      /**
       * Key passed to every helper call; its value is the fully qualified name of the superclass.
       */
      public static final String _pulginName = "com.velralio.android.bus.service.AddressPreprocessingService";
      // The given base context is replaced by the one the helper provides for the plugin.
      protected void attachBaseContext(Context base) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
      }
      public void startService_2(Intent service) {
        // The superclass receives the intent the helper returns rather than the caller's own.
        super.startService_2(SimpleActivityHelper.overrideStartService(this,_pulginName,service));
      }
}
