/*
 * A WebView whose setup happens in init or configureSettings rather than in the constructors. That
 * call enables JavaScript, zoom, wide viewport, caching, database, DOM storage and geolocation,
 * and appends the app's version to the user agent. It also installs TEWebViewClient and a
 * TEJsInterface bridge that pages can call. setCloseCallBack forwards to that bridge, so it only
 * has an effect after configuration has run.
 */
package com.velralio.lib.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.lib.ui.view.webview.TEJsInterface;
import com.velralio.lib.ui.view.webview.TEWebViewClient;
import com.velralio.lib.ui.view.webview.TEWebViewCloseCallback;

public class TEWebView extends WebView {
    /**
     * Created only by configureSettings. Until then it is null, and setCloseCallBack silently
     * drops the callback.
     */
    private TEJsInterface jsInterface;

    public TEWebView(Context context) {
        super(context);
    }

    /**
     * Must be called after construction; none of the constructors apply any settings.
     */
    public void init() {
        configureSettings(getContext());
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    public void setCloseCallBack(TEWebViewCloseCallback callBack){
        if (jsInterface != null){
            jsInterface.setCloseCallback(callBack);
        }
    }

    public TEWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null context falls back to the view's own context, which is then given to the web view
     * client and the JavaScript bridge. The cache path and the geolocation database directory
     * always come from the application context.
     */
    public void configureSettings(Context context) {
        if (context == null) {
            context = getContext();
        }
        WebSettings settings = getSettings();
        settings.setSupportZoom(true);
        //支持JavaScript
        settings.setJavaScriptEnabled(true);
        //设置将图片大小调整到适应webview的大小
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //缓存模式设置为  默认的缓存使用模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启缓存
        settings.setAppCacheEnabled(true);
        // 设置缓存文件路径
        settings.setAppCachePath(getContext().getApplicationContext()
                .getCacheDir().getAbsolutePath());
        // 开启数据库存储
        settings.setDatabaseEnabled(true);

        //设置User-Agent标识
        String ua = settings.getUserAgentString();
        // Keeps the default user agent and adds a space, " ewandroid/", and the app version name,
        // so pages can recognise this app.
        settings.setUserAgentString(ua + " ewandroid/" + BaseAppInfoUtil.getVersionNameFromApp());
        String dbPath = getContext().getApplicationContext().getDir(
                "database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dbPath);
        settings.setDomStorageEnabled(true);

        // The mixed-content setting only exists from Lollipop, so older versions keep the platform
        // default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setWebViewClient(new TEWebViewClient(context));
        jsInterface = new TEJsInterface(context,this);
        // Exposes the bridge to page scripts as a global object under this name. Pages only get it
        // after a reload once this call has run.
        addJavascriptInterface(jsInterface, "ElongApp");
    }

    public TEWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
