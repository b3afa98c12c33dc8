/*
 * Adapts the hotel recommendation activity to run as a host activity by routing its base context,
 * theme, view inflation, and every activity or service start or bind through SimpleActivityHelper,
 * keyed by the constant class name. The helper rewrites the context or intent, and the superclass
 * then acts on the result.
 */
package com.velralio.mobile.plugin;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

/**
 * 适配后的宿主Activity
 */
public final class baseactivity extends com.velralio.hotel.activity.HotelRecomandActivity
{
    /**
     * The key passed to every helper call, with its spelling kept as is.
     */
    public static final String _pulginName = "com.velralio.hotel.activity.HotelRecomandActivity";

    protected void attachBaseContext(android.content.Context context)
    {
        // The incoming context is ignored; the helper builds the base context from the name alone.
        super.attachBaseContext(com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }

    public boolean bindService(android.content.Intent service, android.content.ServiceConnection conn, int flags)
    {
        return super.bindService(com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideBindService(this, _pulginName,service),conn,flags);
    }

    protected void onCreate(android.os.Bundle savedInstanceState) {
        // The theme and inflater factory are set before super.onCreate, which may inflate views.
        SimpleActivityHelper.onCreateSetTheme(_pulginName,this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName,this);
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(android.content.Intent intent, int requestCode) {
        // This overload has no options, so the helper gets null for them.
        super.startActivityForResult(com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideStartActivityForResult(this, _pulginName,intent,requestCode,null), requestCode);
    }

    public void startActivityForResult(android.content.Intent intent, int requestCode, android.os.Bundle options) {
        super.startActivityForResult(com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,options), requestCode, options);
    }

    public android.content.ComponentName startService(android.content.Intent service) {
        return super.startService(com.velralio.mobile.plugin.utils.SimpleActivityHelper.overrideStartService(this,_pulginName,service));
    }
}
