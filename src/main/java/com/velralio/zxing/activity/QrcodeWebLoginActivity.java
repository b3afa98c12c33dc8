/*
 * Confirms a web-side login from a scanned code. It takes a web session id from the intent and
 * makes sure the app user is signed in, sending them to login with code 100 if not. It then sends
 * loginWebByApp with LoginStatus 1 as task 1. When that task finishes and checkResponse accepts
 * the answer, it routes to the PC login page with the session id in a bundle. An empty session id,
 * or a return from login still signed out, leaves the screen via back().
 */
package com.velralio.zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.comp_service.router.ui.UIRouter;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 扫码登录网页端
 */
@NBSInstrumented
public class QrcodeWebLoginActivity extends BaseActivity {

    /**
     * From the "WebSessionId" extra; it is sent under that key in the request but put in the route
     * bundle as "webSessionId".
     */
    private String webSessionId;
    
    /**
     * Set by any activity result.
     */
    private boolean loginAttempted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(QrcodeWebLoginActivity.class.getName());
        super.onCreate(savedInstanceState);

        // Without a session id there is nothing to confirm, so checkLoginState leaves at once.
        webSessionId = getIntent().getStringExtra("WebSessionId");
        checkLoginState();
        
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initContentView() {

    }
    

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result re-checks login; checkLoginState ends this screen if login did not succeed.
        loginAttempted = true;
        checkLoginState();
    }

    /**
     * Checked in order: session id present, then signed in, then whether a login was already
     * tried. So a missing id leaves even for a signed-in user.
     */
    private void checkLoginState() {
        if(TextUtils.isEmpty(webSessionId)){
            back();
        }else{
            if (User.getInstance().isLogin()) {
                requestWebLogin();
            } else if (loginAttempted) {
                // Cleared before leaving, so any later check would open login again instead of
                // leaving.
                loginAttempted = false;
                back();
            }else{
                // Logging out first sends the user to login signed out; request code 100 returns
                // to onActivityResult.
                User.getInstance().logout();
                UIRouter.getInstance().openUri(QrcodeWebLoginActivity.this, RouteConfig.LoginActivity.getRoutePath(), 100);
            }
        }
    }
   
    
    /**
     * Called only after task 1 succeeds; currentActivity serves as the routing context.
     */
    private void openWebLoginPage(){
        Bundle bundle=new Bundle();
        bundle.putString("webSessionId", webSessionId);
        
        //PC网页登录
        RouteCenter.routeUrlWithBundle(currentActivity, RouteConfig.FlutterMyElongPCLogin.getRoutePath(), bundle);

    }

    /**
     * If adding a parameter throws, the error is logged and the request is still sent with what
     * was added.
     */
    private void requestWebLogin() {
        JSONObject parameters = JSONInterfaceManager.getGetRequestParams();
        try {
            parameters.put("WebSessionId", webSessionId);
            parameters.put("LoginStatus", 1);
        } catch (Exception e) {
            LogWriter.logException(e, 0);
        }
        // Task id 1 is the one handleTaskResult reacts to.
        addAsyncTask(JSONAsyncTask.execute(this, 1, AppConstants.userUrl, "loginWebByApp", parameters, this, 0, 1));
    }

    @Override
    protected void handleTaskResult(BaseAsyncTask task, Object response) {
        // Only finished tasks with a passing checkResponse reach the base handler; anything else
        // is dropped here.
        if (task.getResultType() == 0) {
            if (checkResponse(response)) {
                // Only task 1 opens the page; other accepted tasks still reach the base handler.
                if(task.getId() == 1){
                    openWebLoginPage();
                }
                
                // The base handler runs after the page has been opened.
                super.handleTaskResult(task, response);
            }
        }
    }

    /**
     * obj[1] must be the failed BaseAsyncTask; it is queued again on every network error, retrying
     * the login call.
     */
    @Override
    public void onNetWorkError(Object... obj) {
        super.onNetWorkError(obj);
        addAsyncTask((BaseAsyncTask) obj[1]);
    }
    
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch leaves the screen, since it has no content of its own.
        back();
        return super.onTouchEvent(event);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * The lifecycle overrides wrap the base calls with instrumentation begin and end markers and
     * add no behaviour of their own.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QrcodeWebLoginActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QrcodeWebLoginActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QrcodeWebLoginActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QrcodeWebLoginActivity.class.getName());
        super.onStop();
    }
}
