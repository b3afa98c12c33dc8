/*
 * A Serializable order snapshot covering both bus and train tickets, with productLine telling them
 * apart. Every field is a String, including ids, amounts and times that the field notes list as
 * long, decimal or datetime. Callers therefore parse these values themselves. The class has only
 * getters and setters, with no checks on any value.
 */
package com.velralio.entity;

import java.io.Serializable;

public class BusNotTravelOrderInfo implements Serializable{

    	private static final long serialVersionUID = 1L;
    	private String orderId;//	long	订单号
    	private String buyAccountId;//	long	
    	/**
    	 * Because the field is a String, code matching the listed statuses must compare text such
    	 * as "40", not the int 40.
    	 */
    	private String orderStatus;//	int	订单状态 0 -- 暂时处理失败.			10 -- 待支付.			11 -- 支付中.			12 -- 修改价格.			 20 -- 暂停支付，  退款中.			21 -- 支付成功.			22 -- 暂停支付，退款成功.			 30 -- 出票中.			40 -- 出票成功.			 50 -- 出票失败,退款中.			51 -- 出票失败已退款.			 60 -- 取消, 退款中.			61 -- 取消, 已退款.			 70 -- 已完成.			80 -- 退票.
    	private String preCloseTime;//	datetime	
    	/**
    	 * The same number means different things for each kind of ticket: for a bus ticket 1 means
    	 * 普快, while for a train ticket it means CRH 高铁. Check productLine before reading it.
    	 */
    	private String busType;//	int	车型 汽车票的 0 -- 未知			1 -- 普快			7 -- 特快			2 -- 空调快			8 -- 空调特快			3 -- 空调			4 -- 舒适			5 -- 卧铺			6 -- 豪华 动车票的 1 -- CRH 高铁 2 -- CRH 动车 3 -- 城际 4 -- 普通
    	private String destCityName;//	string	
    	private String startCityName;//	string	
    	private String queryType;//	string	
    	private String startStationName;//	string	
    	/**
    	 * Selects which of the two busType code tables applies.
    	 */
    	private String productLine;//	string	产品线 1: 动车 2: 长途汽车
    	private String token;//	string	
    	private String merchantOrderId;//	long	
    	private String orderTime;//	datetime	
    	/**
    	 * Stored next to orderId and merchantOrderId as a separate identifier; nothing here links
    	 * the three.
    	 */
    	private String gorderId;//	string	
    	private String destStationName;//	string	
    	private String busNumber;//	string	
    	private String payNotifyUrl;//	string	
    	private String startTime;//	datetime
    	/**
    	 * A decimal amount kept as text. Parsing it with BigDecimal keeps its exact value, while
    	 * double can round it.
    	 */
    	private String payAmount;//	decimal	支付金额
		public String getOrderId() {
			return orderId;
		}
		public String getBuyAccountId() {
			return buyAccountId;
		}
		public String getOrderStatus() {
			return orderStatus;
		}
		public String getPreCloseTime() {
			return preCloseTime;
		}
		public String getBusType() {
			return busType;
		}
		public String getDestCityName() {
			return destCityName;
		}
		public String getStartCityName() {
			return startCityName;
		}
		public String getQueryType() {
			return queryType;
		}
		public String getStartStationName() {
			return startStationName;
		}
		public String getProductLine() {
			return productLine;
		}
		public String getToken() {
			return token;
		}
		public String getMerchantOrderId() {
			return merchantOrderId;
		}
		public String getOrderTime() {
			return orderTime;
		}
		public String getGorderId() {
			return gorderId;
		}
		public String getDestStationName() {
			return destStationName;
		}
		public String getBusNumber() {
			return busNumber;
		}
		public String getPayNotifyUrl() {
			return payNotifyUrl;
		}
		public String getStartTime() {
			return startTime;
		}
		public String getPayAmount() {
			return payAmount;
		}
		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}
		public void setBuyAccountId(String buyAccountId) {
			this.buyAccountId = buyAccountId;
		}
		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus;
		}
		public void setPreCloseTime(String preCloseTime) {
			this.preCloseTime = preCloseTime;
		}
		public void setBusType(String busType) {
			this.busType = busType;
		}
		public void setDestCityName(String destCityName) {
			this.destCityName = destCityName;
		}
		public void setStartCityName(String startCityName) {
			this.startCityName = startCityName;
		}
		public void setQueryType(String queryType) {
			this.queryType = queryType;
		}
		public void setStartStationName(String startStationName) {
			this.startStationName = startStationName;
		}
		public void setProductLine(String productLine) {
			this.productLine = productLine;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public void setMerchantOrderId(String merchantOrderId) {
			this.merchantOrderId = merchantOrderId;
		}
		public void setOrderTime(String orderTime) {
			this.orderTime = orderTime;
		}
		public void setGorderId(String gorderId) {
			this.gorderId = gorderId;
		}
		public void setDestStationName(String destStationName) {
			this.destStationName = destStationName;
		}
		public void setBusNumber(String busNumber) {
			this.busNumber = busNumber;
		}
		public void setPayNotifyUrl(String payNotifyUrl) {
			this.payNotifyUrl = payNotifyUrl;
		}
		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}
		public void setPayAmount(String payAmount) {
			this.payAmount = payAmount;
		}
}
