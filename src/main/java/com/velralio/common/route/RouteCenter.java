/*
 * Dispatches a URL string to whichever page-opening mechanism can handle it, trying handlers in a
 * fixed order. Every routeUrl* and routeWithCode overload funnels into routeUrlFull. In
 * routeUrlFull, http URLs go to the web opener and openURL links go to ExtRouteCenter.
 * Custom-scheme links are reduced to their path, with their query parameters copied into the
 * bundle. The resulting key is tried against the bridge router table, then the locally registered
 * IRouteConfig entries (event routes, Flutter pages or package/action pairs), then the bridge
 * table again with a package prefix, then RemoteService, and last ExtRouteCenter. The static flags
 * flutterRouteEnabled and useAlternateRouter are shared switches read on each call.
 */
package com.velralio.common.route;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.velralio.base.utils.LogUtil;
import com.velralio.common.config.CommonConstants;
import com.velralio.common.route.entity.EContext;
import com.velralio.common.route.interfaces.EventRoute;
import com.velralio.common.route.interfaces.IRoute;
import com.velralio.common.route.interfaces.IRouteConfig;
import com.velralio.common.route.interfaces.IntentInsert;
import com.velralio.common.utils.AppInfoUtil;
import com.velralio.comp_service.interfaces.OnJumpPreLisener;
import com.velralio.comp_service.router.ui.IComponentRouter;
import com.velralio.lib.common.RemoteService;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.BridgeManager;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;

import java.net.URLDecoder;
import java.util.List;

public class RouteCenter {

    /**
     * When true, event routes whose package name contains "flutter" open through the inner
     * "flutter"/"page" router instead of their own onExecute.
     */
    public static boolean flutterRouteEnabled = false;
    /**
     * Selects gotoWeb instead of openUrl for http URLs in routeUrlFull.
     */
    public static boolean useAlternateRouter = false;

    private static String logTag = RouteCenter.class.getSimpleName();

    /**
     * The intent comes from url and route alone; context is not passed on.
     */
    public static Intent buildIntent(Context context, String url, String route) throws PackageManager.NameNotFoundException {
        return AppPageRouter.routeIntent(url, route);
    }

    /**
     * Passes no decorators, so the intent flag forwarded by later steps stays 0.
     */
    public static boolean routeWithCode(Object context, String url, Bundle bundle, int requestCode) {
        return routeUrlFull(context, url, bundle, requestCode, null);
    }

    /**
     * Registered routes are what AppPageRouter.findConfig returns during routeUrlFull.
     */
    public static void registerRoute(IRoute route) {
        AppPageRouter.register(route);
    }

    public static boolean routeUrl(Object context, String url) {
        return routeUrlWithBundle(context, url, null);
    }

    public static boolean routeUrlWithCode(Object context, String url, int requestcode) {

        return routeWithCode(context, url, null, requestcode);
    }

    /**
     * Uses 65534, which later steps treat as no request code: it is not stored in the bundle, and
     * ExtRouteCenter is told not to expect a result.
     */
    public static boolean routeUrlWithBundle(Object context, String url, Bundle bundle) {
        return routeWithCode(context, url, bundle, 65534);
    }

    /**
     * Same 65534 request code, but decorator flags reach the launched page.
     */
    public static boolean routeUrlWithDecors(Object context, String url, Bundle bundle, List<IComponentRouter.IntentDecor> decors) {
        return routeUrlFull(context, url, bundle, 65534, decors);
    }

