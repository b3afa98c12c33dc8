/*
 * Sends each service bind, service start and activity start through SimpleActivityHelper, tagged
 * with this class's plugin name, and passes the returned intent to the parent class. Its base
 * context and, in onCreate, its theme and view inflate factory also come from the helper.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.hotel.activity.payment.PreHotelPaymengCounterImpl;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends PreHotelPaymengCounterImpl {
    /**
     * Passed as the name key to every helper call; its value is the parent class's qualified name.
     */
    public static final String _pulginName="com.velralio.hotel.activity.payment.PreHotelPaymengCounterImpl";
    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags){
        // Only the intent is rewritten; conn and flags go to the parent bind unchanged.
        return super.bindService(SimpleActivityHelper.overrideBindService(this,_pulginName,service),conn,flags);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode,Bundle option){
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,option), requestCode,option);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode){
        // This overload carries no options Bundle, so the helper receives null for it.
        super.startActivityForResult(SimpleActivityHelper.overrideStartActivityForResult(this,_pulginName,intent,requestCode,null), requestCode);
    }
    @Override
    public ComponentName startService(Intent service){
        return super.startService(SimpleActivityHelper.overrideStartService(this,_pulginName,service));
    }
    @Override
    protected void attachBaseContext(Context newBase){
        // newBase is ignored, so the attached context depends only on the plugin name.
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext(_pulginName));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Theme and inflate factory are set before super.onCreate, so both are already in place
        // while the parent's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme(_pulginName, this);
        SimpleActivityHelper.setCustomViewInflateFactory(_pulginName, this);
        super.onCreate(savedInstanceState);
    }

}
