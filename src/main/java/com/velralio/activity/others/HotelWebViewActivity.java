/*
 * Shows the page named by the intent's "url" extra in a WebView, under a title bar that follows
 * the page title. onCreate builds the views by calling initContentView after super.onCreate. Link
 * clicks load in the same WebView, so back() steps through page history before falling back to
 * BaseActivity.back(), while the second back button leaves at once; both ways of leaving set
 * RESULT_OK.
 */
package com.velralio.activity.others;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.R;
import com.velralio.base.utils.DeviceInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class HotelWebViewActivity extends BaseActivity {

    /**
     * Kept as a field so back() can check and walk its history.
     */
    private WebView webView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_hotel_webview);
        String url = getIntent().getStringExtra("url");
        final TextView mTitle = (TextView)findViewById(R.id.hotel_webview_title);
        ImageView mButton = (ImageView)findViewById(R.id.hotel_webview_back);
        mButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Goes through back(), which walks page history before leaving.
                back();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // This second button closes the activity at once, whatever the history.
        ImageView mButton_Back = (ImageView)findViewById(R.id.hotel_webview_back_fillin);
        mButton_Back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setResult(RESULT_OK);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        webView = (WebView)findViewById(R.id.webview_view);
        // Passing true also removes cached disk files, so the page is fetched fresh.
        webView.clearCache(true);
        webView.loadUrl(url);
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
               view.loadUrl(url);
                return true;
            }
        };
        // Registers the client; a WebView instance goes through
        // NBSWebLoadInstrument.setWebViewClient.
        if(!(webView instanceof WebView)){
        	webView.setWebViewClient(webViewClient);
        }else{
        	NBSWebLoadInstrument.setWebViewClient(webView, webViewClient);
        }
         
        WebChromeClient mWebChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {

                super.onReceivedTitle(view, title);
                // Empty titles are ignored, keeping the previous text.
                if (!TextUtils.isEmpty(title)) {
                	 mTitle.setText(title);
                }
            }
        };

        webView.setWebChromeClient(mWebChromeClient);
        // Starts at 100 percent scale; the wide viewport with overview mode fits wide pages to the
        // screen width.
        webView.setInitialScale(100);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Enables JavaScript and lets scripts open windows without a user gesture.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
    }

    @Override
    public void onCreate(Bundle b) {
    	NBSTraceEngine.startTracing(HotelWebViewActivity.class.getName());
        // Orientation is fixed before super.onCreate runs.
        DeviceInfoUtil.fixActivityOrientation(this);
        super.onCreate(b);
        // initContentView is called explicitly here, after super.onCreate.
        initContentView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void back() {
        // Leaves only when there is no page to return to; after following two links, back must be
        // pressed twice before the activity closes.
        if (null == webView || !webView.canGoBack()) {
            setResult(RESULT_OK);
            super.back();
        } else {
            webView.goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * These lifecycle overrides only wrap the super calls with NBS instrumentation markers.
     */
    @Override
    public void onRestart() {
    	NBSAppInstrumentation.activityRestartBeginIns(HotelWebViewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    
    @Override
    public void onResume() {
    	NBSAppInstrumentation.activityResumeBeginIns(HotelWebViewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    
    @Override
    public void onStart() {
    	NBSApplicationStateMonitor.getInstance().activityStarted(HotelWebViewActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    
    @Override
    public void onStop() {
    	NBSApplicationStateMonitor.getInstance().activityStopped(HotelWebViewActivity.class.getName());
        super.onStop();
    }
}
