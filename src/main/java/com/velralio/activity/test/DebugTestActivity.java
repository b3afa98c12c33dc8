/*
 * Hosts a full-screen web container that loads a fixed debug test page and answers its bridge
 * calls with native sharing, navigation and result handling. onCreate inflates the layout, then
 * initLayout builds the WebappLayout and initInterface installs the bridge callbacks on it, so
 * that field must exist before any callback is set. Share requests from the page arrive as JSON,
 * are copied into an ElongShareDic, and are either shown in an ElongShareUI panel whose visible
 * channels depend on the call, or sent straight to a Weixin chat from a background thread.
 * Activity results are forwarded back into the web container, and the lifecycle overrides wrap the
 * framework calls with performance tracing hooks.
 */
package com.velralio.activity.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.R;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.wxapi.WXUtil;
import com.dp.android.web.WebViewJsInteraction;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.ElongShareWXType;
import com.velralio.sharelibrary.ui.ElongShareUI;
import com.velralio.sharelibrary.util.ElongShareBimp;
import com.velralio.sharelibrary.util.ElongShareDic;
import com.velralio.sharelibrary.util.ShareParam;
import com.velralio.utils.ShareUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.qualerel.android.module.webapp.entity.navbar.NavBarParamsObject;
import com.qualerel.android.module.webapp.entity.navbar.NavbarShareH5Object;
import com.qualerel.android.module.webapp.entity.navbar.RightTextBtnObject;
import com.qualerel.android.module.webapp.view.interfaces.JsCallBackErrorListener;
import com.qualerel.android.module.webapp.view.interfaces.WebAppInterface;
import com.qualerel.android.module.webapp.view.webapp.WebappLayout;

@NBSInstrumented
public class DebugTestActivity extends Activity {
    /**
     * Short class name used as the log tag; getTag exposes it so the anonymous Runnable in
     * sendCallbackResult can log with it.
     */
    private static final String tag = DebugTestActivity.class.getSimpleName();

    /**
     * Parent container from activity_debug_test that receives the web layout; it is set in
     * initLayout and not read after that.
     */
    FrameLayout contentLayout;
    private WebappLayout webappLayout;

    static String getTag() {
        return tag;
    }

    /**
     * Must run after setContentView, because findViewById only finds fl_content once the layout
     * has been inflated.
     */
    private void initLayout() {
        contentLayout = findViewById(R.id.fl_content);

        // The second constructor argument is an empty string and the URL carries debug=1, so the
        // container always opens the same test route.
        webappLayout =
                new WebappLayout(this, "", "https://promotion.travel.example/flexbridge-test/index.html#/test?debug=1");
        // Adding the view first matters: FrameLayout.addView gives the child default layout
        // params, so getLayoutParams on the next lines returns an object to resize instead of
        // null.
        contentLayout.addView(webappLayout);

        ViewGroup.LayoutParams layoutParams = webappLayout.getLayoutParams();
        // Width and height are set to the full screen size in pixels, which is larger than the
        // match_parent defaults would give inside the content area.
        layoutParams.width = DensityUtil.getScreenWidth(this);
        layoutParams.height = DensityUtil.getScreenHeight(this);
        webappLayout.setLayoutParams(layoutParams);
    }

