/*
 * Parameters for opening a new page: the jump URL and its open parameters, both as raw strings.
 */
package com.dp.android.webapp.entity.web.params;

import com.qualerel.android.module.webapp.entity.base.BaseParamsObject;

public class OpenNewurlParamsObject extends BaseParamsObject {

	/**
	 * 要打开的新的Jump URL
	 */
	public String jumpUrl;
	/**
	 * 页面需要打开的参数
	 */
	public String openParams;
}
