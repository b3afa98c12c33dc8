/*
 * Takes a link string and chooses how to open it from its form. Links on the two jump.app schemes
 * carry either a Base64 web URL (inside a req JSON or a url= query) or an encoded app route. Other
 * "://" schemes go to the system through ACTION_VIEW, http(s) links open as web pages, and
 * gotourl: values or bare strings become app routes. Web pages go through AppPageRouter.gotoWeb
 * when RouteCenter.useAlternateRouter is set and through the "openURL" route otherwise; app routes
 * go through AppPageRouter.openRoute.
 */
package com.velralio.common.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.common.route.interfaces.IRoute;
import com.velralio.common.route.interfaces.IntentInsert;
import com.velralio.lib.common.RemoteService;

import java.net.URLDecoder;

public class ExtRouteCenter {
    public static boolean open(Object context, @NonNull String openUrl) {
        // 65534 asks for a plain start with no result; see AppPageRouter.startIntent.
        return openWithInsert(context, openUrl, null, false, 65534);
    }

    /**
     * 通过隐式启动的方式打开外链（无法识别scheme）
     *
     * @param openUrl
     */
    private static void openInBrowser(String openUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
            // The application context is used, so NEW_TASK is needed; a failure, such as no app
            // handling the scheme, is only printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getInstance().startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private static boolean openWeb(Object context, @NonNull String openUrl, IntentInsert intentInsert, boolean usePlayProtocol,
                                   int requestCode){
        if (RouteCenter.useAlternateRouter) {
            Bundle extraBundle =null;
            //调用者设置参数，会有对于的值对
            if (null != intentInsert) {
                // The caller's IntentInsert runs on a throwaway Intent only to collect its extras
                // for the web bundle.
                Intent intent = new Intent();
                intentInsert.onIntent(intent);
                extraBundle = intent.getExtras();
            }
            // Returns true once the link is handed to gotoWeb, which reports no result.
            AppPageRouter.gotoWeb(context, openUrl, extraBundle, requestCode);
            return true;
        }
        return AppPageRouter.openRoute(context, "openURL", new IntentInsert() {
            @Override
            public void onIntent(Intent intent) {
                if (intent != null) {
                    // The url extra is set before the caller's insert runs, so the caller can
                    // overwrite it.
                    intent.putExtra("url", openUrl);
                    if (intentInsert != null) {
                        intentInsert.onIntent(intent);
                    }
                }
            }
        }, usePlayProtocol, requestCode);

    }

    public static boolean open(Object context, @NonNull String openUrl, IntentInsert intentInsert) {
        return openWithInsert(context, openUrl, intentInsert, false, 65534);

    }

