/*
 * Bridges two web calls from page JavaScript, data_callback and open_newurl, to the owning
 * IWebapp's activity callback. Each call is wrapped in an H5CallContent with its method name and
 * the interface tag given at construction.
 */
package com.dp.android.webapp.jsinterface;

import com.qualerel.android.module.webapp.view.bridge.WebappCallHandler;
import android.webkit.JavascriptInterface;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.dp.android.webapp.utils.handler.IWebapp;
import com.velralio.base.utils.LogUtil;

/**
 * 和web相关Api
 */
public class WebappWeb {

	private IWebapp iWebapp;
	private WebappCallHandler.EJsInterfaceApi jsInterfaceApi;

	public WebappWeb(IWebapp iWebapp, WebappCallHandler.EJsInterfaceApi jsInterfaceApi) {
		this.iWebapp = iWebapp;
		this.jsInterfaceApi = jsInterfaceApi;
	}

	@JavascriptInterface
	public void data_callback(String dataInfo) {
		LogUtil.logInfo("jsbridget", "data_callback:" + dataInfo);
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "data_callback", dataInfo));
	}

	@JavascriptInterface
	public void open_newurl(String dataInfo) {
		LogUtil.logInfo("jsbridget", "open_newurl:" + dataInfo);
		// The URL data is logged in full before forwarding, so anything in it appears in the log.
		// It is not parsed here.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "open_newurl", dataInfo));
	}

}
