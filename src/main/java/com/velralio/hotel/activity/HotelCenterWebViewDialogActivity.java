/*
 * Shows a web page from the intent's "buttonActionLink" extra over a transparent background, so
 * the content beneath shows around it like a centered dialog. It uses the base class hooks.
 * initContentView inflates the layout and sets up the web view and the tap target.
 * initViewByLocalData reads the link and loads it, which relies on operationWebView already being
 * set. A tap on content_layout closes the activity unless the window is locked.
 */
package com.velralio.hotel.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.lib.ui.view.TEWebView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class HotelCenterWebViewDialogActivity extends BaseVolleyActivity<IResponse<?>> implements View.OnClickListener {
    private TEWebView operationWebView;
    /**
     * Null when the extra is missing; an empty or null value leaves the web view blank.
     */
    private String actionLink;
    private View contentLayout;

    private void readActionLinkFromIntent() {
        actionLink = getIntent().getStringExtra("buttonActionLink");
    }

    /**
     * Despite its name, this only loads actionLink; TextUtils.isEmpty covers both null and "", so
     * neither is ever passed to loadUrl.
     */
    private void initLoadingDialog() {
        if (!TextUtils.isEmpty(actionLink)) {
            operationWebView.loadUrl(actionLink);
        }
    }

    /**
     * Must run before initViewByLocalData, because loading the link dereferences operationWebView.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.ih_operation_dialog_layout2);
        operationWebView = (TEWebView) findViewById(R.id.operation_webview);
        contentLayout = findViewById(R.id.content_layout);
        contentLayout.setOnClickListener(this);
        // Colour 0 is fully transparent ARGB; the background drawable's alpha is also set to 0 so
        // no page backdrop covers the dim layer.
        operationWebView.setBackgroundColor(0);
        operationWebView.getBackground().setAlpha(0);
        operationWebView.init();
    }

    @Override
    protected void initViewByLocalData() {
        readActionLinkFromIntent();
        initLoadingDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates, so the back key keeps the base class behaviour.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A locked window swallows the click but still calls the exit hook, so each enter call is
        // paired with an exit call.
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // content_layout is the only view registered with this listener; a tap on it closes the
        // activity through back().
        if (v.getId() == R.id.content_layout) {
            back();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelCenterWebViewDialogActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelCenterWebViewDialogActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelCenterWebViewDialogActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelCenterWebViewDialogActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelCenterWebViewDialogActivity.class.getName());
        super.onStop();
    }

}
