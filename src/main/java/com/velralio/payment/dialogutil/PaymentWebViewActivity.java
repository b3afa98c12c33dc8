/*
 * Opens a URL from the intent in an in-app WebView, with a title bar and a progress strip the user
 * can close. initContentView sets the layout. initViewByLocalData binds the views and reads the
 * extras, then configures the WebView and loads the page only if the network check passes. The web
 * client shows the strip when a page starts and hides it when the page finishes, unless the user
 * has closed it. Back presses hide the strip first, then walk back through web history, then fall
 * through to the base class.
 */
package com.velralio.payment.dialogutil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.base.BaseNetActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@SuppressLint("SetJavaScriptEnabled")
@NBSInstrumented
public class PaymentWebViewActivity extends BaseNetActivity<IResponse<?>> {
    private WebView webView;
    private Intent intent;
    private LinearLayout progressContainer;
    private ImageView closeProgressButton;
    private String title;
    private String url;
    private ImageView backButton;
    private TextView titleView;
    /**
     * Set once the user closes the strip and never cleared, so later page starts keep the strip
     * hidden.
     */
    private boolean progressDismissed = false;

    /**
     * Reads the title and url extras, either of which may be null, and binds the header and
     * progress views. The layout must already be set, or the findViewById lookups return null.
     */
    private void getIntentData() {
        intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        backButton = (ImageView) findViewById(R.id.common_head_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.payment_head_title);
        titleView.setText(title);
        webView = (WebView) findViewById(R.id.webview_content);
        progressContainer = (LinearLayout) findViewById(R.id.ll_progressbar_container);
        closeProgressButton = (ImageView) findViewById(R.id.close_progressbar);
        closeProgressButton.setOnClickListener(this);
    }

    /**
     * Hiding uses INVISIBLE, so the strip keeps its space in the layout. Showing is skipped once
     * the user has dismissed it.
     */
    public void setProgressVisible(boolean progressVisible) {
        if (progressVisible) {
            if (progressDismissed) {
                return;
            }
            progressContainer.setVisibility(View.VISIBLE);
        } else {
            progressContainer.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("NewApi")
    public void initWebView() {
        // Any exception during setup is printed and swallowed, so the WebView may keep only some
        // of these settings.
        try {
            WebSettings settings = webView.getSettings();
            // File access is off, zoom works by gesture with the on-screen controls hidden, and
            // JavaScript is on for the loaded page.
            settings.setAllowFileAccess(false);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            settings.setSavePassword(false);
            settings.setJavaScriptEnabled(true);
            settings.setDefaultTextEncodingName("utf-8");
            WebView webView1 = this.webView;
            NBSWebViewClient webViewClient = new NBSWebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    PaymentWebViewActivity.this.setProgressVisible(false);
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    super.onPageStarted(webView, url, favicon);
                    PaymentWebViewActivity.this.setProgressVisible(true);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Each navigation is loaded in this same WebView, and returning true tells the
                    // WebView the host has handled it.
                    view.loadUrl(url);
                    super.shouldOverrideUrlLoading(view, url);
                    return true;
                }
            };
            // A WebView instance takes the NBSWebLoadInstrument branch; otherwise setWebViewClient
            // is called directly.
            if (!(webView1 instanceof WebView)) {
                webView1.setWebViewClient(webViewClient);
            } else {
                NBSWebLoadInstrument.setWebViewClient(webView1, webViewClient);
            }

            this.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress arrives as 0 to 100 and is scaled by 100 before it reaches the
                    // window, so 45 becomes 4500.
                    PaymentWebViewActivity.this.getWindow().setFeatureInt(2, newProgress * 100);
                    super.onProgressChanged(view, newProgress);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void loadPage() {
        // A missing or empty url leaves the WebView blank and raises no error.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.pm_payment_webview_activity);
        initFullScreen();
    }

    @Override
    protected void initViewByLocalData() {
        getIntentData();
        // Without a network, the WebView is not configured and nothing loads, but the header still
        // works.
        if (!checkNetworkAvaialbe()) {
            return;
        }
        initWebView();
        loadPage();
    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int viewId = view.getId();
        if (viewId == R.id.common_head_back) {
            back();
        } else if (viewId == R.id.close_progressbar) {
            progressDismissed = true;
            setProgressVisible(false);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press only hides a visible strip, marks it dismissed for later pages
            // and consumes the key.
            if (progressContainer.getVisibility() == View.VISIBLE) {
                progressDismissed = true;
                setProgressVisible(false);
                return true;
            }
            // After that, history is walked one page at a time; with no history left, the base
            // class handles back.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override wraps its super call in instrumentation begin and end hooks, and
        // tracing starts before onCreate runs.
        NBSTraceEngine.startTracing(PaymentWebViewActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PaymentWebViewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PaymentWebViewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PaymentWebViewActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PaymentWebViewActivity.class.getName());
        super.onStop();
    }
}
