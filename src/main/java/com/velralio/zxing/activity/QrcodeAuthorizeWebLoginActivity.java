/*
 * Shows a confirmation screen that approves or rejects a web sign-in session identified by the
 * WebSessionId intent extra. Both actions post loginWebByApp with that id: LoginStatus 2 under
 * request id 1 approves, and LoginStatus 3 under request id 2 cancels. Approving waits for a
 * successful response before going back. Cancelling, from its own button or the header back
 * button, sends the request and goes back at once. On a network error the failed task is queued
 * again.
 */
package com.velralio.zxing.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.R;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 授权网页登录页面
 */
@NBSInstrumented
public class QrcodeAuthorizeWebLoginActivity extends BaseActivity {

    /**
     * Read once in onCreate; it is null if the extra is absent and is sent unchanged in both
     * requests.
     */
    private String webSessionId;

    private void loginWeb() {
        JSONObject jo = JSONInterfaceManager.getGetRequestParams();
        try {
            jo.put("WebSessionId", webSessionId);
            jo.put("LoginStatus", 2);
        } catch (Exception e) {
            LogWriter.logException(e, 0);
        }
        addAsyncTask(JSONAsyncTask.execute(this, 1,
                AppConstants.userUrl,
                "loginWebByApp",
                jo, this, 0, 1));
    }

    private void cancelWebLogin() {
        JSONObject jo = JSONInterfaceManager.getGetRequestParams();
        try {
            jo.put("WebSessionId", webSessionId);
            jo.put("LoginStatus", 3);
        } catch (Exception e) {
            LogWriter.logException(e, 0);
        }
        addAsyncTask(JSONAsyncTask.execute(this, 2,
                AppConstants.userUrl, "loginWebByApp", jo,
                this, 0, 1));
    }

    private void initClickListeners() {
        findViewById(R.id.qrcode_authorize_web_login).setOnClickListener(this);
        findViewById(R.id.qrcode_authorize_web_login_cancel).setOnClickListener(this);
        findViewById(R.id.common_head_back).setOnClickListener(this);
    }

    @Override
    protected void handleTaskResult(BaseAsyncTask task, Object result) {
        // Only responses of result type 0 that pass checkResponse are handled. Only the approve
        // request (id 1) closes the screen, because cancelling already went back when it was
        // clicked.
        super.handleTaskResult(task, result);
        if (task.getResultType() == 0) {
            if (checkResponse(result)) {
                if (task.getRequestId() == 1) {
                    back();
                }
            }
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.login_qrcode_authorize_web_login);
        setHeader(R.string.authorize_web_login);
        initClickListeners();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        super.onClick(v);
        int vId = v.getId();

        if (vId == R.id.qrcode_authorize_web_login) {
            loginWeb();
        } else if (vId == R.id.common_head_back || vId == R.id.qrcode_authorize_web_login_cancel) {
            // back() follows immediately, so the cancel response is not waited for.
            cancelWebLogin();
            back();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(QrcodeAuthorizeWebLoginActivity.class.getName());
        super.onCreate(savedInstanceState);

        webSessionId = getIntent().getStringExtra("WebSessionId");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onNetWorkError(Object... args) {
        super.onNetWorkError(args);
        // args[1] has to be the failed BaseAsyncTask; adding it again makes the same request run
        // once more.
        addAsyncTask((BaseAsyncTask) args[1]);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QrcodeAuthorizeWebLoginActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QrcodeAuthorizeWebLoginActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QrcodeAuthorizeWebLoginActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QrcodeAuthorizeWebLoginActivity.class.getName());
        super.onStop();
    }
}
