package com.dp.android.webapp.entity.navbar;

import com.qualerel.android.module.webapp.entity.base.BaseParamsObject;

import java.util.ArrayList;

/**
 * centerType is matched as a string. The booleans default to false, so bar and toolbar show unless
 * set, and absent tab lists stay null.
 */
public class NavBarParamsObject extends BaseParamsObject {
    /**导航栏类型2只修改标题*/
    public static final String CENTER_TYPE_TWO_TAB = "3";
    /**有左边Tab*/
    public static final String CENTER_TYPE_WITH_LEFT = "4";
    /**带删除按钮*/
    public static final String CENTER_TYPE_WITH_DELETE="5";
    /**带语音按钮*/
    public static final String CENTER_TYPE_WITH_VOICE="6";
    /**利用顶部导航条模拟未城市*/
    public static final String CENTER_TYPE_TWO_CITY="7";

    /** 导航条是否隐藏 false:显示导航条(默认) true:隐藏导航条*/
    public boolean isNavbarHidden;
    /** 工具栏是否隐藏 false:显示工具栏(默认) true:隐藏工具栏*/
    public boolean isToolbarHidden;
    /** type=2 ： 只修改标题，距离左侧0~156 点 3:导航条左、中、右   4：只有左侧tab   5:带删除按钮  6：中间tab加语音识别按钮 ,7.只有centerTab   不传则表示没有左侧tab*/
    public String centerType;
    /** 左侧tab数组 */
    public ArrayList<NavbarLeftObject> left;
    /** 中间tab数组 */
    public ArrayList<NavbarTagObject> center;
    /** 右侧tab数组 */
    public ArrayList<NavbarTagObject> right;
}
