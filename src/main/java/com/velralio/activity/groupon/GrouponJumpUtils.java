/*
 * Opens the group-buying home page by starting the intent that Mantis.getPluginMainIntent builds
 * from the package name and action of RouteConfig.GroupOnWebViewActivity.
 */
package com.velralio.activity.groupon;

import android.content.Context;
import android.content.Intent;

import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.mantis.Mantis;

public class GrouponJumpUtils {
    
    /**
     * 获取团购首页
     */
    public static void startGrouponIndexPage(Context context){
        if(context==null){
            return;
        }
        // Any failure while building or starting the intent is only printed, so callers get no
        // signal that the page did not open.
        try{
            Intent intent = Mantis.getPluginMainIntent(context, RouteConfig.GroupOnWebViewActivity.getPackageName(), RouteConfig.GroupOnWebViewActivity.getAction());
            context.startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
