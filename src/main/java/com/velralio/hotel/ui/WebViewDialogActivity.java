/*
 * Shows the page named by the "url" intent extra in a dialog-style activity with a close button,
 * swapping between the web view and an error layout. Setup is split across three hooks:
 * initContentView binds the views, initLocalData reads the url, and initViewByLocalData sets up a
 * transparent web view, installs its client and starts the load, so it relies on the url having
 * been read first. A main-frame load error records errorState and loads a blank page. When that
 * page finishes, the error layout replaces the web view, and tapping it clears the state and
 * reloads. Lifecycle overrides wrap the base calls in performance-monitoring hooks.
 */
package com.velralio.hotel.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.lib.ui.view.TEWebView;
import com.velralio.lib.ui.view.webview.TEWebViewClient;
import com.velralio.lib.ui.view.webview.TEWebViewCloseCallback;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 以弹窗形式的Activity加载WebView
 */
@NBSInstrumented
public class WebViewDialogActivity extends BaseVolleyActivity implements View.OnClickListener {
    /**
     * Used for the first load and for every retry; null if the intent carries no "url" extra.
     */
    private String url;
    private TEWebView webView;
    private View errorLayout;
    /**
     * 0 means no error; a main-frame load error sets -1. onPageFinished reads it to pick which
     * view to show.
     */
    public int errorState = 0;
    int pageLoadCount = 0;//记录webview总共加载多少次

    /**
     * Hides the web view and shows the error layout, whose tap clears the load state and loads url
     * again; each call replaces the previous tap listener.
     */
    private void initLoadingDialog() {
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                resetLoadState();
                webView.loadUrl(url);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Runs when a page finishes with no error recorded, bringing the web view back in place of the
     * error layout.
     */
    private void initCtripPromotion() {
        webView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Must run before a reload; otherwise the stale -1 would make the next onPageFinished show the
     * error layout again.
     */
    public void resetLoadState() {
        if (errorState != 0) {
            errorState = 0;
        }

        pageLoadCount = 0;
    }

    @Override
    protected void initContentView() {

        // The layout has to be set before the findViewById calls below can find anything.
        setContentView(R.layout.ih_tc_home_dialog_layout);

        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The webview id in this layout must be a TEWebView, or this cast throws.
        webView = (TEWebView) findViewById(R.id.webview);
        errorLayout = findViewById(R.id.err_layout);

    }

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();

        webView.init();
        webView.setBackgroundColor(0);//让webview背景透明
        // Also zeroes the background drawable's alpha, so the dialog behind shows through.
        webView.getBackground().setAlpha(0);

        webView.setWebViewClient(new TEWebViewClient(this) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Also counts the blank page loaded after an error.
                pageLoadCount++;
                // After an error, this callback fires for about:blank with errorState still -1, so
                // the error layout is shown. A retry resets it to 0, so a good reload shows the
                // web view.
                if (errorState != 0) {
                    initLoadingDialog();
                } else {
                    initCtripPromotion();
                }
            }

            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request, WebResourceError error) {
                // Sub-resource failures, such as an image or script, go only to the base handler
                // and leave the page shown. A null request is handled as a main-frame error.
                if (request != null && !request.isForMainFrame()) {
                    super.onReceivedError(view, request, error);
                    return;
                }
                // The flag is set before the blank load so that page's finish callback sees it.
                errorState = -1;
                if (view != null) {
                    view.loadUrl("about:blank");
                }
                super.onReceivedError(view, request, error);
            }


        });
        // The client is installed first so its callbacks see this initial load.
        webView.loadUrl(url);

        webView.setCloseCallBack(
                new TEWebViewCloseCallback() {

                    // The web view's close request ends the activity like the close button; the
                    // callback string is ignored.
                    @Override
                    public void onClose(String callback) {
                        finish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end mark follows it, so the base class's
        // creation work falls inside the measured span.
        NBSTraceEngine.startTracing(WebViewDialogActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WebViewDialogActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WebViewDialogActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WebViewDialogActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WebViewDialogActivity.class.getName());
        super.onStop();
    }
}
