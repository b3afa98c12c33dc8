/*
 * Holds an order list reply: the error triple, a tracking id, the orders and a list tip. It also
 * has two private fields, a notify URL and a cancel-order tip, which outside code can reach only
 * through their getter and setter.
 */
package com.velralio.entity.railway;

import java.io.Serializable;
import java.util.List;

public class Get12306TrainOrderList12306 implements Serializable {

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
	 * Unlike its public neighbours this field is private, so it is read and written only through
	 * getNotifyUrl and setNotifyUrl.
	 */
	private String notifyUrl;
	/**
	 * 是否取消未完成订单提示信息
	 */
	private String cancelOrderTip;
	/**
	 * 返回请求追踪ID
	 */
	public String wrapperId;
	/**
	 * Public, and also reachable through its own getter and setter; both paths read and write the
	 * same field.
	 */
	public String orderListTip12306;
	/**
	 * 查询到的订单
	 */
	public List<TrainOrderInfo_12306> orderList;

	public String getCancelOrderTip() {
		return cancelOrderTip;
	}

	/**
	 * 错误编号
	 * 
	 * @return
	 */
	public String getErrorCode() {
		return ErrorCode;
	}

	/**
	 * 错误编号描述
	 * 
	 * @return
	 */
	public String getErrorMessage() {
		return ErrorMessage;
	}

	/**
	 * Named getIsError rather than isIsError, unlike some sibling result classes, so code that
	 * reads several of these types must call the right accessor for each.
	 */
	public boolean getIsError() {
		return IsError;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public List<TrainOrderInfo_12306> getOrderList() {
		return orderList;
	}

	public String getOrderListTip12306() {
		return orderListTip12306;
	}

	public String getWrapperId() {
		return wrapperId;
	}

	public void setCancelOrderTip(String cancelOrderTip) {
		this.cancelOrderTip = cancelOrderTip;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

	public void setIsError(boolean isError) {
		IsError = isError;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	/**
	 * The list stays null until this is called, so iterating over an unfilled instance throws
	 * NullPointerException.
	 */
	public void setOrderList(List<TrainOrderInfo_12306> orderList) {
		this.orderList = orderList;
	}

	public void setOrderListTip12306(String orderListTip12306) {
		this.orderListTip12306 = orderListTip12306;
	}

	public void setWrapperId(String wrapperId) {
		this.wrapperId = wrapperId;
	}
}
