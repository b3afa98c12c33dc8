/*
 * Shows a hotel's position on a map page bundled in the app assets and rendered in a WebView.
 * onCreate reads the name and coordinates from the launching intent, configures the WebView,
 * builds a cancellable loading dialog and loads the page. It exposes those values to the page's
 * JavaScript through an object named android. The WebViewObserver callbacks then drive the dialog
 * and the error view. Page finish records pageLoaded and passes the coordinates to the page's
 * centerAt function.
 */
package com.velralio.activity.hotel.global;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.R;
import com.dp.android.ui.CustomDialogBuilder;
import com.dp.android.web.WebViewClientImpl;
import com.qualerel.android.module.webapp.view.webapp.WebViewObserver;
import com.velralio.utils.NetUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

/**
 * Shows the hotel's location on a local map page inside a WebView.
 */
@NBSInstrumented
public class GlobalHotelDetailMapActivity extends BaseActivity implements WebViewObserver {

    /**
     * Coordinates and name come from the intent in onCreate. Missing coordinate extras default to
     * 0, a missing name stays null, and the JavaScript getters return these as they are.
     */
    private double longitude = 0;

    private double latitude = 0;

    private String hotelName = null;

    WebView webView;
    CustomDialogBuilder loadingDialog2;
    /**
     * Set once onPageFinished runs; the dialog's cancel handler uses it to decide whether to leave
     * the screen.
     */
    private boolean pageLoaded;

    @Override
    protected void initContentView() {
        setContentView(R.layout.need_webview);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(GlobalHotelDetailMapActivity.class.getName());
        super.onCreate(savedInstanceState);
        pageLoaded = false;

        Intent intent = getIntent();
        hotelName = intent.getStringExtra("hotel_name");
        longitude = intent.getDoubleExtra("longitude", 0);
        latitude = intent.getDoubleExtra("latitude", 0);

        setHeader(hotelName);

        webView = (WebView) findViewById(R.id.webview_view);
        // On a WAP connection, HTTP auth credentials are registered for the WAP proxy host before
        // any page load.
        if (NetUtils.isWap()) {
            webView.setHttpAuthUsernamePassword(NetUtils.getWapProxyServer(), "", "", "");
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // JavaScript must be on, or the map page could neither run its script nor call the android
        // interface added below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Cached resources are used when present, even if stale, and the network is used only on a
        // cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webView.requestFocusFromTouch();
        WebViewClientImpl webViewClient = new WebViewClientImpl(this, this, webView);
        webView.setWebChromeClient(new WebChromeClient());
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }

        loadingDialog2 = new CustomDialogBuilder(GlobalHotelDetailMapActivity.this, CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
        // Picks one of the first ten dynamic tips at random. Math.random() is in [0,1), so
        // multiplying by 10 and truncating gives 0 to 9; for example, 0.537 gives 5.37 and index
        // 5. LOADINGDYNAMICTIPS needs at least ten entries.
        double random = Math.random() * 10;
        loadingDialog2.setMessage(CustomDialogBuilder.LOADINGDYNAMICTIPS[(int) random]);
        loadingDialog2.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling stops the load, but leaves the screen only if no page has finished
                // yet. Cancelling during a later load keeps the map shown.
                webView.stopLoading();
                if (!pageLoaded) {
                    back();
                }
            }
        });
        // Exposes JavaScriptInterface to the page as window.android before loadUrl, so the page's
        // script can read the values when it runs.
        webView.addJavascriptInterface(new JavaScriptInterface(), "android");
        webView.loadUrl("file:///android_asset/googlemap.html");
        NBSAppInstrumentation.activityCreateEndIns();

    }

    private class JavaScriptInterface {
        @JavascriptInterface
        public String getHotelName() {
            return hotelName;
        }

        @JavascriptInterface
        public double getLatitude() {
            return latitude;
        }

        @JavascriptInterface
        public double getLongitude() {
            return longitude;
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        pageLoaded = true;
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
        // Skips the script call once the activity is finishing. With latitude 31.2 and longitude
        // 121.5, the loaded URL is javascript:centerAt(+'31.2','121.5').
        if (!isFinishing()) {
            if (webView != null) {
                webView.loadUrl("javascript:centerAt(+'" + latitude + "','" + longitude + "')");
            }
        }
    }

    /**
     * A new load shows the loading dialog and hides any error view left by an earlier failure.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (loadingDialog2 != null) {
            loadingDialog2.show();
        }
        findViewById(R.id.webview_error).setVisibility(View.GONE);
    }

    /**
     * A failed load closes the dialog if it is open and shows the error view in place of the page.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
        findViewById(R.id.webview_error).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides only add instrumentation calls around the super calls.
        NBSAppInstrumentation.activityRestartBeginIns(GlobalHotelDetailMapActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GlobalHotelDetailMapActivity.class.getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GlobalHotelDetailMapActivity.class.getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GlobalHotelDetailMapActivity.class.getName());
        super.onStop();
    }

}
