/*
 * Exposes a single payment call to page JavaScript. flight_pay_platform logs the JSON string and
 * hands it, with its own method name and the stored interface tag, to the owning IWebapp's
 * activity callback.
 */
package com.dp.android.webapp.jsinterface;

import com.qualerel.android.module.webapp.view.bridge.WebappCallHandler;
import android.webkit.JavascriptInterface;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.dp.android.webapp.utils.handler.IWebapp;
import com.velralio.base.utils.LogUtil;

/**
 * 支付相关Js接口
 */
public class WebappPay {

	private IWebapp iWebapp;
	private WebappCallHandler.EJsInterfaceApi jsInterfaceApi;

	public WebappPay(IWebapp iWebapp, WebappCallHandler.EJsInterfaceApi jsInterfaceApi) {
		this.iWebapp = iWebapp;
		this.jsInterfaceApi = jsInterfaceApi;
	}

	@JavascriptInterface
	public void flight_pay_platform(String $data) {
		LogUtil.logInfo("jsbridget", "flight_pay_platform:" + $data);
		// The method is void, so it returns nothing to the page. It only forwards the call.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "flight_pay_platform", $data));
	}

}
