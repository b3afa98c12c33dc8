/*
 * Holds a payment address reply: the error triple, a URL, a cookie, a method, a bank id map, a
 * list of request parameters and a tracking id. All of them are public fields with no accessors or
 * defaults, so any field the reply leaves out stays null or false.
 */
package com.velralio.entity.railway;

import java.util.List;
import java.util.Map;

public class Get12306PayUrlResponse {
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
	 * 非跳转支付，此方法名无效，只支持post
	 */
	public String method;
	/**
	 * 支付编号
	 */
	public Map<String, String> bankId;
	/**
	 * 请求参数
	 */
	public List<PayParam12306> PayParam;
	/**
	 * 返回请求追踪ID
	 */
	public String wrapperId;
}
