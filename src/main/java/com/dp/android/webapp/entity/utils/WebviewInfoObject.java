package com.dp.android.webapp.entity.utils;

/**
 * 欲调用js回调函数当中的webviewInfo对象
 */
public class WebviewInfoObject {
	/**
	 * (必填)是否可滚动，取值 true/false。android		首页定义为 false，子页面为 true，ios 所有页面为 true。
	 */
	public String scrollAble;
	/**
	 * (必填)iOS:欲设置 WebView 高度。Android: 0或1	0：表示WebView高度自适应填满屏幕。iOS:取值为 APP 的高度。
	 */
	public String height;
	/**
	 * (必填)是否沉浸式，取值 0/1。android	所有页面全透明半透明，iOS所有页面为 0。
	 */
	public String immersionSwitch;
	/**
	 * (必填)状态栏是否变灰 0 2 变黑字，1 变白字
	 */
	public String statusBarAppearance;
}
