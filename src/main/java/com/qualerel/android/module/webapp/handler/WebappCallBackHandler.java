/*
 * Sends results of native work back to the H5 page through its script bridge. Callers give a
 * plugin name, a callback tag and optional data, either directly through the dispatchCallback
 * overloads or through sendContentCallback, which takes them from the page's original call. Each
 * callback is wrapped in a CBObject, serialized to JSON, URL-encoded and passed to the page's
 * ntvCB function by evaluateJavascript on the main thread. Nothing is sent while the hosting
 * activity is missing or finishing.
 */
package com.qualerel.android.module.webapp.handler;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.velralio.base.utils.LogUtil;
import com.qualerel.android.module.webapp.entity.base.BaseParamsObject;
import com.qualerel.android.module.webapp.entity.base.CBObject;
import com.qualerel.android.module.webapp.entity.base.CBParamsObject;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.qualerel.android.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.android.module.webapp.view.handler.IWebapp;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class WebappCallBackHandler extends ServiceWebappPlugin {

    public WebappCallBackHandler(IWebapp iWebApp) {
        super(iWebApp);
        new HashMap<>();
        new ArrayList<>();
        new ArrayList<>();
        // Bound to the main looper so dispatchCallback can be called from any thread while the
        // WebView calls still run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    Handler mainHandler;


    /**
     * 异步回调接口
     */
    public interface IWebappResultCallBack {


    }


    /**
     * @param pluginname
     * @param cbname     回调名称
     * @param cbtagname
     * @param content    需要回传的内容
     */
    public void dispatchCallback(String pluginname, String cbname, String cbtagname, String content) {
        // Chains to the six-argument form with no stop flag and no bridge info.
        dispatchCallback(pluginname, cbname, cbtagname, content, null);
    }

    /**
     * @param pluginname
     * @param cbname     回调名称
     * @param cbtagname
     * @param content
     * @param isStop
     */
    public void dispatchCallback(String pluginname, String cbname, String cbtagname, String content, String isStop) {
        dispatchCallback(pluginname, cbname, cbtagname, content, isStop, null);
    }


    /**
     * cbname becomes the object's top-level tagname, while cbtagname becomes param.tagname, the
     * tag the page sent with its request.
     */
    public void dispatchCallback(final String pluginname, final String cbname, String cbtagname,
                                 final String data, final String stop, final Object bridgeInfo) {
        final CBObject cbCbObject = new CBObject();
        cbCbObject.pluginname = pluginname;
        cbCbObject.tagname = cbname;

        // param is created only when there is data, a tag or a stop flag, so a bare callback
        // serializes with only pluginname and tagname, because fastjson leaves null fields out by
        // default.
        if (!TextUtils.isEmpty(data) || !TextUtils.isEmpty(cbtagname)) {
            if (cbCbObject.param == null) {
                cbCbObject.param = new CBParamsObject();
            }

            cbCbObject.param.CBData = data;
            cbCbObject.param.tagname = cbtagname;

        }

        //参数表示异步回调前，是否需要将之前的回调都停止
        if(!TextUtils.isEmpty(stop)){
            // param may already exist from the data branch above; it is reused so the data, tag
            // and stop flag travel in one object.
            if (cbCbObject.param == null) {
                cbCbObject.param = new CBParamsObject();
            }
            cbCbObject.param.isStop = stop;
        }

        final String json = JSON.toJSONString(cbCbObject);


        // A null or finishing activity means the page is going away, so the callback is dropped
        // without error.
        if (webapp.getWebappActivity() != null && !webapp.getWebappActivity().isFinishing()) {

            // 在ui线程中调用
            try {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            LogUtil.logInfo("jsbridget", "==params===" + data);

                            // evaluateJavascript exists from API 19 on; on lower levels the posted
                            // task runs but sends nothing.
                            if (Build.VERSION.SDK_INT >= 19) {
                                // The guarded expression makes the call do nothing when the page
                                // has no bridge object. URLEncoder turns spaces into plus signs,
                                // and these are rewritten to %20 so that JavaScript
                                // percent-decoding yields spaces again; for example {"a":"x y"}
                                // travels as %7B%22a%22%3A%22x%20y%22%7D.
                                webapp.getWebView().evaluateJavascript("javascript:" + "window._tc_bridge_public && window._tc_bridge_public.ntvCB && window._tc_bridge_public.ntvCB " +
                                        "(\"" + URLEncoder.encode(json, "UTF-8").replaceAll("\\+", "%20") + "\")", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        LogUtil.logInfo("jsbridget", "=evaluateJavascript=" + value);

                                    }
                                });
                            }

                        } catch (final Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Answers a page call: the plugin name and callback tag come from the call's CBPluginName and
     * CBTagName, and the page's own param.tagname is echoed back. A null content, or a call that
     * fails to decode, sends nothing.
     */
    public void sendContentCallback(final H5CallContent webappCallContent, Object cbData) {

        if (webappCallContent != null) {
            H5CallTObject<BaseParamsObject> h5CallContentObject = webappCallContent
                    .getH5CallContentObject(BaseParamsObject.class);
            if (h5CallContentObject != null) {
                String tagName = null;
                if (h5CallContentObject.param != null) {
                    tagName = h5CallContentObject.param.tagname;
                }
                String cbParam = null;
                // cbData is serialized here, so it arrives as a string inside the outer JSON; a
                // map holding a=1 becomes the CBData string {"a":1}. A null cbData leaves CBData
                // unset, but the callback is still sent.
                if (cbData != null) {
                    cbParam = JSON.toJSONString(cbData);
                }

                dispatchCallback(h5CallContentObject.CBPluginName,
                        h5CallContentObject.CBTagName, tagName, cbParam,
                        null, h5CallContentObject.bridgeInfo);

            }
        }
    }

}
