/*
 * Extends an activity so that each Android entry point it overrides first passes its argument
 * through SimpleActivityHelper, keyed by _pulginName, and then hands the helper's return value to
 * the superclass. The context, the service intents and the activity intents that reach the
 * framework are the helper's results, not the caller's originals. In onCreate the theme and the
 * view inflate factory are set before super.onCreate runs.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.HotelThumbnailActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends HotelThumbnailActivity {

	/**
	 * Key given to every helper call; it holds the fully qualified name of the superclass.
	 */
	public static final String _pulginName = "com.velralio.hotel.activity.HotelThumbnailActivity";

    @Override
    protected void attachBaseContext(Context pContext) {
        // The given context is replaced by the one provided for the plugin
        pContext = SimpleActivityHelper.overrideAttachBaseContext(_pulginName);
        // The framework's context is never handed to the helper, so the context used depends only
        // on _pulginName.
        super.attachBaseContext(pContext);
    }

    @Override
    public boolean bindService(Intent pService, ServiceConnection pConn, int pFlags) {
        pService = SimpleActivityHelper.overrideBindService(this, _pulginName, pService);
        return super.bindService(pService, pConn, pFlags);
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // Runs before super.onCreate so that the theme and inflate factory are already set when
        // the superclass's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(pSavedInstanceState);
    }

    @Override
    public void startActivityForResult(Intent pIntent, int pRequestCode) {
        // This overload has no options bundle, so null is passed in its place.
        pIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, pIntent, pRequestCode, null);
        super.startActivityForResult(pIntent, pRequestCode);
    }

    @Override
    public void startActivityForResult(Intent pIntent, int pRequestCode, Bundle pOptions) {
        pIntent = SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName, pIntent, pRequestCode, pOptions);
        super.startActivityForResult(pIntent, pRequestCode, pOptions);
    }

    @Override
    public ComponentName startService(Intent pService) {
        pService = SimpleActivityHelper.overrideStartService(this, _pulginName, pService);
        return super.startService(pService);
    }
}
