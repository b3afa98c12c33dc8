/*
 * Takes a JavaScript bridge request as a Bundle and parses its params JSON with Gson to get a
 * method name. It looks that name up in the HContainerJsBridgePlugin registry and runs the
 * matching handler with the raw params string. The handler's return value goes to the
 * CallBackInvoker only when the request carried a callback handle. registerBridge and
 * unregisterMethod edit the same registry, so a name must be registered before a request for it
 * arrives.
 */
package com.velralio.android.hotelcontainer.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.velralio.android.hotelcontainer.jsbridge.entity.HotelContainerJsBridgeEntity;
import com.velralio.android.hotelcontainer.jsbridge.manager.HContainerJsBridgePlugin;
import com.velralio.android.hotelcontainer.jsbridge.manager.IHContainerJsBridge;
import com.google.gson.Gson;

public class HContainerJsBridgeCenter {

    /*
     * 处理js调原生传递的参数信息
     *
     * */
    public static void handleRequest(Context context, Bundle bundle, CallBackInvoker callback) {

        if (bundle == null) {
            Log.e("HCJsBridgeCenter", "bundle is null");
            return;
        }
        // Either value is null when its key is missing; dispatchMethod stops on an empty params
        // value.
        String param = bundle.getString("params");
        String callbackHandle = bundle.getString("callback");
        Log.e("HCJsBridgeCenter", "param is " + param + "  callback is " + callbackHandle);
        dispatchMethod(context, param, callbackHandle, callback);

    }

    /*
     * 方法分发
     *
     * */
    private static void dispatchMethod(Context context, String param, String callbackHandle, CallBackInvoker callback) {

        // A request aimed at a finishing activity is dropped without any callback.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            Log.e("HCJsBridgeCenter", "Activity is Finishing");
            return;
        }

        if (TextUtils.isEmpty(param)) {
            Log.e("HCJsBridgeCenter", "params is null");
            return;
        }

        //param 中获取方法名
        HotelContainerJsBridgeEntity jsBridgeEntity = new Gson().fromJson(param, HotelContainerJsBridgeEntity.class);

        Log.e("HCJsBridgeCenter", "jsBridgeEntity is " + jsBridgeEntity.toString());

        //执行相同方法逻辑
        HContainerJsBridgePlugin.FindJsMethodsAllResult findJsMethodsAll = HContainerJsBridgePlugin.getInstance().findMethod(jsBridgeEntity.method);

        if (null == findJsMethodsAll) {
            Log.e("HCJsBridgeCenter", "not find method:" + jsBridgeEntity.method + " ");
            HContainerFlutterPlugin hotelContainerFlutterPlugin = new HContainerFlutterPlugin();
            if (hotelContainerFlutterPlugin.nativeCall != null) {
                hotelContainerFlutterPlugin.nativeCall.callFlutter(callback);
            }
            return;
        }
        Log.e("HCJsBridgeCenter", "find method:" + jsBridgeEntity.method + " ");
        String response = findJsMethodsAll.method.execute(context, param);
        // A response is delivered only when both a callback handle and an invoker exist; the
        // response may itself be null, as both built-in handlers return null.
        if (!TextUtils.isEmpty(callbackHandle)) {
            if (callback != null) {
                callback.onResult(response);
            }
        }
    }

    /**
     * 注册Js方法
     */
    public static void registerBridge(IHContainerJsBridge jsBridge) {

        // Registering a name that already exists replaces the earlier handler, because the
        // registry is a map keyed by name.
        HContainerJsBridgePlugin.getInstance().registerMethod(jsBridge.getMethodName(), jsBridge.getJsBridgeCallMethod());

    }

    /**
     * 移除js方法
     */
    public static void unregisterMethod(String methodName) {

        HContainerJsBridgePlugin.getInstance().removeMethod(methodName);

    }
    //回传给h5的方法
    public interface CallBackInvoker {
        void onResult(String result);
    }

}
