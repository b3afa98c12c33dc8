package com.dp.android.webapp.entity.navbar;

/**
 * Here tagType is a position, "0" left, "1" centre and "2" right, unlike NavbarLeftObject where it
 * names an action. The constants equal NavbarLeftObject's, so keep them in step.
 */
public class NavbarTagObject {
    /** 关闭H5 */
    public static final String wvClose = "wvClose";
    /** 返回H5,如果历史页为空，则关闭H5 */
    public static final String wvBack = "wvBack";
    /** 回退H5页面,如果历史页为空，不会关闭 */
    public static final String wvBackH5 = "wvBackH5";
    /** 分享 */
    public static final String wvShare = "wvShare";
    /**H5背景透明色 Android EE0000003说明前两个00接值为透明度如果Android格式传进来无透明度iOS的前两个16进制默认ff*/
    public String backgroud;
    /** tab标示,H5回调客户端传参,标志回调方法 */
    public String tagname;
    /**注入类型，导航栏位置0左1中2右*/
    public String tagType;
    /** 标题 */
    public String value;
    /** 网络图片路径，优先于本地图片imagePath */
    public String imagePath;
    /** 标题下灰色小字说明文案 */
    public String subTitle;
    /** 可选 icon图标 */
    public String icon;
	/** 可选 如果为0透传服务端icon地址，其他按照客户端逻辑支持的layer name */
    public String icon_type;
    /** 可选  红点参数 */
    public String hotMark;
    /** 可选  IM导航分享红点*/
    public String imMark;
    /** 导航上显示的提示，例如IM分享上，有红点才显示，没有红点不显示 */
    public String hint;
    /**导航按钮状态图片，base64*/
    public String dataImage;
    /** 网络图片路径，如果客户端根据分辨率下载不同的资源，优先使用dataImage */
    public String pressedImagePath;
    /** 右侧tab回调H5传参，标志H5插件 */
    public String cbPluginName;
    /** 右侧tab回调H5传参，标志H5方法 */
    public String cbTagName;
}