    /**
     * @param decors      IntentDecor 处理的都是 启动的 intent，只能处理 flag、bundle等
     */
    public static boolean routeUrlFull(Object context, String url, Bundle bundle, int requestCode, List<IComponentRouter.IntentDecor> decors) {
        // Every launcher below casts context to one of these three types, so anything else,
        // including null, throws before any routing.
        if (!(context instanceof Context) && !(context instanceof Fragment) && !(context instanceof android.app.Fragment)) {
            throw new RuntimeException("context 只能 Context 的子类或者Fragment 的子类");
        }
        // A null or empty url returns false without touching the bundle.
        if (TextUtils.isEmpty(url)) return false;
        int intentFlag = 0;
        // A null bundle is replaced so later puts never hit null; a caller's bundle is filled in
        // place.
        if (null == bundle) bundle = new Bundle();
        // Kept unchanged so the login redirect can hand the full original link to the login route.
        String originalUrl = url;
        url = url.replace("gotourl:", "");
        if (AppPageRouter.isHttpUrl(url)) {
            //走统一的路依
            if(useAlternateRouter){
                AppPageRouter.gotoWeb(context, url, bundle, requestCode);
            }else {
                AppPageRouter.openUrl(context, url, bundle, requestCode);
            }
            return true;
        }
        // Checked before scheme parsing, so openURL links in either case go to ExtRouteCenter with
        // the raw url, and the bundle is not used.
        if (url.contains("jump.app/openURL") || url.contains("jump.app/openurl")) {
            ExtRouteCenter.open(context, url);
            return true;
        } else {
            boolean isNeedLogin = false;

            //注册路由请求参数，处理出不同的url
            String req;
            // Only these two schemes are parsed. For them, the path becomes the route key and
            // every query parameter is copied into the bundle as a string.
            if (url.startsWith("elong://jump.app/") || url.startsWith("app://jump.app/")) {
                Uri uri = AppPageRouter.parseUri(url);
                if (uri == null) {
                    return false;
                }
                String path = uri.getPath();
                // Login is forced only when the user is logged out and the link carries
                // isLogin=true, compared case-insensitively.
                isNeedLogin = !RemoteService.isUserLogin() && "true".equalsIgnoreCase(uri.getQueryParameter("isLogin"));

                req = uri.getQueryParameter("req");
                if (!TextUtils.isEmpty(req)) {
                    try {
                        // A req that URLDecoder cannot decode aborts routing with false.
                        String decode = URLDecoder.decode(req, "UTF-8");
                        req = decode;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                // Duplicate keys keep only their first value. The bundle gets req as
                // getQueryParameter returns it, without the extra URLDecoder pass.
                for (String tempKey : uri.getQueryParameterNames()) {
                    bundle.putString(tempKey, uri.getQueryParameter(tempKey));
                }
                if (!TextUtils.isEmpty(path)) {
                    if (path.startsWith("/")) {
                        url = path.substring(1);
                    } else {
                        url = path;
                    }
                }
            } else {
                //兼容原有的路由方式
                req = "";
            }

            // Only this intent's flags are read below; the decors list itself is passed again to
            // RemoteService.openUri2 further down.
            Intent intent = new Intent();
            if (decors != null) {
                IComponentRouter.IntentDecorDelegate delegate = new IComponentRouter.IntentDecorDelegate(intent);
                for (IComponentRouter.IntentDecor dcor : decors) {
                    // Null entries in the decorator list are skipped.
                    if (dcor == null) continue;
                    dcor.decor(delegate);
                }
            }
            intentFlag = intent.getFlags();
            // The login route replaces url, and the original link rides along in the bundle under
            // routeUrlKey with the copied query parameters.
            if (isNeedLogin) {
                url = CommonConstants.getLoginRoute();
                bundle.putString(CommonConstants.routeUrlKey, originalUrl);
            }

            // URLs with this prefix skip every lookup and go straight to the bridge dispatcher
            // with flag 0, with req stored under EVENT_ROUTE_OUTER_PARAMS.
            if (url.startsWith("tctclient")) {
                //兼容TCT client的路由
                bundle.putString("EVENT_ROUTE_OUTER_PARAMS", req);
                routeTcPage(context, url, bundle, requestCode);
                return true;
            }

            // The first bridge lookup uses the bare key and flag 0, so a two-segment key found in
            // BridgeManager ignores decorator flags.
            if (routeWithParams(context, url, bundle, requestCode, req)) return true;

            // A hit in the local registry ends in one of three ways: run an event route, re-query
            // by package/action, or open an in-app page.
            IRouteConfig columnMetaData = AppPageRouter.findConfig(url);
            //先查找本地注册的路由
            if (columnMetaData != null) {
                if (!TextUtils.isEmpty(req)) {
                    // req is mapped into the bundle through the config before any handler runs.
                    bundle = AppPageRouter.fillAdapterBundle(req, columnMetaData, bundle);
                }
                if (columnMetaData instanceof EventRoute) {

                    LogUtil.logError(logTag, "getPackageName = " + columnMetaData.getPackageName());
                    // EventRoute's default package name is null, so this Flutter branch needs both
                    // a subclass name containing "flutter" and the flag enabled.
                    if (columnMetaData.getPackageName() != null && columnMetaData.getPackageName().toLowerCase().contains("flutter") && flutterRouteEnabled) {
                        routeFlutterPage(context, url, bundle, requestCode, intentFlag, req);
                    } else {
                        executeEventRoute(columnMetaData, context, bundle, req, intentFlag, requestCode);
                    }
                    return true;
                }

                // Short keys get a second lookup under "package/action", or the action alone for
                // Flutter packages. For example, package "p" with action "a" is re-queried as
                // "p/a". An EventRoute found there runs directly; any other hit replaces the
                // config.
                if (!url.contains("com.velralio.android.")) {
                    String newUrl = columnMetaData.getPackageName() + "/" + columnMetaData.getAction();
                    //flutter 路由直接用 action 查找
                    if (!TextUtils.isEmpty(columnMetaData.getPackageName()) && columnMetaData.getPackageName().toLowerCase().contains("flutter")) {
                        newUrl = columnMetaData.getAction();
                    }

                    //针对有了IRouter就认为是最新的路由方式；没有的就用老的方式
                    IRouteConfig newConfig = AppPageRouter.findConfig(newUrl);
                    if (newConfig != null) {
                        if (newConfig instanceof EventRoute) {
                            //传统的事件路由
                            executeEventRoute(newConfig, context, bundle, req, intentFlag, requestCode);
                            return true;
                        }
                        columnMetaData = newConfig;
                    }
                }
                // In-app packages open directly with the short key. Others rewrite url to
                // package/action and fall through to the prefix and generic handlers.
                if (AppInfoUtil.isElongPackage(columnMetaData.getPackageName())) {
                    //针对程序内的所有页面
                    return AppPageRouter.openRouteWithParams(context, url, null, bundle, false, requestCode);
                } else {
                    url = columnMetaData.getPackageName() + "/" + columnMetaData.getAction();
                }
            }

            // "hotel/detail" becomes "com.velralio.android.hotel/detail". URLs containing "openURL"
            // are left unprefixed.
            if (!url.contains("com.velralio.android.")
                    && !url.contains("openURL")) {
                //前缀不全的补上包名前缀
                url = "com.velralio.android." + url;
            }

            //兼容原来的BridgeEvent路由方式
            if (routeByBridgeEvent(context, url, bundle, requestCode, intentFlag, req)) return true;

            // The fallback strips every "com.velralio.android." occurrence and expects a result only
            // when requestCode is not 65534.
            if (RemoteService.openUri2(context, url, bundle, requestCode, decors)) return true;
            else {
                // A prefixed "hotel/detail" returns to "hotel/detail"; an openURL url, which never
                // got the prefix, passes through unchanged.
                String actionInRemote = url.replace("com.velralio.android.", "");
                // The anonymous class needs an effectively final reference because bundle may have
                // been reassigned above.
                final Bundle finalBundle = bundle;
                return ExtRouteCenter.openWithInsert(context, actionInRemote, new IntentInsert() {
                    @Override
                    public void onIntent(Intent intent) {
                        // The bundle was made non-null at the start, so all extras, including
                        // copied query parameters, land on the launch intent.
                        if (null != finalBundle) {
                            intent.putExtras(finalBundle);
                        }
                    }
                }, requestCode == 65534 ? false : true, requestCode);
            }
        }
    }

    public static void setUseAlternateRouter(boolean useAlternateRouter) {
        RouteCenter.useAlternateRouter = useAlternateRouter;
    }

    /**
     * Runs the bridge check before the local registry lookup, always with intent flag 0.
     */
    private static boolean routeWithParams(Object context, String url, Bundle bundle, int requestCode, String req) {
        return routeByBridgeEvent(context, url, bundle, requestCode, 0, req);
    }

    /**
     * 处理BridgeEvent 路由
     */
    private static boolean routeByBridgeEvent(Object context, String url, Bundle bundle, int requestCode, int intentFlag, String req) {
        String[] tempStrings = url.split("/");
        LogUtil.logError(logTag, "handleTERouterWithInterceptor-->url = " + url);
        if (tempStrings.length == 2) {
            String project = tempStrings[0];
            String module = tempStrings[1];
            GenRouterEvent routerEvent = BridgeManager.getInstance().getRouterEvent(project, module);
            LogUtil.logError(logTag, "project = " + project + ",module = " + module);
            if (routerEvent != null) {
                LogUtil.logError(logTag, "genRouterEvent = " + routerEvent.toString());
                // req is stored even when empty or null, replacing any value already under this
                // key.
                bundle.putString("EVENT_ROUTE_OUTER_PARAMS", req);
                //再处理、TC++ 页面路由
                dispatchTcRouter(context, url, bundle, requestCode, intentFlag);
                return true;
            }
        }
        return false;
    }


    /**
     * Every Flutter page goes through the single inner router "flutter"/"page". The real target
     * travels under "route", while the request code, req and flags are added only when they hold a
     * value.
     */
    private static void routeFlutterPage(Object context, String url, Bundle bundle, int requestCode, int intentFlag, String req) {
        if (65534 != requestCode) {
            bundle.putInt("EVENT_ROUTE_ACTIVITY_REQUEST_CODE", requestCode);
        }
        if (!TextUtils.isEmpty(req)) {
            bundle.putString("EVENT_ROUTE_OUTER_PARAMS", req);
        }

        if (intentFlag != 0) {
            bundle.putInt("intent_flag", intentFlag);
        }
        bundle.putString("route", url);

        // Fragments start the router through their host activity.
        if (context instanceof Context) {
            URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).withJumpCode(requestCode).start(((Context) context));
        } else if (context instanceof Fragment) {
            URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).withJumpCode(requestCode).start(((Fragment) context).getActivity());
        } else {
            URLBridge.createInnerRouter("flutter", "page").withExtras(bundle).withJumpCode(requestCode).start(((android.app.Fragment) context).getActivity());
        }
    }

