/*
 * Opens a hotel order's detail page once the user is signed in and the order lookup succeeds.
 * onCreate reads the order id and the H5 flag from the intent, then checkLoginForDetail either
 * queries the order through an async task or shows a login prompt. A return from login with
 * request code 10 runs the check again. For task 9, handleTaskResult shows a network dialog on a
 * helper error and the login prompt with another message on IsError. Otherwise it opens the plugin
 * detail page and finishes this screen.
 */
package com.velralio.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.QrCodeJump;
import com.dp.android.elong.R;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.ui.CustomDialogBuilder;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.comp_service.router.ui.UIRouter;
import com.velralio.infrastructure.concurrent.BaseAsyncTask;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 扫码跳转酒店订单详情
 */
@NBSInstrumented
public class QrcodeJumpHotelDetailActivity extends BaseActivity {

    /**
     * Order number from the "hotelorderid" extra; it is sent as OrderNo in the lookup and parsed
     * to a long when the detail page is opened.
     */
    private String orderId;
    
    /**
     * From the "isFromH5" extra; openOrderDetail reads it to choose launcher-style flags and then
     * clears it.
     */
    private boolean fromH5;
    /**
     * Limits the login prompt to one showing, so a return from login while still signed out shows
     * nothing more.
     */
    private boolean canShowLoginPrompt = true;

    /**
     * Positive logs out and opens login with request code 10; negative goes to the home tab and
     * closes this screen.
     */
    private DialogInterface.OnClickListener loginDialogListener = new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {
            if (DialogInterface.BUTTON_POSITIVE == which) {
                // Logging out first means the login page opens signed out, also when this dialog
                // follows a failed order lookup rather than a missing session.
                User.getInstance().logout();
                UIRouter.getInstance().openUri(QrcodeJumpHotelDetailActivity.this, RouteConfig.LoginActivity.getRoutePath(), 10);
            } else {
                Intent intent = new Intent(QrcodeJumpHotelDetailActivity.this, TabHomeActivity.class);
                startActivity(intent);
                QrcodeJumpHotelDetailActivity.this.finish();
            }
        }

    };

    /**
     * Used by the network error dialog; since that dialog cannot be cancelled, confirming always
     * leaves the screen through back().
     */
    private DialogInterface.OnClickListener backDialogListener = new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {
            back();
        }

    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(QrcodeJumpHotelDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        //设置透明背景
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        Intent intent = getIntent();
        fromH5 = intent.getBooleanExtra("isFromH5", false);
        orderId = intent.getStringExtra("hotelorderid");
        // The login check runs at creation, so the order request or the login prompt starts before
        // the user does anything.
        checkLoginForDetail();
        
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Empty: no layout is set, so the screen shows only dialogs over its transparent window.
     */
    @Override
    protected void initContentView() {

    }
    
    /**
     * 打开订单详情.
     */
     private void openOrderDetail() {
        try {
            // If the plugin package is not found, the exception is printed and no page opens, but
            // handleTaskResult still finishes this screen afterwards.
            Intent intent = Mantis.getPluginIntent(this, RouteConfig.HotelOrderDetailsActivity.getPackageName(), RouteConfig.HotelOrderDetailsActivity.getAction());
            
            // When opened from H5 the detail page is started as a launcher entry in a new task;
            // the flag is cleared so this happens once.
            if (fromH5) {
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("requestCode", QrCodeJump.requestCode);
                fromH5 = false;
            }
            
            // orderId must hold a decimal number; Long.valueOf throws NumberFormatException
            // otherwise, which is not caught here.
            intent.putExtra("OrderNo", Long.valueOf(orderId));
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
     

    /**
     * Only the login return (code 10) is handled; any other result is ignored and the screen stays
     * as it is.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从登录页返回
        if (10 == requestCode) {
            checkLoginForDetail();
        }
    }

    /**
     * Signed in: request the order. Signed out: show the login prompt the first time only; a later
     * signed-out check shows nothing and the screen stays open.
     */
    private void checkLoginForDetail() {
        if (User.getInstance().isLogin()) {
            requestOrderDetail(orderId);
        } else if(canShowLoginPrompt){
            showErrorDialog(R.string.please_login_for_orderdetail);
            // Cleared after showing, so coming back from login still signed out does not prompt a
            // second time.
            canShowLoginPrompt = false;
        }
    }

    private boolean isResponseOk(Object response) {
        // A response without IsError counts as success.
        return !((JSONObject) response).getBooleanValue("IsError");
    }

    /**
     * Two-button confirm dialog wired to loginDialogListener; it serves both the first login
     * prompt and a failed lookup, so either one can lead to logout and login.
     */
    private void showErrorDialog(int msgId) {
        Utils.showConfirmDialog(QrcodeJumpHotelDetailActivity.this, null, getString(msgId), R.string.cancel, R.string.confirm, false,
                loginDialogListener);
    }

    /**
     * Builds the shared GET parameters, adds OrderNo and queues the getHotelOrder call; if adding
     * the parameter throws, the error is logged and the request is still sent.
     */
    private void requestOrderDetail(String orderNo){
        JSONObject parameters = JSONInterfaceManager.getGetRequestParams();
        try {
            parameters.put("OrderNo", orderNo);
        } catch (Exception e) {
            LogWriter.logException(e, 0);
        }
        // Task id 9 is the one handleTaskResult reacts to.
        addAsyncTask(JSONAsyncTask.execute(this, 9, AppConstants.myElongUrl, "getHotelOrder", parameters, this, 0,0));
    }

    @Override
    protected void handleTaskResult(BaseAsyncTask task, Object response) {
        super.handleTaskResult(task, response);
        // Results for other task ids only reach the base handler.
        if (task.getId() == 9) {
            // A transport or parse failure is reported before IsError is looked at.
            boolean jsonError = ((JSONObject) response).getBooleanValue("jsonHelperError");
            if (jsonError) {
                // The title and message are literal text rather than string resources.
                showMessageDialog(QrcodeJumpHotelDetailActivity.this, "提示", "网络不可用", backDialogListener);
                return;
            }
            if (isResponseOk(response)) {
                openOrderDetail();
                // Closed right after opening the detail page so this relay screen does not stay in
                // the back stack.
                finish();
            } else {
                // An IsError answer reuses the login dialog, so confirming logs out and reopens
                // login, whose return reruns checkLoginForDetail.
                showErrorDialog(R.string.please_chanage_for_orderdetail);
            }
        }
    }

    /**
     * Same as the pay screen's dialog but with literal title and message text.
     */
    public static void showMessageDialog(Context activity, String title, String message, DialogInterface.OnClickListener listener) {
        // No dialog is shown for an activity that is already finishing, as its window is going
        // away.
        if (activity instanceof Activity && ((Activity) activity).isFinishing()) {
            return;
        }
        CustomDialogBuilder builder = new CustomDialogBuilder(activity, Utils.DIALOG_IDS, 1);
        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(R.string.confirm, listener);
        // Not cancelable, so the user must press confirm and the listener always runs.
        builder.setCancelable(false);
        builder.show();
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
        NBSAppInstrumentation.activityRestartBeginIns(QrcodeJumpHotelDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QrcodeJumpHotelDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QrcodeJumpHotelDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QrcodeJumpHotelDetailActivity.class.getName());
        super.onStop();
    }
}
