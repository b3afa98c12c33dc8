/*
 * Static bridge methods that Flutter calls, each forwarding to a service looked up by name from
 * the Router ("ucenterSetting", "authService" or "browseHistory"). Every method first checks that
 * the lookup is non-null and then looks the service up again to make the call. When a service is
 * missing, the getters and setters return false and the void methods do nothing. No state is kept
 * between calls.
 */
package com.velralio.android.flutter.remote;

import android.content.Context;

import com.velralio.android.flutter.utils.FlutterUtils;
import com.velralio.comp_service.router.Router;
import com.velralio.lib.common.support.service.auth.IAuthService;
import com.velralio.lib.common.support.service.myelong.IBrowseHistoryService;
import com.velralio.lib.common.support.service.myelong.IUCenterSettingService;

/**
 * @Description 供flutter调用的brige相关方法
 */
public class FlutterRemoteService {
    public static boolean isPushSettingEnabled(Context context) {
        // A missing settings service gives false, the same answer as a disabled setting, so the
        // caller cannot tell the two apart from this value.
        return Router.getInstance().getService("ucenterSetting") != null ? ((IUCenterSettingService) Router.getInstance().getService("ucenterSetting")).isPushEnabled(context) : false;
    }

    public static boolean isSmsSettingEnabled(Context context) {
        return Router.getInstance().getService("ucenterSetting") != null ? ((IUCenterSettingService) Router.getInstance().getService("ucenterSetting")).isSmsEnabled(context) : false;
    }

    public static void clearAuthSession(Context context) {
        if (Router.getInstance().getService("authService") != null) {
            ((IAuthService) Router.getInstance().getService("authService")).logout(context);
        }
    }

    /**
     * The returned true only means the service was found and the setter was called, not that the
     * new value was saved.
     */
    public static boolean setPushSettingEnabled(Context context, boolean boolEnabled) {
        if (Router.getInstance().getService("ucenterSetting") != null) {
            ((IUCenterSettingService) Router.getInstance().getService("ucenterSetting")).setPushEnabled(context, boolEnabled);
            return true;
        }
        return false;
    }

    public static boolean setSmsSettingEnabled(Context context, boolean boolEnabled) {
        if (Router.getInstance().getService("ucenterSetting") != null) {
            ((IUCenterSettingService) Router.getInstance().getService("ucenterSetting")).setSmsEnabled(context, boolEnabled);
            return true;
        }
        return false;
    }

    /**
     * The token is passed to updateLoginInfo unchanged, and the call is silently skipped when no
     * auth service is registered.
     */
    public static void applyAuthToken(Context context, String token) {
        if (Router.getInstance().getService("authService") != null) {
            ((IAuthService) Router.getInstance().getService("authService")).updateLoginInfo(context, token);
        }
    }

    /**
     * 获取浏览历史
     * @return 返回浏览历史
     */
    public static String getBrowseHistory() {
        // The empty default is what the method returns when no history service is registered.
        String historyJson = "";
        if (Router.getInstance().getService("browseHistory") != null) {
            historyJson = ((IBrowseHistoryService) Router.getInstance().getService("browseHistory"))
                    .getHistory();
        }
        // Any result that FlutterUtils.isBlank reports as blank is returned as "", so the caller
        // gets an empty string instead of the service's raw value.
        return FlutterUtils.isBlank(historyJson) ? "" : historyJson;
    }

    /**
     * 删除浏览历史
     */
    public static void clearBrowseHistory() {
        if (Router.getInstance().getService("browseHistory") != null) {
            ((IBrowseHistoryService) Router.getInstance().getService("browseHistory"))
                    .clearHistory();
        }
    }

}
