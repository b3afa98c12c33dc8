/*
 * Describes one left navigation-bar tab sent from H5: its title, the tagType action, callback
 * names and image sources. The four constants are the tagType values wvClose, wvBack, wvBackH5 and
 * wvShare, which the tagType comment maps to close, back, page-back and share. An absent tagType
 * is handled locally.
 */
package com.dp.android.webapp.entity.navbar;

public class NavbarLeftObject {
    public static final String wvClose = "wvClose";
    public static final String wvBack = "wvBack";
    public static final String wvShare = "wvShare";
    public static final String wvBackH5 = "wvBackH5";
    /**
     * 加载结束、错误页面、详情页面顶部返回方法，tagType为wvBack
     */
    public String title;
    /**
     * tab标示,wvClose：点击关闭H5;wvBack：点击返回H5;wvBackH5:点击回退H5页面;wvShare：点击分享;不传是本地处理
     */
    public String tagType;
    /**
     * tab标示,H5回调客户端传参,标志回调方法,未传或为空时做回退处理
     */
    public String tagname;
    /**
     * 关注按钮状态、心跳器状态等
     */
    public String displayedIcon;
    /**
     * 未点击状态图片    
     */
    public String localImagePath;
    /** 
     * 点击状态图片    
     */
    public String localPressedImagePath;
    /**
     * 显示的base64编码的图片，优先于localImagePath
     */
    public String base64Image;
    /**
     * left_0_plugin，点击tab回调H5传参，标志H5插件
     */
    public String cbPluginName;
    /**
     * left_0_function，点击tab回调H5传参，标志H5方法
     */
    public String cbTagName;
}
