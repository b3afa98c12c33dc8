/*
 * Static bridges from this module to user, component routing, A/B testing and crash services,
 * looked up in ServiceCenter by string key. Every method null-checks its lookup first. When a
 * service is missing, void calls do nothing, boolean queries return false, getCompIntent returns
 * null and getAbtValue returns "Z". Lookups are not cached, so each call sees whatever is
 * registered at that moment.
 */
package com.velralio.lib.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.velralio.base.interfaces.IAbtService;
import com.velralio.base.interfaces.ICompService;
import com.velralio.base.interfaces.ICrashService;
import com.velralio.base.interfaces.IUserManagerService;
import com.velralio.base.service.ServiceCenter;
import com.velralio.comp_service.interfaces.OnJumpPreLisener;
import com.velralio.comp_service.router.ui.IComponentRouter;

import java.util.List;

/**
 * 多模块间的交互服务处理
 */
public class RemoteService {
    public static boolean isUserLogin() {
        return ServiceCenter.getService("ELong_SDK_User_Manager") != null
                ? ((IUserManagerService) ServiceCenter.getService("ELong_SDK_User_Manager"))
                .isLogin()
                : false;
    }

    public static void registerUI2(String uriPattern) {
        if (ServiceCenter.getService("ELong_SDK_Comp_Service") != null) {
            ((ICompService) ServiceCenter.getService("ELong_SDK_Comp_Service"))
                    .registerUI(uriPattern);
        }
    }

    /**
     * Callers must handle null, which comes back when the component service is not registered.
     */
    public static Intent getCompIntent(Object object, Uri uri) {
        return ServiceCenter.getService("ELong_SDK_Comp_Service") != null
                ? ((ICompService) ServiceCenter.getService("ELong_SDK_Comp_Service"))
                .getIntent(object, uri)
                : null;
    }

    /**
     * A false result does not tell a missing component service apart from the service itself
     * returning false.
     */
    public static boolean openUri2(Object object, String uri, Bundle bundle, Integer i, List<IComponentRouter.IntentDecor> intentDecors) {
        return ServiceCenter.getService("ELong_SDK_Comp_Service") != null
                ? ((ICompService) ServiceCenter.getService("ELong_SDK_Comp_Service"))
                .openUri(object, uri, bundle, i, intentDecors)
                : false;
    }

    public static void setJumpPreListener(OnJumpPreLisener onJumpPreLisener) {
        if (ServiceCenter.getService("ELong_SDK_Comp_Service") != null) {
            ((ICompService) ServiceCenter.getService("ELong_SDK_Comp_Service"))
                    .setJumpPreListener(onJumpPreLisener);
        }
    }

    /**
     * When no A/B service is registered, every key yields "Z", so callers cannot tell a missing
     * service from a stored "Z".
     */
    public static String getAbtValue(String key) {
        return ServiceCenter.getService("ELong_SDK_Abt") != null
                ? ((IAbtService) ServiceCenter.getService("ELong_SDK_Abt")).getAbtValue(key)
                : "Z";
    }

    public static void logCrashException(String taskName, Exception ex) {
        if (ServiceCenter.getService("ELong_SDK_Crash") != null) {
            ((ICrashService) ServiceCenter.getService("ELong_SDK_Crash"))
                    .logErrorException(taskName, ex);
        }
    }

}
