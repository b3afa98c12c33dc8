/*
 * Defines the operations a hosting UI offers to web pages: loading indicator, sharing, page
 * refresh, login requests, nav bar, progress bar and button state, closing the page, and passing
 * activity results back. It extends WebAppImpl.INavBarCallBack, so an implementation is also the
 * nav-bar callback that BaseWebAppLayout.loadUrl hands to the webview WebAppImpl.
 */
package com.qualerel.android.module.webapp.view.interfaces;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dp.android.webview.WebAppImpl;
import com.velralio.entity.ShareContent;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.qualerel.android.module.webapp.entity.navbar.NavBarParamsObject;
import com.qualerel.android.module.webapp.entity.navbar.NavbarShareH5Object;
import com.qualerel.android.module.webapp.entity.navbar.RightTextBtnObject;

/**
 * webapp接口
 *
 */
public interface WebAppInterface extends WebAppImpl.INavBarCallBack {

    /**
     * > App展示loading提示框.
     */
    void showLoading(final Context mContext);

    /**
     * app分享接口.plugin自动这用
     */
    void share(final Context mContext, final String shareTitle, final String shareImgUrl, final String shareContent, final String shareLink, final Bitmap shareBmp);

    /**
     * 刷新页面
     */
    void refreshPage();

    /**
     * 请求用户登录.如果没有登录会唤起 app 的登陆页面,用户完成login后, 再次触发这个js函数,
     * sessionToken 会自动填充.
     */
    void requestLogin(Activity mActivity, final String from, final JsCallBackErrorListener callBackError);

    /**
     * 发一个当前已经登录信息的callback, 在用户已经登录后,再次调用requestLogin,会自动回调此方法
     *
     * @param callBackID 回调id
     */
    void sendCallbackResult(final String callBackID, final JsCallBackErrorListener callBackError);

    /**
     * 设置ProgressBar是否显示.
     *
     * @param isVisible 表示ProgressBar以后都是显示或隐藏
     */
    void setProgressVisible(boolean isVisible);

    /**
     * 设置NavBar是否显示.
     *
     * @param isVisible 表示NavBar以后都是显示或隐藏
     */
    void setNavBarVisible(boolean isVisible);

    /**
     * 设置前进按钮是否可点击(可以点击前进)
     *
     * @param isEnabled true表示可点击
     */
    void setBackEnabled(boolean isEnabled);

    /**
     * 设置刷新按钮是否可点击(是否可以重新加载页面)
     *
     * @param isEnabled true表示可以
     */
    void setRefreshEnabled(boolean isEnabled);

    /**
     * 关闭当前页面
     */
    void closePage();

    /**
     * 设置页面buttons中的某一个button是否可用.
     *
     * @param id        button id
     * @param isEnabled true: 按键可以使用 <br>
     *                  false: 按键将会被禁用.
     */
    void setButtonEnabled(String id, boolean isEnabled);

    /**
     * 设置右两个按键是否显示
     */
    void setRightTextButton(String tag, boolean isFirstVisible, boolean isSecondVisible, RightTextBtnObject rightTextBtn);

    /**
     * 设置网站的JSON属性
     */
    void setNavBarParams(H5CallTObject<NavBarParamsObject> json);

    /**
     * Takes the nav bar description as a raw JSON string, while setNavBarParams takes a parsed
     * H5CallTObject.
     */
    void setNavbarFromH5(String json);

    /**
     * Receives the nav bar share settings as a parsed H5CallTObject.
     */
    public void setNavBarShare(H5CallTObject<NavbarShareH5Object> json);

    /**
     * Passes an activity result back as a bundle together with the request code and the result
     * code.
     */
    public void handleActivityResult(final Bundle bundle, final int requestCode, final int userResultCode);

    /**
     * Takes a prepared ShareContent instead of the separate fields that share takes.
     */
    public void shareContent(ShareContent sc);


}
