/*
 * Bridges three utility calls from page JavaScript (page settings, WebView settings and the online
 * service dialog) to the owning IWebapp's activity callback. Each method logs the raw $data, wraps
 * it with its own name and the constructor's interface tag in an H5CallContent, and forwards it
 * without parsing.
 */
package com.dp.android.webapp.jsinterface;

import com.qualerel.android.module.webapp.view.bridge.WebappCallHandler;
import android.webkit.JavascriptInterface;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.dp.android.webapp.utils.handler.IWebapp;
import com.velralio.base.utils.LogUtil;

/**
 * 工具相关方法 在此类中
 */
public class WebappUtils {

	private IWebapp iWebapp;
	private WebappCallHandler.EJsInterfaceApi jsInterfaceApi;

	public WebappUtils(IWebapp iWebapp, WebappCallHandler.EJsInterfaceApi jsInterfaceApi) {
		this.iWebapp = iWebapp;
		this.jsInterfaceApi = jsInterfaceApi;
	}

	/**
	 * 设置本webview的 基本信息
	 */
	@JavascriptInterface
	public void set_page(String $data) {
		LogUtil.logInfo("jsbridget", "set_page:" + $data);
		// The second argument is the literal method name. Since the methods share jsInterfaceApi,
		// this name is the only thing in the forwarded call that tells them apart.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "set_page", $data));
	}


	/**
	 * 设置WebView控件的页面基本信息
	 */
	@JavascriptInterface
	public void set_webview_info(String $data) {
		LogUtil.logInfo("jsbridget", "set_webview_info:" + $data);
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "set_webview_info", $data));
	}

	/**
	 * 在线客服
	 *
	 * @param $data json对象字符串或者对象
	 */
	@JavascriptInterface
	public void show_online_dialog(String $data) {
		LogUtil.logInfo("jsbridget", "show_online_dialog:" + $data);
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "show_online_dialog", $data));
	}

}
