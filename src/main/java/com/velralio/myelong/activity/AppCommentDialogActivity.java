/*
 * Shows the in-app rating prompt and routes its three buttons: close dismisses it, the complaint
 * button opens the in-app comment page, and the praise button tries the device maker's app market.
 * The market path maps the device manufacturer to a market package and checks that something can
 * resolve the intent. When nothing can, it falls back to the in-app comment page. A show event is
 * recorded on setup, and a click event is recorded for the complaint and praise buttons. The
 * lifecycle overrides wrap the superclass calls in tracing calls.
 */
package com.velralio.myelong.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dp.android.elong.RouteConfig;
import com.velralio.android.myelong.R;
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

/**
 * 应用内评弹窗
 */
@RouteNode(path = "/AppCommentDialogActivity")
@NBSInstrumented
public class AppCommentDialogActivity extends BaseVolleyActivity<IResponse<?>> {

    /**
     * These views are injected by AppCommentDialogActivity_ViewBinding, which also sends their
     * clicks to onViewClick.
     */
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_goto_diss)
    TextView tvDiss;
    @BindView(R.id.tv_goto_opinion)
    TextView tvOpinion;


    @Override
    protected int getLayoutId() {
        return R.layout.uc_app_comment;
    }

    /**
     * 是否为华为手机
     */
    public static boolean initDialogs() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 是否为小米手机
     */
    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 是否为OPPO手机
     */
    public static boolean isOppo() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 是否为VIVO手机
     */
    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 跳转应用市场
     */
    public void openMarket(String pan) {
        // The market URI carries this app's own package id. Every path except an empty pan ends
        // with finish(), so a started market, an unresolvable intent and an exception all close
        // the dialog after their fallback.
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (TextUtils.isEmpty(pan)) {
                // 未知应用市场时跳转应用内评价页，弹窗不关闭
                RouteCenter.routeUrl(this, RouteConfig.FlutterMyelongAppcomment.getRoutePath());
                return;
            }
            // Pinning the intent to the chosen market package means the resolution check below
            // fails when that package has no matching activity.
            intent.setPackage(pan);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 校验是否安装应用市场
            if (canHandleIntent(this, intent)) {
                startActivity(intent);
            } else {
                RouteCenter.routeUrl(this, RouteConfig.FlutterMyelongAppcomment.getRoutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
            RouteCenter.routeUrl(this, RouteConfig.FlutterMyelongAppcomment.getRoutePath());
        }
        finish();
    }

    @Override
    protected void initViews() {
        //设置状态栏背景透明
        Window window = this.getWindow();
        // Lets the window draw under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        MVTTools.recordShowEvent("Invitationcomment");
    }


    @OnClick({R.id.iv_close, R.id.tv_goto_diss, R.id.tv_goto_opinion})
    public void onViewClick(View v) {
        // Clicks for which isRapidRepeat() returns true are ignored, so one tap cannot route
        // twice.
        if (isRapidRepeat()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();

        } else if (id == R.id.tv_goto_diss) {
            RouteCenter.routeUrl(this, RouteConfig.FlutterMyelongAppcomment.getRoutePath());
            MVTTools.recordClickEvent("Invitationcomment", "debunk");
            finish();

        } else if (id == R.id.tv_goto_opinion) {
            // The checks run in order and the first match wins. Example: on a device matching none
            // of the four checks, marketName stays empty, so openMarket routes to the in-app page
            // and the dialog stays open.
            String marketName = "";
            if (initDialogs()) {
                marketName = "com.huawei.appmarket";
            } else if (isXiaomi()) {
                marketName = "com.xiaomi.market";
            } else if (isVivo()) {
                marketName = "com.bbk.appstore";
            } else if (isOppo()) {
                marketName = "com.oppo.market";
            }
            openMarket(marketName);
            // This event is still recorded when openMarket has already called finish(), because
            // finish() does not stop the current method.
            MVTTools.recordClickEvent("Invitationcomment", "praise");
        }
    }

    /**
     * 校验是否有能处理的意图的APP
     */
    @SuppressLint("WrongConstant")
    public static boolean canHandleIntent(Context context, Intent intent) {
        // Any non-empty resolution list counts as handleable; an empty list sends openMarket to
        // its in-app fallback.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 1);
        return list.size() > 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets the superclass call with begin and end tracing calls.
        // Keep the super call between them so the traced span covers it.
        NBSTraceEngine.startTracing(AppCommentDialogActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AppCommentDialogActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AppCommentDialogActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AppCommentDialogActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AppCommentDialogActivity.class.getName());
        super.onStop();
    }
}
