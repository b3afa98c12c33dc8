/*
 * Global mutable settings: mode flags, report endpoint bases filled in by the static block, and a
 * default cache directory that ActivityCrashHandler.init replaces with the app's real cache path.
 */
package com.dp.android.elong.crash.constants;

public class AppConstants {

    public static boolean testMode = false;

    /**
     * App的运行模式，正式模式还是Debug模式
     */
    public static boolean debugMode = false;

    public static String baseUrl = "http://mobile-api.example/";

    /**
     * volatile so a value written on one thread is seen by the crash thread that reads it into
     * reports.
     */
    public static volatile String robustPatchVersion;

    /**
     * 接口请求url
     */
    public static String fireEyeUrl; // 上报基础路径

    public static String pagePerformanceUrl;

    public static String thirdPartyUrl; // 第三方上报地址接口域名

    static {

        String hotelUrl = baseUrl + "hotel/";

        fireEyeUrl = "http://report-api.example/app/";

        pagePerformanceUrl = "http://perf-api.example/app/pagePerformance";

        thirdPartyUrl = "http://third-api.example/third/";
    }

    // app缓存地址（日志）
    public static String cacheDir = "/data/data/com.dp.android.elong/cache/";
}
