/*
 * An activity extending the hotel invoice fill-in screen, which routes each context, service and
 * launch call through SimpleActivityHelper before the superclass sees it. Context attachment,
 * service start and bind, and both startActivityForResult overloads pass the helper's returned
 * value on in place of their argument, while onCreate lets the helper set the theme and view
 * inflation factory first.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.myelong.MyElongInVoiceFillinActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 占位Activity
 */
public final class baseactivity extends MyElongInVoiceFillinActivity {
    /**
     * Key given to every helper call; it matches the superclass's fully qualified name.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.myelong.MyElongInVoiceFillinActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming newBase is not used; the superclass receives only the context the helper
        // returns for this name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    @Override
    public ComponentName startService(Intent service) {
        service = SimpleActivityHelper.overrideStartService(this, _pulginName, service);

        return super.startService(service);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
    	
        service = SimpleActivityHelper.overrideBindService(this, _pulginName, service);

        return super.bindService(service, conn, flags);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both setups run before super.onCreate so they are already in place while the superclass
        // builds its views.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, null);

        super.startActivityForResult(intent, requestCode);
    }

	@Override
	public void startActivityForResult(Intent intent, int requestCode,Bundle options) {
		// The options bundle goes to the helper and is also passed unchanged to the superclass.
		Intent intentSub = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, intent, requestCode, options);

        super.startActivityForResult(intentSub, requestCode,options);
	}
}
