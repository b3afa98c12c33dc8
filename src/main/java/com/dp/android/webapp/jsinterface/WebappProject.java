/*
 * Exposes one JavaScript bridge method that passes the page's raw data string, tagged with a
 * literal action name, to the activity callback of the given IWebapp. Nothing is parsed here.
 */
package com.dp.android.webapp.jsinterface;

import com.qualerel.android.module.webapp.view.bridge.WebappCallHandler;
import android.webkit.JavascriptInterface;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.dp.android.webapp.utils.handler.IWebapp;

/**
 * 项目相关Js接口
 */
public class WebappProject {

	/**
	 * Must be non-null, because the bridge method dereferences it and its activity callback on
	 * every call.
	 */
	private IWebapp iWebapp;
	private WebappCallHandler.EJsInterfaceApi jsInterfaceApi;

	public WebappProject(IWebapp iWebapp, WebappCallHandler.EJsInterfaceApi jsInterfaceApi) {
		this.iWebapp = iWebapp;
		this.jsInterfaceApi = jsInterfaceApi;
	}

	/**
	 * js通知native火车票状态
	 */
	@JavascriptInterface
	public void update_trainorder_status(String $data) {
		// Unlike the other bridge methods, this one forwards the data without logging it first.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "update_trainorder_status", $data));
	}

}
