/*
 * JavaScript bridge for nav bar actions. Each of the four annotated methods logs its argument and
 * forwards it, unparsed, to the owning IWebapp's activity callback as an H5CallContent that names
 * the method. The object holds no state beyond the IWebapp and the interface tag given to its
 * constructor.
 */
package com.dp.android.webapp.jsinterface;

import com.qualerel.android.module.webapp.view.bridge.WebappCallHandler;
import android.webkit.JavascriptInterface;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.dp.android.webapp.utils.handler.IWebapp;
import com.velralio.base.utils.LogUtil;

/**
 * 导航栏相关Js接口
 */
public class WebappNavBar {

	private IWebapp iWebapp;
	private WebappCallHandler.EJsInterfaceApi jsInterfaceApi;

	/**
	 * Both arguments are stored as given. A null iWebapp would fail only later, when page script
	 * calls one of the methods.
	 */
	public WebappNavBar(IWebapp iWebapp, WebappCallHandler.EJsInterfaceApi jsInterfaceApi) {
		this.iWebapp = iWebapp;
		this.jsInterfaceApi = jsInterfaceApi;
	}

	/**
	 * WebView calls this on a background thread, not the UI thread, so it does no view work itself
	 * and only forwards the data.
	 */
	@JavascriptInterface
	public void set_navbar(String $data) {
		LogUtil.logInfo("jsbridget", "set_navbar:" + $data);
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "set_navbar", $data));
	}

	/**
	 * 显示或隐藏原生导航栏
	 *
	 * @param $data json对象字符串
	 */

	@JavascriptInterface
	public void set_navbar_hidden(String $data) {
		LogUtil.logInfo("jsbridget", "set_navbar_hidden:" + $data);
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "set_navbar_hidden", $data));
	}

	/**
	 * 设置手机物理返回按钮
	 */
	@JavascriptInterface
	public void set_webview_back(String $data) {
		LogUtil.logInfo("jsbridget", "set_webview_back:" + $data);
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "set_webview_back", $data));
	}

	/**
	 * 接收H5传来的分享信息
	 */
	@JavascriptInterface
	public void shareInfoFromH5(String $data) {
		LogUtil.logInfo("jsbridget", "shareInfoFromH5:" + $data);
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "shareInfoFromH5", $data));
	}

}
