/*
 * Opens a hotel order's detail page once the user is logged in, sending them to login first when
 * needed, and then closes itself. onCreate reads the order number, and onResume runs
 * checkLoginThenOpen. onActivityResult runs that check again after the login screen returns. The
 * returnedFromLogin flag shared by these methods makes the screen close instead of asking for
 * login a second time.
 */
package com.velralio.activity.myelong;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.R;
import com.dp.android.elong.RouteConfig;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.common.route.RouteCenter;
import com.velralio.comp_service.router.ui.UIRouter;
import com.velralio.countly.EventReportTools;
import com.velralio.myelong.usermanager.User;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * @Packate com.velralio.activity.myelong
 * @ClassName: GeTuiJumpToHotelOrderDetailsActivity
 * @Description: 登录后进入指定订单详情
 */
@NBSInstrumented
public class GeTuiJumpToHotelOrderDetailsActivity extends BaseActivity {

    private long orderNo;
    private boolean returnedFromLogin;

    /**
     * Sets no layout, so this screen has no content of its own while it routes.
     */
    @Override
    protected void initContentView() {

    }

    @Override
    public void back() {
        finish();
        int android_version = Integer.valueOf(Build.VERSION.SDK_INT);
        if (android_version > 4) {
            overridePendingTransition(0, R.anim.need_push_right_out);
        }
        EventReportTools.reportActivityBack(GeTuiJumpToHotelOrderDetailsActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set for any request code, so the check that follows treats a still-logged-out user as
        // having declined login. Request 150 is the login screen opened by checkLoginThenOpen; any
        // other result just closes.
        returnedFromLogin = true;
        switch (requestCode) {
            case 150:
                checkLoginThenOpen();
                break;
            default:
                back();
                break;
        }
    }

    /**
     * Logged in: route to the order detail and close. Logged out after returning from login: clear
     * the flag and close. Logged out on the first pass: open login for result 150, and
     * onActivityResult then runs this check again.
     */
    private void checkLoginThenOpen() {
        if (User.getInstance().isLogin()) {
            openOrderDetail();
            back();
        } else {
            if (returnedFromLogin) {
                returnedFromLogin = false;
                back();
            } else {
                UIRouter.getInstance().openUri(this, RouteConfig.LoginActivity.getRoutePath(), 150);
            }
        }
    }

    private void openOrderDetail() {
        JSONObject req = new JSONObject();
        req.put("orderNo", orderNo);
        RouteCenter.routeUrl(this, "app://jump.app/hotel/orderdetail?req=" + req.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(GeTuiJumpToHotelOrderDetailsActivity.class.getName());
        DeviceInfoUtil.fixActivityOrientation(this);
        super.onCreate(savedInstanceState);
        // A missing OrderNo extra yields 0.
        orderNo = Long.valueOf(getIntent().getLongExtra("OrderNo", 0));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GeTuiJumpToHotelOrderDetailsActivity.class.getName());
        super.onResume();
        // onActivityResult, which runs just before, may already have opened the order or left.
        if (!isFinishing()) {
            checkLoginThenOpen();
        }

        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GeTuiJumpToHotelOrderDetailsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GeTuiJumpToHotelOrderDetailsActivity.class.getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GeTuiJumpToHotelOrderDetailsActivity.class.getName());
        super.onStop();
    }

}
