/*
 * Payment token reply parsed by fastjson: trade number, titles, amount, resource count, notify
 * address and contact details. The nested contact class is parsed the same way, from an object
 * under "contactInfo".
 */
package com.velralio.entity.ticket;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Every field is public and bound by an explicit JSON key, so renaming a field does not change
 * what it is parsed from.
 */
public class TicketPayTokenResponseData implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * 支付订单号
	 */
	@JSONField(name = "tradeNo")
	public String tradeNo;
	/**
	 * 订单描述
	 */
	@JSONField(name = "description")
	public String description;
	/**
	 * 订单主标题
	 */
	@JSONField(name = "subTitle")
	public String subTitle;
	/**
	 * 订单总额
	 */
	@JSONField(name = "payAmount")
	public double payAmount;
	/**
	 * 订单资源数目
	 */
	@JSONField(name = "resourceCount")
	public int resourceCount;
	/**
	 * 通知地址
	 */
	@JSONField(name = "notifyUrl")
	public String notifyUrl;
	/**
	 * 订单联系方式
	 */
	@JSONField(name = "contactInfo")
	public ContactInfo contactInfo;

	/**
	 * 联系方式
	 */
	public static class ContactInfo implements Serializable
	{
		/**
		 * Serialization id kept apart from the outer class's, since the nested class is serialized
		 * on its own.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * 用户电话
		 */
		@JSONField(name = "mobile")
		public String mobile;
		/**
		 * 用户电子邮箱地址
		 */
		@JSONField(name = "email")
		public String email;
	}
}
