/*
 * Holds app-wide constants: the login route key and activity name, empty holders for bundle keys
 * and routes, and server helpers. The server helpers read a saved server URL from a preference
 * file, map it to a fixed index, and choose the minsu page URL from a debug preference.
 */
package com.velralio.common.config;

import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.utils.BasePrefUtil;

import java.io.File;

public class CommonConstants extends BaseConstants{

    public static String routeUrlKey = "ROUTE_URL_4_LOGIN";

    public static String loginActivity = "LoginActivity";

    public static class Path {
        static {
            String cacheLocation = BaseApplication.getInstance().getCacheDir()
                    + File.separator + "cache_location";
        }
    }

    /**
     * Builds the route from loginActivity when called, giving
     * "com.velralio.android.auth/LoginActivity" with the default value; any reassignment of that
     * static field shows up here.
     */
    public static String getLoginRoute() {
        return "com.velralio.android.auth/" + CommonConstants.loginActivity;
    }

    public static class BundleKey {

    }

    public static class Route {

    }

    public static class Server extends BaseServer {

        // 0 for the production server or none chosen, -1 for an unknown saved URL
        public static int getServerIndex() {
            // With custom server URLs turned off, no preference is read and serverUrl2 keeps its
            // old value.
            if (!BaseConstants.useCustomServerUrl)
                return 0;

            // Stores the URL it read in the shared serverUrl2 field, so other code sees the last
            // value checked here.
            serverUrl2 = BasePrefUtil.
                    getStringFromFile("server_url",
                            "serverurl");

            if ("http://mobile-api2011.travel.example/".equals(serverUrl2)
                    || TextUtils.isEmpty(serverUrl2))
                return 0;
            else if ("http://10.39.34.70/".equals(serverUrl2))
                return 1;
            else if ("http://10.39.34.70:8080/".equals(serverUrl2))
                return 2;
            else if ("http://192.168.9.28/".equals(serverUrl2))
                return 3;
            else if ("http://192.168.14.206/".equals(serverUrl2))
                return 4;
            else if ("http://192.168.14.140/".equals(serverUrl2))
                return 5;
            else if ("http://192.168.233.41/".equals(serverUrl2))
                return 6;
            else if ("http://192.168.233.94/".equals(serverUrl2))
                return 7;
            return -1;
        }

        /**
         * Last server URL read by getServerIndex; empty until that method runs with custom URLs
         * enabled.
         */
        public static String serverUrl2 = "";

        public static String getMinsuUrl() {
            // The test URL is used only when custom server URLs are enabled and the MINSU_DEBUG
            // preference is true, which defaults to false. Otherwise the production URL is passed
            // through BaseServer.route.
            if (BaseConstants.useCustomServerUrl
                    && BasePrefUtil.getValueOrDefault("MINSU_DEBUG", false))
                return "https://x.travel.example/minsutest";
            else return BaseServer.route("https://m.travel.example/minsu");
        }
    }
}
