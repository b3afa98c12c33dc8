/*
 * Turns the nav bar settings a page sent, held in navBar, into left and right button descriptions,
 * each tagged with a type string. When no settings were sent, the public flags pick the defaults:
 * back or close on the left and an optional share button on the right.
 */
package com.dp.android.webapp.utils;

import android.text.TextUtils;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.dp.android.webapp.entity.navbar.NavBarParamsObject;
import com.dp.android.webapp.entity.navbar.NavbarLeftObject;
import com.dp.android.webapp.entity.navbar.NavbarTagObject;
import com.dp.android.webapp.utils.handler.IWebapp;

import java.util.ArrayList;

public class WebappNavBarTools {
    /**
     * Null until a page supplies nav bar settings; both getters treat null as a request for the
     * defaults.
     */
    public H5CallTObject<NavBarParamsObject> navBar;
    public boolean isNoBack = true;
    public boolean isNoFenxiang = false;
    public boolean isHideFenxiang = true;
    public boolean isHideFileShare = false;
    public boolean canShowClose = false;
    public boolean bShowClose = false;
    public BarType iBarType = BarType._barNormal;
    public boolean showCloseHideBack = false;
    protected IWebapp iWebapp;

    public WebappNavBarTools(IWebapp iWebapp) {
        this.iWebapp = iWebapp;
    }

    /**
     * The page's first left item is used only when its tagname starts with tag_click_; it is
     * changed in place, gaining the callback names and the type wvBackH5. Otherwise a new item
     * gets the type wvBack when isNoBack is true, and wvClose when it is false.
     */
    public NavbarLeftObject getNavBarLeftInfo() {
        NavbarLeftObject leftTagObject = null;
        if (navBar != null && navBar.param != null && navBar.param.left != null
                && navBar.param.left.size() > 0 && navBar.param.left.get(0).tagname != null
                && navBar.param.left.get(0).tagname.startsWith("tag_click_")) {
            leftTagObject = navBar.param.left.get(0);
            leftTagObject.cbPluginName = navBar.CBPluginName;
            leftTagObject.cbTagName = navBar.CBTagName;
            leftTagObject.tagType = "wvBackH5";
            return leftTagObject;
        } else {
            leftTagObject = new NavbarLeftObject();
            leftTagObject.tagType = isNoBack ? "wvBack" : "wvClose";
        }
        return leftTagObject;
    }

    public ArrayList<NavbarTagObject> getNavBarRightInfo() {
        ArrayList<NavbarTagObject> listRight = new ArrayList<>();
        if (navBar != null) {
            if (navBar.param != null && navBar.param.right != null
                    && navBar.param.right.size() > 0) {
                for (int i = 0; i < navBar.param.right.size(); i++) {
                    NavbarTagObject tagObject = navBar.param.right.get(i);
                    tagObject.cbPluginName = navBar.CBPluginName;
                    tagObject.cbTagName = navBar.CBTagName;
                    if ("tag_share".equals(tagObject.tagname)) {
                        tagObject.tagType = "wvShare";
                    }
                    // An item whose icon, imagePath, value and dataImage are all empty has nothing
                    // to show and is left out; for example, a tag_share item with only value
                    // "Share" is kept and typed wvShare.
                    if (TextUtils.isEmpty(tagObject.icon) && TextUtils.isEmpty(tagObject.imagePath) && TextUtils.isEmpty(tagObject.value) && TextUtils.isEmpty(tagObject.dataImage)) {
                    } else {
                        listRight.add(tagObject);
                    }
                }
            }
        } else {
            // With the default flags isHideFenxiang is true, so no share button is added unless it
            // is cleared and the other two flags stay false.
            if (!isHideFenxiang && !isNoFenxiang && !isHideFileShare) {
                NavbarTagObject rightTagObject = new NavbarTagObject();
                rightTagObject.tagType = "wvShare";
                listRight.add(rightTagObject);
            }
        }
        return listRight;
    }

    public enum BarType {
        _barNormal, _barWithEdit, _barDefine;
    }
}
