/*
 * Describes the web page's navigation bar: two visibility flags, a center layout code, and lists
 * of left, center and right items.
 */
package com.qualerel.android.module.webapp.entity.navbar;

import com.qualerel.android.module.webapp.entity.base.BaseParamsObject;

import java.util.ArrayList;

/**
 * 菜单导航按钮
 *
 */

public class NavBarParamsObject extends BaseParamsObject {
    // 自定义头部的样式1，标题+图标，支持分享按钮
    public static final String CENTER_TYPE_TWO_TAB = "3";
    //  自定义头部的样式2,标题+个按钮/按钮+标题/按钮+标题+按钮。
    public static final String CENTER_TYPE_WITH_LEFT = "4";
    // 自定义头部的样式3，标题+输入框样式+清空按钮
    public static final String CENTER_TYPE_WITH_DELETE = "5";
    // 自定义头部的样式4,左侧：标题；右侧：左侧是语音，右侧是关闭按钮。
    public static final String CENTER_TYPE_WITH_VOICE = "6";
    // 自定义navbar-center左右分别是两个地市选择
    public static final String CENTER_TYPE_TWO_CITY = "7";

    // 是否不显示navbar，默认false(显示)
    public boolean isNavbarHidden;
    // 是否不显示toolbar。默认false(显示)
    public boolean isToolbarHidden;
    /**
     * Holds one of the CENTER_TYPE codes "3" to "7"; no constant is defined for "1" or "2".
     */
    public String centerType;
    /**
     * Left items use NavbarLeftObject, while center and right share NavbarTagObject; each list
     * stays null unless it is assigned.
     */
    public ArrayList<NavbarLeftObject> left;
    public ArrayList<NavbarTagObject> center;
    public ArrayList<NavbarTagObject> right;
}
