/*
 * Login parameters that extend BaseParamsObject with open type, AB ids and mobile.
 */
package com.dp.android.webapp.entity.user.params;

import com.qualerel.android.module.webapp.entity.base.BaseParamsObject;

import java.util.ArrayList;

public class H5LoginParamsObject extends BaseParamsObject {

	/**
	 * 登录类型  1：正常登录，2非会员登录
	 */
	public final static String LOGINTYPE_LOGIN="1";
	/**
	 * The login type values are Strings, so compare them with equals, not ==.
	 */
	public final static String LOGINTYPE_NONMEMBER="2";

	public String openType;
	
	public String abId;

	public ArrayList<String> abIds;

	public String mobile;

}