    /**
     * URLs with the "tctclient" prefix carry no decorator flags, so flag 0 is passed.
     */
    private static void routeTcPage(Object context, String url, Bundle bundle, int requestCode) {
        dispatchTcRouter(context, url, bundle, requestCode, 0);
    }


    private static void dispatchTcRouter(Object context, String url, Bundle bundle, int requestCode, int intentFlag) {
        LogUtil.logError(logTag, "handTCRouter --> url = " + url);
        String[] tempStrings = url.split("/");
        String project = tempStrings[0];
        String module = tempStrings[1];
        // Without "://" the first two segments choose the inner router, e.g. "hotel/detail/x" uses
        // hotel and detail; with "://" the whole url goes to the outer router.
        if (!url.contains("://")) {
            if (context instanceof Context) {
                URLBridge.createInnerRouter(project, module).withExtras(bundle).withJumpCode(requestCode).withFlag(intentFlag).start(((Context) context));
            } else if (context instanceof Fragment) {
                URLBridge.createInnerRouter(project, module).withExtras(bundle).withJumpCode(requestCode).withFlag(intentFlag).start(((Fragment) context).getActivity());
            } else {
                URLBridge.createInnerRouter(project, module).withExtras(bundle).withJumpCode(requestCode).withFlag(intentFlag).start(((android.app.Fragment) context).getActivity());
            }
        } else {
            if (context instanceof Context) {
                URLBridge.createOuterRouter(url).withExtras(bundle).withJumpCode(requestCode).withFlag(intentFlag).start(((Context) context));
            } else if (context instanceof Fragment) {
                URLBridge.createOuterRouter(url).withExtras(bundle).withJumpCode(requestCode).withFlag(intentFlag).start(((Fragment) context).getActivity());
            } else {
                URLBridge.createOuterRouter(url).withExtras(bundle).withJumpCode(requestCode).withFlag(intentFlag).start(((android.app.Fragment) context).getActivity());
            }
        }
    }

