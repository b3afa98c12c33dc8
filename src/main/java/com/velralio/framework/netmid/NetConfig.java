/*
 * Static configuration for the network layer: context, debug mode, an API key and trace tag passed
 * to ProcessConfig, a session client passed to BaseProcess, and values read through
 * RemoteService.getAbtValue. init stores the context, initialises NetFrameworkManager and
 * registers a ConnectivityReceiver. It starts DebugReqManager only in debug mode, so setDebugMode
 * must come before init for that step. URL helpers upgrade listed hosts to HTTPS, swap the legacy
 * host for API_HOST when a remote switch is on, and classify requests by URL fragments and queue
 * level.
 */
package com.velralio.framework.netmid;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.base.utils.LogUtil;
import com.velralio.framework.net.debug.DebugReqManager;
import com.velralio.framework.net.dns.DNSInterface;
import com.velralio.framework.net.dns.Tools;
import com.velralio.framework.net.driver.NetFrameworkManager;
import com.velralio.framework.net.okhttp.request.OkRequest;
import com.velralio.framework.net.request.BaseRequestOption;
import com.velralio.framework.net.util.ConnectivityReceiver;
import com.velralio.framework.netmid.process.BaseProcess;
import com.velralio.framework.netmid.process.ISessionClient;
import com.velralio.framework.netmid.process.ProcessConfig;
import com.velralio.lib.net.RemoteService;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 网络层配置
 */
public class NetConfig {

    private static boolean debugMode;

    private static Context context;

    /**
     * Empty means not fetched yet. An empty fetched value is fetched again on the next call, while
     * a non-empty value is kept for the process.
     */
    private static String cachedDomainSwitch = "";

    public static String API_HOST = "api-v6.example";

    /**
     * Set by loadRemoteConfig; NetUtils.isTestEnvironment compares it with "A".
     */
    public static String remoteConfigValue;

    private static DNSInterface dnsInterface;

    /**
     * Substrings that toHttps looks for anywhere in a URL. The entry "user" matches any URL
     * containing that text, paths included.
     */
    private static List<String> httpsHosts = new ArrayList<>();

    /**
     * Holds path fragments as well as hosts; isPriorityRequest treats each entry as a substring.
     */
    private static List<String> noRetryHosts = new ArrayList<>();

    static
    {
        // Stripping the scheme leaves "api-legacy.example/", trailing slash included, so only URLs
        // with a path separator after the host match.
        httpsHosts.add("http://api-legacy.example/".replace("http://",""));
        // API_HOST is read when this initializer runs, so reassigning it later does not change
        // this list.
        httpsHosts.add(API_HOST);
        httpsHosts.add("monitor.example");
        httpsHosts.add("user");

        noRetryHosts.add("monitor.example");
        noRetryHosts.add("tracker1.example");
        noRetryHosts.add("tracker.example");
        noRetryHosts.add("/mtools/uploadMvtLog");
        noRetryHosts.add("/mtools/abtesting/elong/shunt/result");
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Each call registers a new receiver instance; nothing here unregisters it.
     */
    public static void registerNetworkReceiver(Context context){
        ConnectivityReceiver receiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver,filter);
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static boolean isDomainSwitchEnabled(){
        if (TextUtils.isEmpty(cachedDomainSwitch)){
            cachedDomainSwitch = RemoteService.getAbtValue("20200709_androiddomainswitch");
        }
        // Only the exact value "A" turns switching on.
        if ("A".equals(cachedDomainSwitch)){
            return true;
        }else {
            return false;
        }
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isLogEnabled() {
        // Logs an empty message and always returns true, so the check in toHttps never stops the
        // upgrade.
        LogUtil.logInfo("");
        return true;
    }

    public static void setLegacyFlag(boolean flag) {
        // do nothing
    }

    public static void setLegacyFlagTwo(boolean flag) {
        // do nothing
    }

    public static void init(Context context) {
        setContext(context);
        NetFrameworkManager.getInstance().init(context);
        registerNetworkReceiver(context);
        if (debugMode) {//仅调试模式
            DebugReqManager.init(context);
        }
    }

    public static void loadRemoteConfig() {
        remoteConfigValue = RemoteService.getAbtValue("20200827_anzhuoruowang");
    }

    /**
     * 配置API访问口令到网络层
     */
    public static void setApiKey(String key) {
        // A null or empty key is logged and ignored, keeping any key set before.
        if (key != null && key.length() != 0) {
            ProcessConfig.key = key;
        } else {
            Log.e("HttpConfig", "Illigal Api Key!");
        }
    }

    public static void setProcessTag(String tag) {
        ProcessConfig.saviorTraceId = tag;
    }

    public static String toHttps(String url){
        if (isLogEnabled() && !TextUtils.isEmpty(url)) {
            for (String host : httpsHosts) {
                if (url.contains(host)) {
                    url = url.replace("http://", "https://");
                    break;
                }
            }
        }
        return url;
    }

    /**
     * URL fragments are checked first, so a URL containing "/mtools/uploadMvtLog" gives true at
     * any queue level. Otherwise the result depends on the queue level being 0, 1 or 4. A null
     * request gives false.
     */
    public static boolean isPriorityRequest(OkRequest thisRequest){
        if (thisRequest != null) {
            String url = thisRequest.getOption().getUrl();
            if (!TextUtils.isEmpty(url)) {
                for (String part : noRetryHosts) {
                    if (url.contains(part)) {
                        return true;
                    }
                }
            }
            int level = thisRequest.getOption().getQueneLev();
            return level == BaseRequestOption.QUEUE_LEVEL_BACKGROUND
                    || level == BaseRequestOption.QUEUE_LEVEL_WATCH
                    || level == BaseRequestOption.QUEUE_LEVEL_FORGROUND_LOW;
        }

        return false;
    }

    public static DNSInterface getDnsInterface() {
        return dnsInterface;
    }

    public static String replaceHost(String url){
        if (NetConfig.isDomainSwitchEnabled() && !TextUtils.isEmpty(url)){
            String host = Tools.getHost(url);
            // The extracted host must appear as text inside this literal, so "api-legacy.example"
            // matches. Every occurrence of the host in the URL is then replaced with API_HOST.
            if ("http://api-legacy.example/".contains(host)){
                url = url.replace(host,NetConfig.API_HOST);
            }
        }
        return url;
    }

    public static void setDebugMode(boolean debugMode) {
        NetConfig.debugMode = debugMode;
    }

    public static void setSessionClient(ISessionClient client){
        BaseProcess.setSessionClient(client);
    }
}
