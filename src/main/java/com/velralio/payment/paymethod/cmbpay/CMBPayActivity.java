/*
 * Runs a bank payment page inside a WebView and settles the outcome by asking the server for the
 * trade's payment status. initLocalData reads url, title and tradeNo from the launching intent.
 * initViewByLocalData then sets the header and calls initWebView, which clears cookies, loads the
 * url and attaches a client that shows a loading dialog once and passes URLs to CMBKeyboardFunc.
 * The header back button and the back key both call CMBPayUtil.requestPayStatus. The reply arrives
 * in onTaskPost or onTaskError, and handleResult then finishes with RESULT_OK, steps back in page
 * history, or asks the user whether to quit.
 */
package com.velralio.payment.paymethod.cmbpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cmb.pb.util.CMBKeyboardFunc;

import com.velralio.android.payment.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class CMBPayActivity extends BaseNetActivity<IResponse<?>> implements View.OnClickListener {

    private ProgressDialog progressDialog;
    private String title = "";
    private String tradeNo = "";
    private String url = "";
    /**
     * Per instance, so each activity holds only its own WebView; set by initWebView.
     */
    private WebView cmbWebView;
    /**
     * When true, the back key starts a status query; when false the key is still swallowed, so the
     * screen cannot be left with it.
     */
    public boolean exitOnBack = true;
    /**
     * Off by default, so handleResult skips WebView history and goes straight to the quit dialog
     * unless this is set.
     */
    public boolean goBackEnabled = false;
    /**
     * Guards onPageStarted so only the first page load opens a loading dialog; later loads open
     * none, though each onPageFinished still tries a dismiss.
     */
    public boolean loadingShown = false;

    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        tradeNo = intent.getStringExtra("tradeNo");
        url = intent.getStringExtra("url");
        // Both values are required: url is what the WebView loads and tradeNo is what the status
        // query sends, so an empty one closes the screen.
        if (PaymentUtil.isEmpty(url) || PaymentUtil.isEmpty(tradeNo)) {
            finish();
        }
    }

    /**
     * Removes all cookies before the load so the page starts with none left from earlier visits;
     * any failure in cookie handling is ignored and the url is loaded regardless.
     */
    private void clearCookiesAndLoad() {
        try {
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception ee) {

        }
        cmbWebView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        cmbWebView = (WebView) findViewById(R.id.payment_cmb_webview);
        WebSettings webSettings = cmbWebView.getSettings();
        // JavaScript stays on while saved form data and saved passwords are off, so entries typed
        // into the page are not kept by the WebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);
        clearCookiesAndLoad();
        WebView webView = cmbWebView;
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished page; dismissDialog accepts a null or already closed
                // dialog, so no check is needed here.
                CMBPayUtil.dismissDialog(progressDialog);
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (!loadingShown) {
                    progressDialog = CMBPayUtil.showLoadingDialog(CMBPayActivity.this);
                    loadingShown = true;
                }
                super.onPageStarted(view, url, favicon);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A fresh CMBKeyboardFunc is built for each navigation; when HandleUrlCall returns
                // true the URL counts as handled and the WebView does not load it, otherwise
                // default handling applies.
                CMBKeyboardFunc cmbKeyboardFunc = new CMBKeyboardFunc(CMBPayActivity.this);
                boolean hookSuccess = cmbKeyboardFunc.HandleUrlCall(cmbWebView, url);
                if (hookSuccess) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            // The client is registered through NBSWebLoadInstrument so page loads reach the
            // instrumentation as well as the overrides above.
            NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.pm_payment_cmbpay_webview_activity);
    }

    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();
        setHeader(title);
        initWebView();
    }

    @Override
    public void onClick(View v) {
        // Every return path calls onClickEventExit so each enter is paired with an exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (isWindowLocked() || v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only the header back button reacts; like the back key it ends in a status query rather
        // than closing at once.
        if (v.getId() == R.id.common_head_back) {
            CMBPayUtil.requestPayStatus(this, tradeNo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; the activity closes only through finishWithResult, once
        // handleResult has a status answer or the user confirms quitting.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitOnBack) {
                CMBPayUtil.requestPayStatus(this, tradeNo);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {
        // A failed query, such as a network error, counts as not paid, so the user falls through
        // to page history or the quit dialog.
        if (request.getFlag()) {
            dismissAllDialog();
        }
        handleResult(false);
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        // isPaySuccess is true only for a payment_get_cmbpaystatus reply reporting success; any
        // other reply gives false and also leads into handleResult's fallback path.
        boolean paySuccess = CMBPayUtil.isPaySuccess(request, response);
        handleResult(paySuccess);
        super.onTaskPost(request, response);
    }

    /**
     * Picks one outcome in order. Success finishes with RESULT_OK; otherwise, if goBackEnabled and
     * the page has history, it steps back; otherwise a quit dialog is shown. Confirming finishes
     * with RESULT_CANCELED, while continuing leaves the page open so the user can keep paying and
     * press back again. The return value is true on every path.
     */
    private boolean handleResult(boolean paySuccess) {
        if (paySuccess) {
            CMBPayUtil.finishWithResult(this, Activity.RESULT_OK);
            return true;
        }
        if (goBackEnabled && cmbWebView.canGoBack()) {
            cmbWebView.goBack();
            return true;
        }
        PaymentUtil.showConfirmDialog(CMBPayActivity.this, getString(R.string.payment_quit_cmbpay),
                new IHttpErrorConfirmListener() {
                    @Override
                    public void onHttpErrorConfirm(ElongRequest request) {
                        CMBPayUtil.finishWithResult(CMBPayActivity.this, Activity.RESULT_CANCELED);
                    }

                    @Override
                    public void onHttpContinue(ElongRequest request) {

                    }
                }, true);

        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end mark follows it, so the whole creation
        // is measured; the other lifecycle overrides wrap their super calls the same way.
        NBSTraceEngine.startTracing(CMBPayActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CMBPayActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CMBPayActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CMBPayActivity.class.getName());

        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CMBPayActivity.class.getName());

        super.onStop();
    }

}
