/*
 * Opens Flutter pages from native code. openFlutterPage and openPage build an intent for the
 * multi-page container, or the single-instance one when asked, and start it directly.
 * openPageWithMap starts the single-instance container directly but sends other pages through the
 * URL router. Each entry takes the URL part before any query, drops one leading slash and turns
 * slashes into underscores to form the route key, consumes its control keys from params, and
 * returns false for an empty URL, a non-Flutter type or any thrown error.
 */
package com.velralio.android.flutter.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.android.flutter.ELongBoostActivity;
import com.velralio.android.flutter.ElongBoostSingleInstanceActivity;
import com.qualerel.urlroute.URLBridge;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.HashMap;
import java.util.Map;

/***
 * 页面跳转统一处理类
 *
 */
public class PageRouter {

    /**
     * 打开 Flutter 页面
     *
     * @param requestCode 大于等于 0 且不为 65534 时使用 startActivityForResult，否则使用 startActivity
     * @return 是否打开成功
     */
    public static boolean openFlutterPage(Context context, String url, Map params, int requestCode) {
        return openPage(context, PageType.FLUTTER_PAGE, url, params, requestCode);
    }

    /**
     * 打开页面入口方法
     *
     * @param type        页面类型
     * @param url         页面路由地址
     * @param params      参数
     * @param requestCode 大于等于 0 且不为 65534 时使用 startActivityForResult，否则使用 startActivity
     * @return 是否打开成功
     */
    public static boolean openPage(Context context, PageType type, String url, Map params, int requestCode) {
        // A null or empty url returns false before params are touched.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (null == params) {
            // Lets the key lookups below run without null checks.
            params = new HashMap();
        }
        // The query string is dropped, not parsed into params; e.g. "/hotel/detail?id=5" becomes
        // route key "hotel_detail".
        String[] arr = url.split("\\?");
        String routerKey = arr[0];
        if (routerKey.startsWith("/")) {
            routerKey = routerKey.substring(1);
        }
        // 把flutter的url 的/ 换成 _
        routerKey = routerKey.replace("/", "_");
        try {
            if (PageType.FLUTTER_PAGE == type) {
                Intent intent;
                // 是否透明背景,默认不是
                FlutterActivityLaunchConfigs.BackgroundMode backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque;
                if (params.containsKey("flutter_params_background_transparent")) {
                    // A null or non-Boolean value throws; the error is caught below and the call
                    // returns false.
                    if ((boolean) params.get("flutter_params_background_transparent")) {
                        backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.transparent;
                    }
                    // Removed before the intent below is built from params.
                    params.remove("flutter_params_background_transparent");
                }
                // 使用 boost 实现多页面
                intent = ELongBoostActivity.createIntentBuilder().url(routerKey).params(params).backgroundMode(backgroundMode).build(context);
                // 是否使用 Flutter 单实例 Activity
                if (params.containsKey("flutter_params_single_instance")) {
                    // Read and removed whether or not it is true, before the single-instance
                    // intent is built.
                    boolean isSignleInstance = (boolean) params.get("flutter_params_single_instance");
                    params.remove("flutter_params_single_instance");
                    // 如果要使用单实例的 Activity 则使用
                    if (isSignleInstance) {
                        intent = ElongBoostSingleInstanceActivity.createIntentBuilder().url(routerKey).params(params).backgroundMode(backgroundMode).build(context);
                    }
                }

                if (params.containsKey("intent_flag")) {
                    // Must be an Integer; setFlags replaces every flag on the intent instead of
                    // adding to them.
                    int flagValue = (int) params.get("intent_flag");
                    //处理完移除掉
                    params.remove("intent_flag");
                    intent.setFlags(flagValue);
                }

                //判断requestCode，小于 0 或为 65534 时使用 startActivity
                if (requestCode >= 0 && requestCode != 65534) {
                    startActivityCompatForResult(context, intent, requestCode);
                } else {
                    startActivityCompat(context, intent);
                }

                /**
                 * 只有透明的时候才禁用动画
                 */
                if (backgroundMode == FlutterActivityLaunchConfigs.BackgroundMode.transparent && context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(0, 0);
                }

                /**
                 * 使用 boost 之后的目标页面
                 */
                return true;
            } else {
                // Native pages are not handled here, so the caller gets false.
                return false;
            }
        } catch (Throwable e) {
            // Any failure, such as a bad param type or a failed start, is reported as false
            // instead of thrown.
            return false;
        }
    }

    /***
     * 打开页面入口方法
     *
     * @param type        页面类型
     * @param url         页面路由地址
     * @param params      参数
     * @param requestCode 大于等于 0 且不为 65534 时使用 startActivityForResult，否则使用 startActivity
     * @return 是否打开成功
     */
    public static boolean openPageWithMap(Context context, PageType type, String url, HashMap params, int requestCode) {
        // Same route key derivation as openPage.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (null == params) {
            params = new HashMap();
        }
        String[] arr = url.split("\\?");
        String routerKey = arr[0];
        if (routerKey.startsWith("/")) {
            routerKey = routerKey.substring(1);
        }

        routerKey = routerKey.replace("/", "_");

        try {
            if (PageType.FLUTTER_PAGE == type) {
                // 是否透明背景,默认透明
                FlutterActivityLaunchConfigs.BackgroundMode backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.transparent;

                // Unlike openPage, the mode defaults to transparent and a false value switches it
                // to opaque.
                if (params.containsKey("flutter_params_background_transparent")) {
                    backgroundMode = (boolean) params.get("flutter_params_background_transparent")
                            ? FlutterActivityLaunchConfigs.BackgroundMode.transparent
                            : FlutterActivityLaunchConfigs.BackgroundMode.opaque;
                    params.remove("flutter_params_background_transparent");
                }

                // 是否使用 Flutter 单实例 Activity
                if (params.containsKey("flutter_params_single_instance")) {
                    // Removed before either path uses params, so neither the single-instance
                    // intent nor the router bundle carries this key.
                    boolean isSignleInstance = (boolean) params.get("flutter_params_single_instance");
                    params.remove("flutter_params_single_instance");

                    // 如果要使用单实例的 Activity
                    if (isSignleInstance) {
                        Intent intent = ElongBoostSingleInstanceActivity.createIntentBuilder().url(routerKey).params(params).backgroundMode(backgroundMode).build(context);
                        // Same rule as openPage: a non-negative code other than 65534 asks for a
                        // result.
                        if (requestCode >= 0 && requestCode != 65534) {
                            startActivityCompatForResult(context, intent, requestCode);
                        } else {
                            startActivityCompat(context, intent);
                        }
                        return true;
                    } else {
                        // 不是单实例的 Activity
                        openBoostPage(context, type, url, params, requestCode, routerKey);
                    }
                } else {
                    // 不是单实例的 Activity
                    openBoostPage(context, type, url, params, requestCode, routerKey);
                }

                /**
                 * 使用 boost 实现跨容器页面之后的目标页面
                 */
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
    }

    /***
     * URLBridge 方式
     */
    private static void openBoostPage(Context context, PageType type, String url, HashMap params, int requestCode, String routerKey) {
        // Packs the settings for the router: background mode name, destroy_engine_with_activity
        // set to false, the route key and the params map, whose values must be Serializable for
        // the bundle to be parceled.
        Bundle bundle = new Bundle();
        bundle.putString("background_mode", FlutterActivityLaunchConfigs.BackgroundMode.opaque.name());
        bundle.putBoolean("destroy_engine_with_activity", false);
        bundle.putString("url", routerKey);
        bundle.putSerializable("url_param", params);

        // Targets the inner route flutter/boost, with requestCode as the jump code.
        URLBridge.createInnerRouter("flutter", "boost")
                .withExtras(bundle)
                .withJumpCode(requestCode)
                .start(context);
    }

    /**
     * context 智能转发
     */
    private static void startActivityCompat(Object context, Intent intent) {
        // A Context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, which Android requires
        // when starting from outside an Activity. The flag is added to any intent_flag applied
        // earlier. An object matching none of the types starts nothing.
        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivity(intent);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivity(intent);
        } else if (context instanceof Context) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Context) context).startActivity(intent);
        }
    }

    /**
     * context 智能转发
     */
    private static void startActivityCompatForResult(Object context, Intent intent, int requestCode) {
        // A Context that is not an Activity starts the page without a result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(intent, requestCode);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(intent, requestCode);
        } else if (context instanceof Context) {
            startActivityCompat(context, intent);
        }
    }

    /**
     * 页面类型定义
     */
    public enum PageType {
        /**
         * Only this value is handled by the open methods; any other type makes them return false.
         */
        FLUTTER_PAGE, // flutter新页面
        NATIVE_PAGE   //当前项目原生页面
    }
}
