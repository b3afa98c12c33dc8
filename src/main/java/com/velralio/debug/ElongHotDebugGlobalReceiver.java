/*
 * Debug-only receiver that drives plugin hot reloading through a "cmd" extra. "setpath" stores a
 * file path in a static field, "hotdebug" replaces the old plugins with the file at that path, and
 * "init" clears the path. Because the path stays in static state between broadcasts, "setpath"
 * must arrive before "hotdebug".
 */
package com.velralio.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dp.android.elong.IConfig;
import com.velralio.base.utils.LogUtil;

public class ElongHotDebugGlobalReceiver extends BroadcastReceiver {
    public static String path = "";
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every command is ignored unless the app is in debug mode.
        if(!IConfig.isDebugMode()) return;
        String cmd = intent.getStringExtra("cmd");
        if(cmd == null || cmd.equals("")) return;
        if(cmd.equals("hotdebug")){
            if(!DynamicLoadPluginUtils.pathExists(path)) return;
            DynamicLoadPluginUtils.deleteOldPlugins(context, path);
            DynamicLoadPluginUtils.installPlugin(context, path);
            LogUtil.logInfo("hotDebug: success !!");
        }else if(cmd.equals("setpath")){
            // The extras are known to exist here because "cmd" was read from them.
            path = intent.getExtras().getString("path");
            LogUtil.logInfo("hotDebug: setPath : " + path);
            if(path == null || path.equals("")) return;
        }else if(cmd.equals("init")){
            path = "";
            LogUtil.logInfo("hotDebug: init ");
        }
    }
}
