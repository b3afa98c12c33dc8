package com.velralio.base.config;

import android.text.TextUtils;

import com.velralio.base.utils.BasePrefUtil;

public class BaseConstants {
    /**
     * 是否允许使用本地保存的自定义服务地址
     */
    public static boolean useCustomServerUrl;
    public static boolean isDebug;

    /**
     * 配置项
     */
    public static class BaseServer {
        public static String serverUrl = "";

        /**
         * With the switch off, this always returns the built-in address. With it on, the saved
         * address is read from preferences once and cached in serverUrl. An empty saved value
         * caches the built-in address instead, so later changes to the saved value are seen only
         * after serverUrl is reset to empty. A run's replacement server, given as the "server_url"
         * system property, comes before both.
         */
        public static String getServerUrl() {
            String runServer = System.getProperty("server_url");
            if (!TextUtils.isEmpty(runServer)) {
                return runServer.endsWith("/") ? runServer : runServer + "/";
            }
            if (!useCustomServerUrl) {
                return "http://mobile-api.example/";
            }

            if (TextUtils.isEmpty(serverUrl)) {
                String customServerUrl = BasePrefUtil.getStringFromFile("server_url", "serverurl");
                if(TextUtils.isEmpty(customServerUrl)) {
                    return serverUrl = "http://mobile-api.example/";
                }

                serverUrl = customServerUrl;
            }

            return serverUrl;
        }

        /**
         * With the custom server on (the switch, or the "server_url" system property), an
         * absolute http(s) URL to any host is sent to that server instead: its scheme, host and
         * port replace the URL's, path and query stay. Otherwise the URL is returned unchanged.
         * The request stacks call this where they send.
         */
        public static String route(String url) {
            if (!useCustomServerUrl && TextUtils.isEmpty(System.getProperty("server_url")) || url == null
                    || !(url.startsWith("http://") || url.startsWith("https://"))) {
                return url;
            }
            String server = getServerUrl();
            int serverHost = server.indexOf("://");
            if (serverHost < 0) {
                return url;
            }
            int serverPath = server.indexOf('/', serverHost + 3);
            String root = serverPath < 0 ? server : server.substring(0, serverPath);
            int host = url.indexOf("://") + 3;
            int path = host;
            while (path < url.length() && "/?#".indexOf(url.charAt(path)) < 0) {
                path++;
            }
            String rest = url.substring(path);
            return root + (rest.startsWith("/") ? rest : "/" + rest);
        }
    }

    /**
     * 缓存key
     */
    public enum CacheServiceKey {
        MVT_SUPPORT_OPEN_TYPE("mvt_support_open_type"),
        MVT_SUPPORT_LONGITUDE("mvt_support_longitude"),
        MVT_SUPPORT_LATITUDE("mvt_support_latitude"),
        MVT_SUPPORT_COUNTRY("mvt_support_country"),
        MVT_SUPPORT_PROVINCE("mvt_support_province"),
        MVT_SUPPORT_CITY("mvt_support_city"),
        MVT_SUPPORT_CH("mvt_support_ch"),
        MVT_SUPPORT_DEVICE_ID("mvt_support_device_id"),
        MVT_SUPPORT_PUSH_ID("mvt_support_push_id"),
        MVT_SUPPORT_APPV("mvt_support_appv"),
        MVT_SUPPORT_TOKEN("mvt_support_token"),
        MVT_SUPPORT_STATE("mvt_support_state"),
        MVT_CONFIG_SESSION_ID("mvt_config_session_id"),
        MVT_CONFIG_MVT_LIST("mvt_config_mvt_list");

        private String key;

        private CacheServiceKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
