/*
 * Bridges two user calls from page JavaScript, device info and login, to the owning IWebapp's
 * activity callback. Each logs its raw string and forwards it wrapped with the method name and the
 * interface tag from the constructor.
 */
package com.dp.android.webapp.jsinterface;

import com.qualerel.android.module.webapp.view.bridge.WebappCallHandler;
import android.webkit.JavascriptInterface;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.dp.android.webapp.utils.handler.IWebapp;
import com.velralio.base.utils.LogUtil;

/**
 * 用户相关Js接口
 */
public class WebappUser {

	private IWebapp iWebapp;
	private WebappCallHandler.EJsInterfaceApi jsInterfaceApi;

	public WebappUser(IWebapp iWebapp, WebappCallHandler.EJsInterfaceApi jsInterfaceApi) {
		this.iWebapp = iWebapp;
		this.jsInterfaceApi = jsInterfaceApi;
	}

	/**
	 * Runs on a WebView bridge thread. Being void, it returns no result and only forwards the
	 * request.
	 */
	@JavascriptInterface
	public void get_device_info(String data) {
		LogUtil.logInfo("jsbridget", "get_device_info:" + data);
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "get_device_info", data));
	}

	@JavascriptInterface
	public void user_login(String data) {
		LogUtil.logInfo("jsbridget", "user_login:" + data);
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "user_login", data));
	}

}
