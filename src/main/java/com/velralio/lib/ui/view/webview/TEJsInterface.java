/*
 * Bridges JavaScript in a TEWebView to native code: the page calls the @JavascriptInterface
 * methods by name and passes the name of a JavaScript function to call back. Those calls arrive on
 * a WebView worker thread, so most methods post their work to a main-looper Handler. Replies are
 * built as JSON with fastjson and returned through invokeJsCallback, which loads a javascript: URL
 * in the same webView. Which features respond depends on what the context implements.
 */
package com.velralio.lib.ui.view.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.lib.ui.view.RemoteService;
import com.velralio.lib.ui.view.TEWebView;
import com.velralio.lib.ui.view.webview.entity.ApptojsLocationResult;
import com.velralio.lib.ui.view.webview.entity.ApptojsLoginResult;
import com.velralio.lib.ui.view.webview.entity.Coords;
import com.velralio.lib.ui.view.webview.entity.LocationData;
import com.velralio.lib.ui.view.webview.entity.LoginData;
import com.velralio.lib.ui.view.webview.interfacejump.TEWebViewControlNativeBar;
import com.velralio.lib.ui.view.webview.interfacejump.TEWebViewHotelMap;
import com.velralio.lib.ui.view.webview.interfacejump.TEWebViewLogin;

public class TEJsInterface {

    /**
     * Each feature checks this with instanceof. A context that implements none of the needed
     * interfaces makes those calls do nothing, and the JavaScript callback is then never invoked.
     */
    Context context;

    private TEWebView webView;
    private Handler handler;
    /**
     * Stays null until setCloseCallback is called. While it is null, closeH5Page with a callback
     * only finishes the Activity.
     */
    private TEWebViewCloseCallback closeCallback;

