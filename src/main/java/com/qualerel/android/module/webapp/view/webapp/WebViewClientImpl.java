/*
 * Routes URLs from a WebView to native handling: shouldOverrideUrlLoading and onReceivedError hand
 * URLs to urlJump, which tests them in a fixed order and returns true when it handled a URL, so
 * the WebView doesn't load it. The tests cover call links, a close-page marker, hotel-detail
 * links, app-jump parameters, package downloads, image-share requests, several app schemes, PDFs
 * and any other custom scheme. Page start, finish and error events otherwise pass to the
 * WebViewObserver. The activity, WebView and observer come from the constructor; the jump handler
 * and page interface are set later through setters, and while they are null the branches that need
 * them still consume the URL but do nothing. The image-share path stores shareContent and routes a
 * share request whose callback sends values back to the page through a JavaScript call.
 */
package com.qualerel.android.module.webapp.view.webapp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.common.route.RouteCenter;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.qualerel.android.module.webapp.entity.HongBaoShare;
import com.qualerel.android.module.webapp.utils.JumpUtils;
import com.qualerel.android.module.webapp.utils.Utils;
import com.qualerel.android.module.webapp.view.interfaces.WebAppInterface;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the instrumented WebViewClient base, so overridden callbacks that want the base
 * behaviour call super, as onPageFinished does.
 */
@NBSInstrumented
public class WebViewClientImpl extends NBSWebViewClient {

    /**
     * Receives page start, finish and error events; each callback checks it for null first, and
     * while it is null those events are dropped.
     */
    private WebViewObserver observer;

    /**
     * Used as the context for package queries, dialogs, routing and starting intents; several
     * urlJump branches call it directly, so it is expected to be set before those URLs arrive.
     */
    private Activity activity;

    /**
     * Held only for callers through the getters and setters; nothing in this class reads it or
     * jsbridgeParam.
     */
    private String callback;
    private String jsbridgeParam;
    /**
     * Target of the JavaScript calls made by setParamsToJs and the testapp branch, and of the back
     * step in the close-view branch.
     */
    private WebView webView;

    /////分享红包使用/////////
    private String shareContent;
    /**
     * Receives app-jump URLs from urlJump; while it is null those URLs are still consumed and go
     * nowhere.
     */
    private WebViewJumpNative jumpNative;

    public WebViewClientImpl(Activity act, WebViewObserver observer, WebView webView) {
        this.observer = observer;
        this.activity = act;
        this.webView = webView;
    }


