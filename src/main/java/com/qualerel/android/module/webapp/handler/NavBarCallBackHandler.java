/*
 * Carries out navigation-bar and back-navigation requests from the H5 page. handleCallContent
 * matches four API names (set_navbar_hidden, set_navbar, set_webview_back and shareInfoFromH5) to
 * private handlers and hands any other name to the parent plugin. The handlers act on the hosting
 * page through the IWebapp accessors: they show or hide the bar, pass title values and menu
 * requests to the web app interface, step back in WebView history or finish the activity, and
 * store share info. Only set_navbar_hidden replies to the page; the other three send no callback.
 */
package com.qualerel.android.module.webapp.handler;

import android.text.TextUtils;

import com.velralio.base.utils.LogUtil;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.qualerel.android.module.webapp.entity.navbar.NavBarParamsObject;
import com.qualerel.android.module.webapp.entity.navbar.NavbarLeftObject;
import com.qualerel.android.module.webapp.entity.navbar.NavbarShareH5Object;
import com.qualerel.android.module.webapp.entity.navbar.NavbarTagObject;
import com.qualerel.android.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.android.module.webapp.view.handler.IWebapp;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.util.ArrayList;

/**
 * NavBar相关处理
 */
public class NavBarCallBackHandler extends ServiceWebappPlugin {

    public NavBarCallBackHandler(IWebapp webapp) {
        super(webapp);
    }

    /**
     * Shows or hides the bar according to param.isNavbarHidden, then reports the value it applied.
     * When parsing fails or param is missing, nothing changes and no callback is sent.
     */
    private void handleSetNavbarHidden(H5CallContent h5CallContent) {
        //获取参数
        H5CallTObject<NavBarParamsObject> NavBarObject = h5CallContent
                .getH5CallContentObject(NavBarParamsObject.class);

        H5CallTObject<NavBarParamsObject> navBarParamsObjectH5CallTObject = null;
        if (NavBarObject != null && NavBarObject.param != null) {
            if (NavBarObject.param.isNavbarHidden) {
                webapp.getWebAppInterface().setNavBarVisible(false);
            } else {
                webapp.getWebAppInterface().setNavBarVisible(true);
            }
            // The reply is a fresh object carrying only isNavbarHidden, so other fields the page
            // sent are not echoed back.
            NavBarParamsObject navBarParamsObject = new NavBarParamsObject();
            navBarParamsObjectH5CallTObject = NavBarObject;
            navBarParamsObject.isNavbarHidden = NavBarObject.param.isNavbarHidden;
            //回调
            String jsonObject = JsonHelper.getInstance().toJson(navBarParamsObject);
            // The reply is addressed with the caller's CBPluginName and CBTagName plus the tagname
            // taken from param.
            webapp.getWebappCallBackHandler().dispatchCallback(
                    navBarParamsObjectH5CallTObject.CBPluginName,
                    navBarParamsObjectH5CallTObject.CBTagName, NavBarObject.param.tagname,
                    jsonObject);
        }
    }

    /**
     * Handles a set_navbar request section by section. Center entries pass their value to
     * setNavbarFromH5, and right entries whose tagname starts with "tag_click_" rebuild the menu.
     */
    private void handleSetNavbar(H5CallContent h5CallContent) {
        //获取参数
        H5CallTObject<NavBarParamsObject> NavBarObject = h5CallContent
                .getH5CallContentObject(NavBarParamsObject.class);
        String pluginName = "";
        String tagName = "";
        // Each of left, center and right is optional. A null list skips that section, and an empty
        // list runs no iterations.
        if (NavBarObject != null && NavBarObject.param != null) {
            pluginName = NavBarObject.CBPluginName;
            tagName = NavBarObject.CBTagName;
            ArrayList<NavbarLeftObject> leftList = NavBarObject.param.left;
            if (leftList != null) {
                //左上角
                LogUtil.logInfo("jsbridget", "=left=" + NavBarObject.toString());
                ArrayList<NavbarLeftObject> list = NavBarObject.param.left;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    String tagname = null;
                    NavbarLeftObject left = list.get(i);
                    if (!TextUtils.isEmpty(left.tagname)) {
                        tagname = left.tagname;
                    }

                }
            }
            if (NavBarObject.param.center != null) {
                // 中间部分
                LogUtil.logInfo("jsbridget", "=center=" + NavBarObject.toString());
                ArrayList<NavbarTagObject> list = NavBarObject.param.center;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    String tagname = null;
                    NavbarTagObject tagObj = list.get(i);
                    if (!TextUtils.isEmpty(tagObj.tagname)) {
                        tagname = tagObj.tagname;
                    }
                    // Entries with an empty value are skipped; each non-empty value is passed on
                    // in list order.
                    if (!TextUtils.isEmpty(tagObj.value)) {
                        webapp.getWebAppInterface().setNavbarFromH5(tagObj.value);
                    }

                }
            }

            if (NavBarObject.param.right != null) {
                // 右部分
                LogUtil.logInfo("jsbridget", "=right=" + NavBarObject.toString());
                ArrayList<NavbarTagObject> list = NavBarObject.param.right;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    String tagname = null;
                    NavbarTagObject tagObj = list.get(i);
                    // tagname stays null for an empty name, and the null check below relies on
                    // that to skip startsWith.
                    if (!TextUtils.isEmpty(tagObj.tagname)) {
                        tagname = tagObj.tagname;
                    }
                    // Clear-then-set runs once for each matching right entry and passes the whole
                    // request object each time, so the menu is built from the full call, not from
                    // the single entry. For example, two "tag_click_" entries rebuild the menu
                    // twice.
                    if (tagname != null && tagname.startsWith("tag_click_")) {
                        webapp.getWebAppInterface().clearNavbarMenu();
                        webapp.getWebAppInterface().setNavbarMenu(NavBarObject);
                    }
                }
            }
        }
    }

    //点击返回键
    private void handleWebviewBack(H5CallContent h5CallContent) {
        // Back first walks the WebView history. Only when there is nothing to go back to is the
        // hosting activity finished, which closes the web page.
        if (webapp.getWebView().canGoBack()) {
            webapp.getWebView().goBack();
        } else {
            webapp.getWebappActivity().finish();
        }

    }

    private void handleShareInfo(H5CallContent h5CallContent) {
        H5CallTObject<NavbarShareH5Object> h5ShareObj = h5CallContent.getH5CallContentObject(NavbarShareH5Object.class);

        // Share info is stored only when both the call and its param parse. The whole call object,
        // including its callback names, is handed over.
        if (h5ShareObj != null && h5ShareObj.param != null) {
            webapp.getWebAppInterface().setShareInfo(h5ShareObj);
        }
    }

    /**
     * The literal is on the left of each equals, so a null jsApiName reaches the parent handler
     * instead of throwing.
     */
    @Override
    public void handleCallContent(H5CallContent h5CallContent) {
        // 隐藏或者显示导航栏。
        if ("set_navbar_hidden".equals(h5CallContent.jsApiName)) {
            handleSetNavbarHidden(h5CallContent);
        } else if ("set_navbar".equals(h5CallContent.jsApiName)) {
            handleSetNavbar(h5CallContent);
        } else if ("set_webview_back".equals(h5CallContent.jsApiName)) {
            handleWebviewBack(h5CallContent);
        } else if ("shareInfoFromH5".equals(h5CallContent.jsApiName)) {
            handleShareInfo(h5CallContent);
        } else {
            super.handleCallContent(h5CallContent);
        }
    }
}
