/*
 * Exposes a map locate call to page JavaScript. It forwards the call unchanged to the activity
 * callback of the owning IWebapp, tagged with the interface set at construction.
 */
package com.dp.android.webapp.jsinterface;

import com.qualerel.android.module.webapp.view.bridge.WebappCallHandler;
import android.webkit.JavascriptInterface;

import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.dp.android.webapp.utils.handler.IWebapp;
import com.velralio.base.utils.LogUtil;

/**
 * 地图相关Js接口
 */
public class WebappMap {

	private IWebapp iWebapp;
	private WebappCallHandler.EJsInterfaceApi jsInterfaceApi;

	public WebappMap(IWebapp iWebapp, WebappCallHandler.EJsInterfaceApi jsInterfaceApi) {
		this.iWebapp = iWebapp;
		this.jsInterfaceApi = jsInterfaceApi;
	}

	/**
	 * 地图定位
	 *
	 * @param $data json对象字符串
	 */

	@JavascriptInterface
	public void app_locate(String $data) {
		LogUtil.logInfo("jsbridget" ,"app_locate" + $data);
		// The JSON string is not parsed here. It is wrapped with the interface and the method name
		// "app_locate" and handed on.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "app_locate", $data));
	}

}
