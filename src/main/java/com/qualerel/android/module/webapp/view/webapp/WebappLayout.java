package com.qualerel.android.module.webapp.view.webapp;

import android.app.Activity;
import android.content.Intent;

import com.dp.android.web.WebViewClientImpl;
import com.dp.android.web.WebViewJsInteraction;

/**
 * The webapp container a screen embeds as a view: the base layout's WebView with the "ElongApp"
 * bridge and, for a url on the white list, the _tc_ntv_* bridges (WebAppImpl); init() loads the url
 * given here. The title is the host's: this layout shows none.
 */
public class WebappLayout extends BaseWebAppLayout {

    private final String url;

    public WebappLayout(Activity activity, String title, String url) {
        super(activity);
        this.url = url;
    }

    public void init() {
        WebViewClientImpl client = new WebViewClientImpl(activity, null, webView);
        WebViewJsInteraction jsInteraction = new WebViewJsInteraction(webView, activity, client);
        webView.addJavascriptInterface(jsInteraction, "ElongApp");
        webView.setWebViewClient(client);
        loadUrl(url);
    }

    /** Clears the page's and this layout's backgrounds, so a pop-up shows what lies behind it. */
    public void setBackgroundTransparent() {
        setBackgroundColor(0);
        webView.setBackgroundColor(0);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webAppImpl != null) {
            webAppImpl.getIActivityCallBack().onActivityResult(requestCode, resultCode, data);
        }
    }
}
