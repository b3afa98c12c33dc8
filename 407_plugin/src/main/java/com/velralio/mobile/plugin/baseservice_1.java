/*
 * Subclasses OrderCountDownService so that its base context and each startService_2 intent come
 * from SimpleActivityHelper, keyed by the superclass's fully qualified name.
 */
package com.velralio.mobile.plugin;

import android.content.Context;
import android.content.Intent;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final
class baseservice_1 extends com.velralio.android.bus.service.OrderCountDownService{
	
	public final static String _pulginName = "com.velralio.android.bus.service.OrderCountDownService";
	
	@Override
	protected void attachBaseContext(Context newBase)
	{
		// The helper builds the context from the name alone, and newBase is not passed on.
		super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
	}
	@Override
	public  void startService_2(Intent service)	{
		// The superclass receives whatever intent the helper returns for this service and name.
		super.startService_2(SimpleActivityHelper.overrideStartService(this, _pulginName,service));
	}
}
