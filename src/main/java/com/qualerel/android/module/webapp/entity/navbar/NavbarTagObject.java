/*
 * One center or right navigation bar item, with its value, subtitle, hint, icon and image paths,
 * extra mark fields, background, and callback tag and plugin names.
 */
package com.qualerel.android.module.webapp.entity.navbar;

public class NavbarTagObject {

    public String tagType;
    public String tagname;
    public String value;
    public String subTitle;
    public String hint;
    public String icon;
    public String icon_type;
    public String imagePath;
    public String pressedImagePath;

    public String dataImage;
    public String imMark;
    public String hotMark;

    public String cbTagName;
    public String cbPluginName;
    public String backgroud;

    //type
    public static final String wvBack = "wvBack";
    /**
     * These are the same tag-type strings as in NavbarLeftObject, so both item kinds match one set
     * of values.
     */
    public static final String wvShare = "wvShare";
    public static final String wvClose = "wvClose";
    // 网页定义的返回
    public static final String wvBackH5 = "wvBackH5";

}