    /**
     * Calls init on the container before registering the bridge, so every later page callback goes
     * to the anonymous WebAppInterface below.
     */
    private void initInterface() {
        webappLayout.init();

        webappLayout.setWebAppInterface(new WebAppInterface() {
            @Override
            public void requestLogin(final Activity param, final String str, JsCallBackErrorListener jsListener) {
                try {
                    com.velralio.entity.ShareContent ESshareContent =
                            JSON.parseObject(str, com.velralio.entity.ShareContent.class);
                    // Type "63" builds the share panel right here with QQ, Weixin and Weixin
                    // circle shown; any other type goes through ShareUtils. The comparison is
                    // written as getType().equals("63"), so a payload with no type throws and
                    // lands in the catch below.
                    if (ESshareContent.getType().equals("63")) {
                        final ElongShareDic shareDic = new ElongShareDic();
                        shareDic.qqShareTitle = ESshareContent.getTitle();
                        shareDic.qqShareMessage = ESshareContent.getDesc();
                        shareDic.wxShareTitle = ESshareContent.getTitle();
                        shareDic.wxShareMessage = ESshareContent.getDesc();
                        shareDic.wxFriendTitle = ESshareContent.getTitle();
                        shareDic.wxFriendMessage = ESshareContent.getDesc();
                        shareDic.shareThumbImageUrl = ESshareContent.getImg_url();
                        shareDic.shareMessage = ESshareContent.getDesc();
                        shareDic.shareLink = ESshareContent.getLink();
                        shareDic.shortLink = ESshareContent.getShortlink();
                        shareDic.desc = ESshareContent.getDesc();
                        ElongShareUI ui = new ElongShareUI(param, JSON.toJSONString(shareDic));
                        ui.setQqVisible(true);
                        ui.setWeiboVisible(false);
                        ui.setWeixinVisible(true);
                        ui.setWeixinCircleVisible(true);
                        ui.show();
                    } else {
                        // Sets the static flag before the dialog opens, so shared code that reads
                        // WebViewJsInteraction.isShareToJs sees the share as coming from the page.
                        WebViewJsInteraction.isShareToJs = true;
                        com.velralio.entity.ShareContent shareContent =
                                JSON.parseObject(str, com.velralio.entity.ShareContent.class);
                        ShareUtils shareUtils = new ShareUtils(param, shareContent.getImg_url());
                        shareUtils.showShareDialog(shareContent.getTitle(), str, param);
                    }
                } catch (Exception e) {
                    // A parse or UI failure is logged and then reported to the page through
                    // jsListener, so the JavaScript side learns that the call failed.
                    LogWriter.logException("", "", e);
                    jsListener.onCallBackError();
                }
            }

            @Override
            public void share(Context context, String title, String content, String url, String webUrl, Bitmap sharePic) {
                // pendingIndex picks the target: 0 shares to a single chat session, and any other
                // value, for example 1, shares to the circle of friends.
                ElongShareWXType shareWXType = ShareUtils.pendingIndex == 0 ? ElongShareWXType.SHARE_2_SESSION :
                        ElongShareWXType.SHARE_2_CIRCLE_OF_FRIENDS;
                ElongShareUtil.getInstance().shareWebpageWithCustomTransaction
                        (context, shareWXType, title, content, url, webUrl, sharePic);
            }

            @Override
            public void shareContent(com.velralio.entity.ShareContent content) {
                ElongShareDic shareDic = new ElongShareDic();
                shareDic.qqShareTitle = content.getTitle();
                shareDic.qqShareMessage = content.getDesc();
                shareDic.wxShareTitle = content.getTitle();
                shareDic.wxShareMessage = content.getDesc();
                shareDic.wxFriendTitle = content.getTitle();
                shareDic.wxFriendMessage = content.getDesc();
                shareDic.shareThumbImageUrl = content.getImg_url();
                shareDic.shareLink = content.getLink();
                // Unlike the panel in requestLogin, shareMessage here takes the short link rather
                // than the description, desc is left unset, and the Weixin circle entry is hidden.
                shareDic.shareMessage = content.getShortlink();

                ElongShareUI ui = new ElongShareUI(DebugTestActivity.this, JSON.toJSONString(shareDic));
                ui.setQqVisible(true);
                ui.setWeiboVisible(false);
                ui.setWeixinVisible(true);
                ui.setWeixinCircleVisible(false);
                ui.show();
            }

            @Override
            public void handleActivityResult(Bundle bundle, int startFlag, int result) {
                // Bundle extras and start flags come from the page; the caller's result value is
                // used as the request code, so the reply reaches onActivityResult and is passed
                // back to webappLayout.
                Intent intent = new Intent(DebugTestActivity.this, TabHomeActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(startFlag);

                DebugTestActivity.this.startActivityForResult(intent, result);
            }

            @Override
            public void closePage() {

            }

            @Override
            public void setNavBarVisible(boolean isVisible) {

            }

            @Override
            public void setProgressVisible(boolean isVisible) {

            }

            @Override
            public void setButtonEnabled(String type, boolean is) {

            }

            @Override
            public void refreshPage() {
                // A page refresh request closes this activity instead of reloading the content.
                finish();
            }

            @Override
            public void setRightTextButton(String hasImg, boolean isShouldHide, boolean isVisible, RightTextBtnObject rightTextBtnObject) {

            }

            @Override
            public void setRefreshEnabled(boolean isEnable) {

            }

            @Override
            public void setBackEnabled(boolean isVisible) {

            }

            @Override
            public void setNavBarParams(H5CallTObject<NavBarParamsObject> h5CallTObject) {

            }

            @Override
            public void setNavbarFromH5(String isVisible) {

            }

            @Override
            public void setNavBarShare(H5CallTObject<NavbarShareH5Object> h5CallTObject) {

                // Builds the same panel as requestLogin from the tc-prefixed navbar fields, but
                // serialises it with Gson through the tracing wrapper; a failure is only logged
                // and the page gets no error callback.
                try {
                    ElongShareDic shareDic = new ElongShareDic();
                    shareDic.qqShareTitle = h5CallTObject.param.tcsharetxt;
                    shareDic.qqShareMessage = h5CallTObject.param.tcsharedesc;
                    shareDic.wxShareTitle = h5CallTObject.param.tcsharetxt;
                    shareDic.wxShareMessage = h5CallTObject.param.tcsharedesc;
                    shareDic.wxFriendTitle = h5CallTObject.param.tcsharetxt;
                    shareDic.wxFriendMessage = h5CallTObject.param.tcsharedesc;
                    shareDic.shareThumbImageUrl = h5CallTObject.param.tcshareimg;
                    shareDic.shareMessage=h5CallTObject.param.tcsharedesc;
                    shareDic.shareLink = h5CallTObject.param.tcshareurl;
                    shareDic.desc = h5CallTObject.param.tcsharedesc;

                    ElongShareUI ui = new ElongShareUI((Activity) DebugTestActivity.this,
                            NBSGsonInstrumentation.toJson(new Gson(), shareDic));
                    ui.setQqVisible(true);
                    ui.setWeiboVisible(false);
                    ui.setWeixinVisible(true);
                    ui.setWeixinCircleVisible(true);
                    ui.show();
                } catch (Exception e) {
                    LogWriter.logException("", "", e);
                }
            }

            @Override
            public void sendCallbackResult(String jsonString, JsCallBackErrorListener jsListener) {
                // platformType picks the channel: "0" shares directly to a Weixin chat, "1" opens
                // a QQ-only panel, "2" adds Weixin and the circle, "3" shows SMS with copy-link
                // hidden. Any other value does nothing.
                final ShareParam shareParam = JSON.parseObject(jsonString, ShareParam.class);
                if ("0".equals(shareParam.platformType)) {
                    // If Weixin is not installed, nothing is shown and the page is told through
                    // onCallBackError.
                    if(ElongShareUtil.getInstance().isWxInstalled(DebugTestActivity.this)){
                        try{
                            // Work moves to a new thread because loading the thumbnail from a URL
                            // blocks; the surrounding catch only covers creating and starting the
                            // thread, not failures inside run.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // A round trip through a JSON string turns the generic
                                    // shareDic payload into an ElongShareDic; a null result ends
                                    // the share silently.
                                    com.velralio.sharelibrary.util.ElongShareDic shareDic = JSON.parseObject(JSON.toJSONString(shareParam.shareDic), com.velralio.sharelibrary.util.ElongShareDic.class);
                                    if (shareDic == null) {
                                        return;
                                    }
                                    Bitmap share_bitmap = null;
                                    // When the thumbnail URL is empty, or loading it throws, the
                                    // bundled need_shared_icon drawable is used, so a bitmap is
                                    // always passed on.
                                    if (Utils.isEmptyString(shareDic.shareThumbImageUrl)) {
                                        share_bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
                                                R.drawable.need_shared_icon);
                                    } else {
                                        try {
                                            share_bitmap = ElongShareBimp.loadBitmap(shareDic.shareThumbImageUrl);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            share_bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
                                                    R.drawable.need_shared_icon);
                                        }
                                    }
                                    // pageName is "webpage" unless the package name equals one of
                                    // the three listed strings, which gives "weixin_share_addexp".
                                    // A non-empty needCallback is checked last and overrides both
                                    // with "hybrid_needCallback".
                                    String pageName = "webpage";
                                    if(getPackageName().equals("com.velralio.android.hotel.activity.HotelOrderDetailsActivity")
                                            || getPackageName().equals("com.velralio.android.hotel.activity.HotelOrderSuccessActivity")
                                            || getPackageName().equals("com.velralio.android.hotel.activity.OrderManagerHotelListLoginActivity")){
                                        pageName = "weixin_share_addexp";
                                    }
                                    if(!Utils.isEmptyString(shareDic.needCallback)){
                                        pageName = "hybrid_needCallback";
                                    }
                                    // Always targets a single chat session and passes shareLink,
                                    // wxFriendTitle and wxFriendMessage in that order, followed by
                                    // the chosen pageName and the bitmap.
                                    ElongShareUtil.getInstance().shareWebpageWithCustomTransaction
                                            (DebugTestActivity.this, ElongShareWXType.SHARE_2_SESSION, shareDic.shareLink,
                                                    shareDic.wxFriendTitle,
                                                    shareDic.wxFriendMessage
                                                    , pageName, share_bitmap);
                                }
                            }).start();
                        }catch (Exception e){
                            LogUtil.logError(getTag(), "run: "+e.toString());
                        }
                    }else{
                        jsListener.onCallBackError();
                    }
                } else if ("1".equals(shareParam.platformType)) {
                    ElongShareUI ui = new ElongShareUI((Activity) DebugTestActivity.this, JSON.toJSONString(shareParam.shareDic));
                    ui.setQqVisible(true);
                    ui.setWeiboVisible(false);
                    ui.setWeixinVisible(false);
                    ui.setWeixinCircleVisible(false);
                    // Every panel branch passes the page's mvtPageName through to the share UI;
                    // only the visible channels differ between "1", "2" and "3".
                    ui.setMvtPageName(shareParam.mvtPageName);
                    ui.show();
                } else if ("2".equals(shareParam.platformType)) {
                    ElongShareUI ui = new ElongShareUI((Activity) DebugTestActivity.this, JSON.toJSONString(shareParam.shareDic));
                    ui.setQqVisible(true);
                    ui.setWeiboVisible(false);
                    ui.setWeixinVisible(true);
                    ui.setWeixinCircleVisible(true);
                    ui.setMvtPageName(shareParam.mvtPageName);
                    ui.show();
                } else if ("3".equals(shareParam.platformType)) {
                    ElongShareUI ui = new ElongShareUI((Activity) DebugTestActivity.this, JSON.toJSONString(shareParam.shareDic));
                    ui.setSmsVisible(true);
                    ui.setCopyLinkVisible(false);
                    ui.setWeiboVisible(false);
                    ui.setWeixinVisible(false);
                    ui.setWeixinCircleVisible(false);
                    ui.setMvtPageName(shareParam.mvtPageName);
                    ui.show();
                }
            }

            @Override
            public void showLoading(Context context) {
                // Despite the method name, this opens the Weixin app through WXUtil rather than
                // showing a loading indicator.
                WXUtil.openWeixin(context);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        // Results go only to the web container and super is not called, so any activity result is
        // handled by webappLayout.
        webappLayout.onActivityResult(requestCode, result, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // Tracing starts before super.onCreate so the timing covers the whole creation;
        // activityCreateEndIns closes it after both init steps have run.
        NBSTraceEngine.startTracing(DebugTestActivity.class.getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_debug_test);

        // initInterface dereferences webappLayout, so initLayout has to run first or the bridge
        // setup fails with a null field.
        initLayout();
        initInterface();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets the framework call with begin and end tracing hooks, so
        // the measured time covers only the work done in super.
        NBSAppInstrumentation.activityRestartBeginIns(DebugTestActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DebugTestActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are also reported to the application state monitor, which follows the
        // activity moving between foreground and background.
        NBSApplicationStateMonitor.getInstance().activityStarted(DebugTestActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(DebugTestActivity.class.getName());
        super.onStop();
    }
}