    public static boolean openWithInsert(Object context, @NonNull String openUrl, final IntentInsert intentInsert,
                                         boolean usePlayProtocol,
                                         int requestCode) {
        // An empty link or a null context opens nothing.
        if (TextUtils.isEmpty(openUrl) || context == null) {
            return false;
        }
        // Other context types are rejected with a RuntimeException instead of false.
        if (!(context instanceof Context) && !(context instanceof Fragment)&& !(context instanceof android.app.Fragment)) {
            throw new RuntimeException("context 只能 Context 的子类或者Fragment 的子类");
        }

        if (openUrl.startsWith("elong://jump.app/") || openUrl.startsWith("app://jump.app/")) { //自定义scheme
            // parseUri also records the "if" and "of" query values as a side effect.
            final Uri uri = AppPageRouter.parseUri(openUrl);
            if (null == uri) {
                return false;
            }
            String scheme = "elong://";
            //新版openurl
            if (openUrl.contains("openurl?")) {
                try {
                    String[] temps = openUrl.split("\\?");
                    // Only a query starting with "req=" is read; its JSON "url" field holds the
                    // target in Base64, and any parse or decode error is logged and gives false.
                    if (temps.length > 1 && temps[1].startsWith("req=")) {
                        String req = uri.getQueryParameter("req");
                        //目前只有传req结果才能url解码
                        // a req already JSON after the query's own decoding is not decoded twice
                        String decodeReq = req.startsWith("{") ? req : URLDecoder.decode(req, "UTF-8");
                        JSONObject obj = JSON.parseObject(decodeReq);
                        String targetUrl = obj.getString("url");
                        if (!TextUtils.isEmpty(targetUrl)) {
                            String realUrl = new String(Base64.decode(targetUrl, Base64.NO_WRAP));
                            if (openUrl.startsWith("elong://") && !BaseAppInfoUtil.isUrlInWhiteList(realUrl)) {
                                return false;
                            }
                            return openWeb(context,realUrl,intentInsert,usePlayProtocol,requestCode);
                        }
                    }
                } catch (Exception ex) {
                    RemoteService.logCrashException(ExtRouteCenter.class.getSimpleName(), ex);
                }
                // A query without req or an empty url field also ends here with false.
                return false;

            } else if (!openUrl.contains("openURL?")) {
                String parammeter;
                if (openUrl.startsWith(scheme)) {
                    parammeter = openUrl.replace("elong://jump.app/", "");
                } else {
                    parammeter = openUrl.replace("app://jump.app/", "");
                }
                try {
                    String target = URLDecoder.decode(parammeter, "UTF-8");
                    return openAppRoute(context, target, intentInsert, usePlayProtocol, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                String[] temps = openUrl.split("\\?");
                // The text after the first '?', with "url=" removed, is read as Base64. Invalid
                // Base64 is logged and gives false, and a link with nothing after '?' opens
                // nothing and falls through to return true.
                if (temps.length > 1) {
                    String src = temps[1];
                    String base64 = src.replace("url=", "");
                    String realUrl;
                    try {
                        realUrl = new String(Base64.decode(base64, Base64.NO_WRAP));
                    } catch (IllegalArgumentException e) {
                        RemoteService.logCrashException(ExtRouteCenter.class.getSimpleName(), e);
                        return false;
                    }
                    if (openUrl.startsWith("elong://") && !BaseAppInfoUtil.isUrlInWhiteList(realUrl)) {
                        return false;
                    }
                    return openWeb(context,realUrl,intentInsert,usePlayProtocol,requestCode);
                }
            }

        } else if (isExternalScheme(openUrl)) //第三方scheme
        {
            // Hands the link to the system; the method then returns true whether or not anything
            // handled it.
            openInBrowser(openUrl);
        } else if (openUrl.startsWith("gotourl:"))  //兼容旧版的gotourl
        {
            // "gotourl:http..." is a web link once the prefix is removed; any other gotourl: value
            // is an app route.
            if (openUrl.startsWith("gotourl:http")) {

                return openWeb(context,openUrl.replace("gotourl:",""),intentInsert,usePlayProtocol,requestCode);

            } else {
                return openAppRoute(context, openUrl.replace("gotourl:", ""), intentInsert, usePlayProtocol, requestCode);
            }
        } else if (openUrl.startsWith("http://") || openUrl.startsWith("https://")) {

            return openWeb(context,openUrl,intentInsert,usePlayProtocol,requestCode);
        } else { //兼容gotourl:的其他方法 例如 application
            // Strings with no known prefix are taken as app routes.
            return openAppRoute(context, openUrl.replace("gotourl:", ""), intentInsert, usePlayProtocol, requestCode);
        }
        return true;

    }
    /**
     * 兼容老H5直接写包名
     * @param context
     * @param openUrl
     * @param intentInsert
     * @param usePlayProtocol
     * @param requestCode
     * @return
     */
    private static boolean openAppRoute(Object context,
                                        String openUrl, IntentInsert intentInsert,
                                        boolean usePlayProtocol,
                                        int requestCode) {
        // Accepts "route:param" as an older form of "route?param": when there is no '?', every ':'
        // becomes '?', e.g. "hotel/detail:123" becomes "hotel/detail?123".
        if(!TextUtils.isEmpty(openUrl) && openUrl.contains(":") && !openUrl.contains("?")){
            openUrl = openUrl.replace(":","?");
        }
        return AppPageRouter.openRoute(context,
                openUrl,
                intentInsert,
                usePlayProtocol,
                requestCode);
    }

    private static boolean isExternalScheme(String scheme) {
        return scheme.contains("://") && !scheme.startsWith("elong://") && !scheme.startsWith("app://") && !scheme.startsWith("http") && !scheme.startsWith("gotourl:");
    }

    public static void register(IRoute route) {
        // Routes are stored in AppPageRouter's shared static map.
        AppPageRouter.register(route);
    }

}
