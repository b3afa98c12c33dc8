/*
 * Shows a web page, taken from the intent's "url" extra, in an activity styled as a bottom dialog.
 * The close button, a tap on the surrounding area, the back key and a close request from the page
 * each end the activity through back(). Every path except the close button then calls
 * finishWithSlideDown to pick the exit animation. The same slide pair is also applied at the end
 * of onCreate for the entry. Lifecycle callbacks are wrapped in NBS instrumentation calls that
 * mark the start and end of each stage.
 */
package com.velralio.hotel.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.lib.ui.view.TEWebView;
import com.velralio.lib.ui.view.webview.TEWebViewCloseCallback;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class HotelBottomH5DialogActivity extends BaseVolleyActivity {

    private ImageView closeButton;

    private TEWebView webView;

    private View mainContent;

    /**
     * Stays empty only if the intent is missing; getStringExtra returns null when the extra is
     * absent, and that null then goes to loadUrl.
     */
    String url = "";

    /**
     * Finishes at once, so each close path calls this first and sets the pending transition
     * afterwards, which then applies to this finish.
     */
    @Override
    public void back() {
        this.finish();
    }

    /**
     * Does not finish by itself; it only sets the pending transition, so it has effect only right
     * after back() or finish().
     */
    @SuppressLint("NewApi")
    private void finishWithSlideDown() {
        if (Integer.valueOf(android.os.Build.VERSION.SDK_INT) > 4) {
            overridePendingTransition(R.anim.ih_slide_up_in, R.anim.ih_slide_down_out);
        }
    }

    /**
     * Despite its name, this only applies the slide pair; called as the last step of onCreate, it
     * animates the entry instead of the exit.
     */
    @SuppressLint("NewApi")
    private void initLoadingDialog() {
        if (Integer.valueOf(android.os.Build.VERSION.SDK_INT) > 4) {
            overridePendingTransition(R.anim.ih_slide_up_in, R.anim.ih_slide_down_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelBottomH5DialogActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ih_activity_dialog_bottom_h5_layout);
        View contentLayout = findViewById(R.id.content_layout);
        // tapping the area outside the web content closes the dialog
        mainContent = findViewById(R.id.main_content);
        webView = (TEWebView) findViewById(R.id.webview);
        // The web view is initialised before any URL is loaded or a close callback is attached.
        webView.init();
        closeButton = (ImageView) findViewById(R.id.close);
        if (null != getIntent()) {
            url = getIntent().getStringExtra("url");
        }
        // Calls back() and then finish() with no transition override, so this path uses the
        // default exit animation.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                back();
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mainContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                back();
                finishWithSlideDown();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        webView.loadUrl(url);
        // Lets the page ask to close; the callback string is ignored and the exit uses the same
        // slide as the outside tap.
        webView.setCloseCallBack(new TEWebViewCloseCallback() {
            @Override
            public void onClose(String callback) {
                back();
                finishWithSlideDown();
            }

        });
        initLoadingDialog();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the base class never handles it and the slide
        // exit always applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            finishWithSlideDown();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelBottomH5DialogActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelBottomH5DialogActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelBottomH5DialogActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelBottomH5DialogActivity.class.getName());
        super.onStop();
    }

}
