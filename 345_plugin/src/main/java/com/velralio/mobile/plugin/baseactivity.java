/*
 * Subclasses a host activity so that service binds, service starts and activity launches first
 * pass their intent through a plugin helper, each call tagged with the host activity's class name,
 * before the superclass call runs; base context attachment and creation also go through the
 * helper.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.android.group.activity.MyOrderActivity;
import com.velralio.mobile.plugin.utils.SimpleActivityHelper;

public final class baseactivity extends MyOrderActivity
{
    public boolean bindService( Intent i , ServiceConnection sc , int flags )
    {
        // The intent the helper returns replaces the caller's, so the superclass binds whatever
        // the helper returns.
        i = SimpleActivityHelper.overrideBindService( this ,"com.velralio.android.group.activity.MyOrderActivity", i );
        return super.bindService( i , sc , flags ) ;
    }
    public void startActivityForResult( Intent i , int requestCode , Bundle params )
    {
        i = SimpleActivityHelper.overrideStartActivityForResult( this , "com.velralio.android.group.activity.MyOrderActivity", i , requestCode , params ) ;
        super.startActivityForResult( i ,requestCode , params ) ;
    }
    public void startActivityForResult( Intent i , int requestCode )
    {
        // This overload hands the helper a null bundle but still calls the two-argument superclass
        // method.
        i = SimpleActivityHelper.overrideStartActivityForResult( this , "com.velralio.android.group.activity.MyOrderActivity", i , requestCode , null ) ;
        super.startActivityForResult( i ,requestCode ) ;
    }
    public ComponentName startService( Intent i )
    {
        i = SimpleActivityHelper.overrideStartService( this ,"com.velralio.android.group.activity.MyOrderActivity", i );
        return super.startService( i );
    }
    protected void attachBaseContext( Context context )
    {
        // The plugin helper supplies the base context in place of the given one
        context = SimpleActivityHelper.overrideAttachBaseContext( "com.velralio.android.group.activity.MyOrderActivity");
        super.attachBaseContext(context);
    }
    protected void onCreate(Bundle saveinstance)
    {
        // Theme and inflate factory are set before super.onCreate runs, so the superclass's
        // creation code already sees them.
        SimpleActivityHelper.onCreateSetTheme( "com.velralio.android.group.activity.MyOrderActivity" , this ) ;
        SimpleActivityHelper.setCustomViewInflateFactory( "com.velralio.android.group.activity.MyOrderActivity" , this ) ;
        super.onCreate( saveinstance ) ;
    }
}