    public TEJsInterface(Context context, TEWebView webView) {
        this.context = context;
        this.webView = webView;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取登录信息
     */
    @JavascriptInterface
    public void accountGet(final String callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                invokeJsCallback(callback, getLoginResultJson());
            }
        });
    }

    /**
     * 登录
     */
    @JavascriptInterface
    public void accountLogin(final String callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.logInfo("TEJsInterface", callback);
                // Without a TEWebViewLogin context nothing happens, and the JavaScript callback is
                // never called.
                if (context instanceof TEWebViewLogin) {
                    ((TEWebViewLogin) context).jumpToLogin(new TEJsCallback() {
                        @Override
                        public void onResult(String result) {
                            // The string passed back is ignored. Success is decided by reading
                            // RemoteService again, and failure sends error 1.
                            if (RemoteService.isLogin()) {
                                invokeJsCallback(callback, getLoginResultJson());
                            } else {
                                ApptojsLoginResult tempResult = new ApptojsLoginResult();
                                tempResult.setError(1);
                                invokeJsCallback(callback, JSON.toJSONString(tempResult));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 关闭当前H5
     */
    @JavascriptInterface
    public void closeH5Page(String params, final String callback) {
        // The listener, if set, gets the callback name here on the calling thread. The finish is
        // posted afterwards, so the listener always runs first.
        if (closeCallback != null) {
            closeCallback.onClose(callback);
        }
        closeH5Page(params);
    }

    /**
     * 获取设备信息
     */
    @JavascriptInterface
    public void getPublicAttris(final String callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // On success the reply has the shape
                    // {"publicAttris":{"appVersion":...,"deviceID":...}}. Any exception while
                    // building it sends {"error":1,"msg":"getVersion error"} instead.
                    JSONObject apptojs = new JSONObject();
                    JSONObject publicAttris = new JSONObject();
                    publicAttris.put("appVersion", BaseAppInfoUtil.getVersionNameFromApp());
                    publicAttris.put("deviceID", DeviceInfoUtil.getDeviceIdFromApp());
                    apptojs.put("publicAttris", publicAttris);
                    invokeJsCallback(callback, apptojs.toJSONString());
                } catch (Exception e) {
                    sendErrorCallback(callback, "getVersion error");
                }
            }
        });
    }

    /***
     * 启动选择地图
     * @param params
     */
    @JavascriptInterface
    public void jumpToHotelMap(String params, String callback) {
        // This runs on the calling thread, not a posted one. params is unused, the callback name
        // goes to the map screen, and the result callback given to it does nothing.
        if (context instanceof TEWebViewHotelMap) {
            ((TEWebViewHotelMap) context).jumpToHotelMap(new TEJsCallback() {
                @Override
                public void onResult(String result) {

                }
            }, callback);
        }
    }

    /**
     * 获取定位
     */
    @JavascriptInterface
    public void locationGet(final String callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The method only answers when the context is an Activity; otherwise the callback
                // is never invoked.
                if (context instanceof Activity) {
                    LogUtil.logInfo("TEJsInterface", callback);
                    ApptojsLocationResult result = new ApptojsLocationResult();
                    // With a known location the reply has error 0, a null msg, and data holding
                    // the current time in milliseconds plus RemoteService's accuracy, latitude and
                    // longitude. Without a location it has error 1, a message and null data.
                    if (RemoteService.hasLocation()) {
                        result.setError(0);
                        result.setMsg(null);
                        LocationData data = new LocationData();
                        data.setTime(System.currentTimeMillis());
                        Coords coords = new Coords();
                        coords.setAccuracy(RemoteService.getAccuracy());
                        coords.setLatitude(RemoteService.getLatitude());
                        coords.setLongitude(RemoteService.getLongitude());
                        data.setCoords(coords);
                        result.setLocationData(data);
                    } else {
                        result.setError(1);
                        result.setMsg("unreadable");
                        result.setLocationData(null);
                    }
                    String jsonStr = JSON.toJSONString(result);
                    LogUtil.logInfo("TEJsInterface", jsonStr);
                    invokeJsCallback(callback, jsonStr);
                }
            }
        });
    }

    /**
     * 隐藏原生导航栏
     */
    @JavascriptInterface
    public void naviBarHidden(String data) {
        // The data argument is ignored. The bar is only hidden when the context implements
        // TEWebViewControlNativeBar.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof TEWebViewControlNativeBar) {
                    ((TEWebViewControlNativeBar) context).hideNativeBar();
                }
            }
        });
    }

    /**
     * 显示原生导航栏
     */
    @JavascriptInterface
    public void naviBarShow(String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof TEWebViewControlNativeBar) {
                    ((TEWebViewControlNativeBar) context).showNativeBar();
                }
            }
        });
    }

    /**
     * The script wraps param in single quotes as the only argument to callbackMethod. For example,
     * callback onLogin with param {"error":1} loads javascript:onLogin('{"error":1}').
     * WebView.loadUrl belongs on the UI thread, so callers reach this method from posted work.
     */
    final void invokeJsCallback(String callbackMethod, String param) {
        String script = "javascript:" + callbackMethod + "('" + param
                + "')";
        webView.loadUrl(script);
    }

    /**
     * Sends {"error":1,"msg":mes} to the callback.
     */
    private void sendErrorCallback(String callback, String mes) {
        JSONObject obj = new JSONObject();
        int error = 1;
        obj.put("error", error);
        obj.put("msg", mes);
        invokeJsCallback(callback, obj.toJSONString());
    }

    /**
     * Finishes the hosting Activity on the main thread. params is unused, and a non-Activity
     * context makes this a no-op.
     */
    @JavascriptInterface
    public void closeH5Page(String params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void setCloseCallback(TEWebViewCloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    /**
     * error is always 0 here. When the user is logged in, the login data gets the token and user
     * id from RemoteService; otherwise both are empty strings.
     */
    final String getLoginResultJson() {
        ApptojsLoginResult tempResult = new ApptojsLoginResult();

        LoginData tempData = new LoginData();
        tempResult.setLoginData(tempData);

        tempResult.setError(0);
        if (RemoteService.isLogin()) {
            tempData.setToken(RemoteService.getToken());
            tempData.setUserId(RemoteService.getUserId());
        } else {
            tempData.setUserId("");
            tempData.setToken("");
        }

        return JSON.toJSONString(tempResult);
    }
}
