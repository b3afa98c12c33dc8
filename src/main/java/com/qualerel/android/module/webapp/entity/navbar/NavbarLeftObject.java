/*
 * One left-side navigation bar item with a tag type, a title and callback tag and plugin names.
 * tagType values such as wvBack, wvClose and wvShare are named as constants below. The icon can
 * come from a local path, a pressed-state path or a base64 string.
 */
package com.qualerel.android.module.webapp.entity.navbar;

public class NavbarLeftObject {

    public String tagType;
    public String tagname;
    public String title;
    public String displayedIcon;
    public String localImagePath;
    public String localPressedImagePath;
    public String cbTagName;
    public String cbPluginName;
    public String base64Image;

    //type
    // 默认返回
    public static final String wvBack = "wvBack";
    // 默认关闭
    public static final String wvClose = "wvClose";
    // 默认分享
    public static final String wvShare = "wvShare";

    // 网页定义的返回
    public static final String wvBackH5 = "wvBackH5";
}