    /**
     * True when the URL, or the part before its first '?', ends in .apk, so both x.apk and
     * x.apk?v=2 match.
     */
    private boolean isApkDUrl(String url) {
        if(url.endsWith(".apk")){
            return true;
        }else{
            try {
                String[] u = url.split("\\?");
                if (u.length > 0 && u[0].endsWith(".apk")) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }


    /**
     * 从一个URL中截取参数
     *
     * @param url
     * @return
     */
    public static HashMap<String, String> parseUrl(String url) {
        HashMap<String, String> param = new HashMap<String, String>();
        if (!TextUtils.isEmpty(url)) {
            // Only a URL with exactly one '?' is parsed: a?b?c splits into three parts and "a?"
            // into one, and both yield an empty map. For a?x=1&y=%20&z the map holds x=1 and y as
            // a space, z has no '=' and is skipped, and for k=a=b only a is kept. A later
            // duplicate key overwrites the earlier one.
            String[] array = url.split("[?]");
            if (array != null && array.length == 2) {
                String[] arrayr = array[1].split("&");
                if (arrayr != null && arrayr.length > 0) {
                    for (int i = 0; i < arrayr.length; i++) {
                        String t = arrayr[i];
                        if (!TextUtils.isEmpty(t)) {
                            String[] r = t.split("=");
                            if (r != null && r.length > 1) {
                                try {
                                    param.put(r[0], URLDecoder.decode(r[1], "utf-8"));
                                } catch (UnsupportedEncodingException e) {
                                }
                            }
                        }
                    }
                }
            }
        }
        return param;
    }


    public String getCallback() {
        return callback;
    }


    public String getJsbridgeParam() {
        return jsbridgeParam;
    }


    public String getShareContent() {
        return shareContent;
    }


    /**
     * Each of these helpers delegates to isAppAvailable with a fixed package name.
     */
    public boolean is1haodianAvailable() {
        return isAppAvailable("com.thestore.main");
    }


    public boolean isAlipayAvailable() {
        return isAppAvailable("com.eg.android.AlipayGphone");
    }


    /**
     * app是否安装
     *
     * @param packageName app安装包的包名
     * @return
     */
    public boolean isAppAvailable(String packageName) {
        // Without an activity there is no package manager to ask, so the app is reported missing.
        if (activity == null) {
            return false;
        }
        // Lists the installed packages with no extra info flags and compares names exactly,
        // scanning the whole list on each call.
        List<PackageInfo> pinfo = activity.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean isJinDongAvailable() {
        return isAppAvailable("com.jingdong.app.mall");
    }


    public boolean isQQAvailable() {
        return isAppAvailable("com.tencent.mqq");
    }


    public boolean isWeixinAvailable() {
        return isAppAvailable("com.tencent.mm");
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        // Notifies the observer before the base class does its own handling.
        if (observer != null) {
            observer.onPageFinished(view, url);
        }
        super.onPageFinished(view, url);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (observer != null) {
            // This marker closes the page with result -1 (Activity.RESULT_OK) instead of reporting
            // a page start. The same check runs in urlJump for when the marker arrives as a
            // navigation.
            if (!TextUtils.isEmpty(url) && url.startsWith("alipay:back")) {
                if(appInterface != null){
                    activity.setResult(-1);
                    appInterface.closePage();
                }
                super.onPageStarted(view, url, favicon);
                return;
            }
            // The observer hears of the start only on this path, and the base onPageStarted is not
            // called here.
            observer.onPageStarted(view, url, favicon);
        }
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (observer != null) {
            // -10 is WebViewClient.ERROR_UNSUPPORTED_SCHEME: a navigation to this custom scheme,
            // in either letter case, goes through urlJump instead of being reported as an error.
            if (errorCode == -10 && (failingUrl.startsWith("sticketH5://") || failingUrl.startsWith("sticketh5://"))) {
                urlJump(failingUrl);
            } else {
                observer.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load instead of proceeding, so pages with certificate
        // problems are not shown.
        handler.cancel();
    }


    public void setCallback(String callback) {
        this.callback = callback;
    }


    public void setJsbridgeParam(String jsbridgeParam) {
        this.jsbridgeParam = jsbridgeParam;
    }


    public void setParamsToJs(String unionIdStr, String openid, String sessionToken) {
        // Builds a javascript: URL that calls the page's WxCallBack with quoted string arguments
        // taken from the parameters, and loads it into the WebView.
        String sendUserinfoToH5 = "javascript:WxCallBack(" + "'" + unionIdStr + "'" + "," + "'" + openid + "'" + "," + "'" + openid
                + "'" + ")";
        webView.loadUrl(sendUserinfoToH5);
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True means the WebView doesn't load the URL itself; false lets it load normally.
        return urlJump(url);
    }


    /**
     * Branches are tried top to bottom and the first match wins, so order matters. x.apk?app=1 is
     * treated as a download, not an app jump, and a scheme URL with its own branch would otherwise
     * fall into the generic intent branch at the end.
     */
    public boolean urlJump(String url) {
        if (url == null) {
            return false;
        }

        if (url.startsWith("tel:") && activity != null) {
            // Removes every occurrence of tel:, so tel:12345 passes 12345 to the call helper.
            String phone = url.replace("tel:", "");
            Utils.callPhone(activity, phone);
            return true;
        }
        // The marker is consumed even when no page interface is set, so it is never loaded.
        if(!TextUtils.isEmpty(url)&&url.startsWith("alipay:back")){
            if(appInterface != null){
                activity.setResult(-1);
                appInterface.closePage();
            }
            return true;
        }
        if (!TextUtils.isEmpty(url) && url.startsWith("http://m.velralio.com/hotel/detail/")) {
            String ifValue = "";
            String hotelIdStr = "";
            String querytag = "";
            String checkIn = "";
            String checkOut = "";
            // With no '?', indexOf gives -1 and the whole URL is scanned as parameters. The tests
            // use contains on each whole pair, so a name that only includes hotelid also matches.
            // For hotelid=42&checkindate=A&checkoutdate=B the values come out as 42, A and B.
            String ifStr = url.substring(url.indexOf("?") + 1);
            for (String m : ifStr.split("&")) {
                if (m.contains(AppConstants.PARAM_IF)) {
                    ifValue = m.substring(m.indexOf("=") + 1);
                }
                if (m.contains(AppConstants.PARAM_QUERY_TAG)) {
                    querytag = m.substring(m.indexOf("=") + 1);
                }
                if (m.contains("hotelid")) {
                    hotelIdStr = m.substring(m.indexOf("=") + 1);
                } else if (m.contains("checkindate")) {
                    checkIn = m.substring(m.indexOf("=") + 1);
                } else if (m.contains("checkoutdate")) {
                    checkOut = m.substring(m.indexOf("=") + 1);
                }
            }
            // Without a hotel id the URL is left to the WebView. With both dates it opens the
            // details page with them and a fixed 1006 argument; otherwise it passes the if and
            // query-tag values instead.
            if (Utils.isEmpty(hotelIdStr)) {
                return false;
            } else {
                if (!Utils.isEmpty(checkIn) && !Utils.isEmpty(checkOut)) {
                    if (activity instanceof Activity) {
                        JumpUtils.gotoHotelDetails(activity, hotelIdStr, checkIn, checkOut, 1006, "", "", "", "", "");
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    if (activity != null) {
                        JumpUtils.gotoHotelDetailsFromSource(activity, hotelIdStr, ifValue, querytag);

                        return true;
                    }else{
                        return false;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(url) && url.startsWith("app=hotellist")) {
            // The decoded copy goes to the jump handler. The URL is consumed when an activity
            // exists, even with no handler, and left to the WebView when the activity is null.
            String encodeDes = url;
            try {
                encodeDes = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (activity instanceof Activity) {
                if (jumpNative != null) {
                    jumpNative.onJump(encodeDes);
                }
                return true;
            } else {
                return false;
            }

        } else if (isApkDUrl(url)) {
            Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // If no activity can view the download URL it is left to the WebView. Otherwise the
            // user confirms in a dialog, and only the positive button starts the view intent.
            List<ResolveInfo> infoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (infoList == null || infoList.size() <= 0) {
                return false;
            }
            Utils.showConfirmDialog(activity, null, "确定要下载此安装包吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        activity.startActivity(intent);
                    }
                }
            }, 1);
            return true;
        } else if (url.contains("?app=") || url.contains("&app=")) {
            // A non-empty if parameter is passed to MVTTools.setIF and Savior's setInnerfrom
            // before the whole URL goes to the jump handler.
            HashMap<String, String> map = parseUrl(url);
            if (!TextUtils.isEmpty(map.get("if"))) {
                MVTTools.setIF(map.get("if"));
                Savior.getInstance().setInnerfrom(map.get("if"));
            }
            if (jumpNative != null) {
                jumpNative.onJump(url);
            }
            return true;
        } else if (url.contains("testapp")) {
            webView.loadUrl("javascript:WxCall()");
            return true;
        } else if (url.contains("imgUrl") && url.contains("imgWidth") && url.contains("imgHeight") && url.contains("callback")) {
            String encodedimgUrlStr = url;
            try {
                encodedimgUrlStr = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The share payload is everything from the first { of the decoded URL; with no {,
            // shareContent keeps its earlier value. The isFromSendBounds extra of the activity's
            // launching intent picks the share mode.
            if (!TextUtils.isEmpty(encodedimgUrlStr) && encodedimgUrlStr.indexOf("{") >= 0) {
                shareContent = encodedimgUrlStr.substring(encodedimgUrlStr.indexOf("{"));
            }
            if (activity != null) {
                boolean isFromSendBounds = activity.getIntent().getBooleanExtra("isFromSendBounds", false);
                shareHongBao(isFromSendBounds, shareContent);
            }
            return true;
        } else if (url.startsWith("weixin://wap/pay")) {
            if (isWeixinAvailable()) {
                RouteCenter.routeUrl(activity, url);
            }
            return true;
        } else if (url.startsWith("alipays://")) {
            if (isAlipayAvailable()) {
                RouteCenter.routeUrl(activity, url);
            }
            return true;
        } else if (url.startsWith("mqqapi://")) {
            if (isQQAvailable()) {
                RouteCenter.routeUrl(activity, url);
            }
            return true;
        } else if (!Utils.isEmpty(url) && url.contains("{\"type\":\"PopOrDismssViewController\"}")) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
            if (appInterface != null)
                appInterface.closePage();
            return true;
        } else if (url.startsWith("yhd://")) {
            if (is1haodianAvailable()) {
                RouteCenter.routeUrl(activity, url);
            }
            return true;
        } else if (url.startsWith("openapp.jdmobile://")) {
            if (isJinDongAvailable()) {
                RouteCenter.routeUrl(activity, url);
            }
            return true;
        } else if (url.startsWith("taobao://") || url.startsWith("tbopen://")) {
            if (isAppAvailable("com.taobao.taobao")) {
                try {
                    RouteCenter.routeUrl(activity, url);
                } catch (SecurityException e) {
                    LogWriter.logException("WebViewClientImplUrlJump", 0, e);
                }
            }
            return true;
        } else if (url.endsWith(".pdf")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            return true;
        } else if (url.contains("://") && !url.contains("http://") && !url.contains("https://") && !url.contains("file://") && !url.contains("elong://")) {//唤醒其它页面
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
            } catch (Exception e) {
                LogWriter.logError("WebViewClientImpl", "", (Throwable) e);
            }
            return true;
        }
        // Web and file URLs and the excluded scheme fall through to here and load in the WebView.
        return false;
    }

    public void setJumpNative(WebViewJumpNative jumpNative) {
        this.jumpNative = jumpNative;
    }

    /**
     * 分享红包
     *
     * @param isSendBounds
     * @param shareContent
     */
    public void shareHongBao(boolean isSendBounds, String shareContent) {
        // Packs the payload and mode into a bundle for the share/hongbao inner route. On success,
        // values from the returned HongBaoShare are passed to setParamsToJs, which calls back into
        // the page.
        final Bundle bundle = new Bundle();
        bundle.putString("shareContent", shareContent);
        bundle.putBoolean("isSendBounds", isSendBounds);
        URLBridge.createInnerRouter("share", "hongbao").withBundle(bundle).withCallback(new Callback<HongBaoShare>() {
            @Override
            public void onSuccess(HongBaoShare data) {
                setParamsToJs(data.getUnionIdStr(), data.getSessionToken(), data.getOpenid());
            }
        }).route(activity);

    }
    /********************************分享红包代码结束***********************************************/

    private  WebAppInterface appInterface;
    /**
     * The page interface used by the close branches; while it is null they only consume the URL.
     */
    public void setAppInterface(WebAppInterface appInterface) {
        this.appInterface = appInterface;
    }

}