    /**
     * Hands the route string to RemoteService.registerUI2 without any parsing.
     */
    public static void dispatchRemoteRoute(String route) {
        RemoteService.registerUI2(route);
    }

    /**
     * 执行老路由
     */
    private static void executeEventRoute(IRouteConfig columnMetaData, Object context, Bundle bundle, String req, int intentFlag, int requestCode) {
        // Request code 65534 is left out; any other code is stored under
        // EVENT_ROUTE_ACTIVITY_REQUEST_CODE for onExecute to read.
        if (65534 != requestCode) {
            bundle.putInt("EVENT_ROUTE_ACTIVITY_REQUEST_CODE", requestCode);
        }
        if (!TextUtils.isEmpty(req)) {
            bundle.putString("EVENT_ROUTE_OUTER_PARAMS", req);
        }
        if (intentFlag != 0) {
            bundle.putInt("intent_flag", intentFlag);
        }
        ((EventRoute) columnMetaData).onExecute(new EContext(context), bundle);
    }

    /**
     * The listener is held by RemoteService, not by this class.
     */
    public static void setOnJumpPreListener(OnJumpPreLisener listener) {
        RemoteService.setJumpPreListener(listener);
    }

    public static void setFlutterRouteEnabled(boolean flutterRouteEnabled) {
        RouteCenter.flutterRouteEnabled = flutterRouteEnabled;
    }
}
