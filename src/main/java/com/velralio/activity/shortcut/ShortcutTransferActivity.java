/*
 * Forwards a launch to the route path given in the intent's "routePath" extra, then closes itself.
 * The base class calls the init override, which reads the extra and hands it to openRoutePath;
 * attachLayoutRes gives 0 as the layout resource. The remaining lifecycle overrides only wrap the
 * superclass calls with the tracing agent's hooks.
 */
package com.velralio.activity.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dp.android.elong.base.BaseVolleyActivity;
import com.velralio.common.route.RouteCenter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class ShortcutTransferActivity extends BaseVolleyActivity {

    /**
     * Null until init runs, and it stays null when the intent or the extra is missing.
     */
    private String routePath;

    /**
     * 开启指定路由路径
     */
    private void openRoutePath() {
        // A null or empty path routes nowhere and leaves this activity open, because finish is
        // only reached after routing.
        if (!TextUtils.isEmpty(routePath)) {
            RouteCenter.routeUrl(this, routePath);
            // finish follows routeUrl, so the target screen is started before this one closes.
            finish();
        }
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // When the intent is null, routePath stays null and openRoutePath does nothing.
        if(intent != null){
            routePath = intent.getStringExtra("routePath");
        }
        openRoutePath();
    }

    @Override
    protected int attachLayoutRes() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ShortcutTransferActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ShortcutTransferActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ShortcutTransferActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ShortcutTransferActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is reported before super, with no end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(ShortcutTransferActivity.class.getName());
        super.onStop();
    }

}
