/*
 * Holds a redirect payment reply: the error triple, a URL, a cookie, a params map that its comment
 * says counts only for redirect payment, a method and a tracking id. All of them are public fields
 * with no accessors.
 */
package com.velralio.entity.railway;

import java.util.Map;

public class JumpPay12306Response {

	/**
	 * 接口返回错误编号
	 */
	public String ErrorCode;
	/**
	 * 接口返回结果（如果请求失败，此部分返回失败错误信息）
	 */
	public String ErrorMessage;
	/**
	 * 接口总体请求是否出错 （重大系统错误时，会返回true，详细业务错误还应查看具体返回结果ErrorCode及ErrorMessage进行区分）；
	 */
	public boolean IsError;
	/**
	 * 支付地址
	 */
	public String reqUrl;
	/**
	 * 该值自己保存即可
	 */
	public String cookie;
	/**
	 * 跳转支付时，此参数有效
	 */
	public Map<String, String> params;
	/**
	 * 非跳转支付，此方法名无效，只支持post
	 */
	public String method;
	/**
	 * 返回请求追踪ID
	 */
	public String wrapperId;
}
