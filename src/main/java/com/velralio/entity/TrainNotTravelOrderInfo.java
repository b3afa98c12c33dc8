/*
 * Holds one train ticket order not yet travelled as a serializable bean. Each private field has a
 * getter and a setter that read or write it directly, with no checks, conversion or derived
 * values. Times, the pay amount and the status stay strings exactly as set, so any parsing or
 * formatting is left to the caller. The int flags and the ticket count read 0 until set, and the
 * nested resell record is kept by reference.
 */
package com.velralio.entity;

import com.velralio.myelong.entity.response.RecentResellInfo;

import java.io.Serializable;

//未出行火车票订单
public class TrainNotTravelOrderInfo implements Serializable{
	/**
	 * Fixed at 1; Java compares it when reading serialized data, so change it only when older
	 * stored forms must stop matching this class.
	 */
	private static final long serialVersionUID = 1L;
	private String buyAccountId; // 订单商户账户
	/**
	 * Plain int rather than boolean; it reads 0 until a value is set.
	 */
	private int elongOrderFlag; // 是否为艺龙订单
	private String endStationName; // 终点站
	private String gorderId; // 订单号
	/**
	 * Stored and returned as set, with no range check; reads 0 until a setter call.
	 */
	private int huangniuFlag;
	private String merchantOrderId; // 商户订单号
	private String orderId; // 车次订单号
	private String orderStatus; // 订单状态
	private String orderTime; // 下单时间
	/**
	 * Kept as text, so nothing here rounds it or handles currency; parse it before any sum or
	 * comparison.
	 */
	private String payAmount; // 支付金额
	private String payNotifyUrl;
	private String preCloseTime;
	private String productLine; // 产品线
	private String queryType; // 查询类型
	/**
	 * Null until set, since no default record is created, so readers check for null first.
	 */
	private RecentResellInfo recentResellInfo; // 最近一次改签信息
	private String seatTypeName; // 坐席名称
	private String startStationName; // 起点站
	/**
	 * Defaults to 0, and no check stops a zero or negative count from being stored.
	 */
	private int ticketNum; // 票数
	private String token; // 接口凭证
	private String trainNumber; // 车次
	private String trainStartTime; // 发车时间
	private String trainStopTime; // 到达时间
	/**
	 * Static, so it belongs to the class rather than to an order and only returns the constant
	 * above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * The getters from here on return each field as stored, including null for any string never
	 * set.
	 */
	public String getBuyAccountId() {
		return buyAccountId;
	}
	public int getElongOrderFlag() {
		return elongOrderFlag;
	}
	public String getEndStationName() {
		return endStationName;
	}
	public String getGorderId() {
		return gorderId;
	}
	public int getHuangniuFlag() {
		return huangniuFlag;
	}
	public String getMerchantOrderId() {
		return merchantOrderId;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}
	public String getPreCloseTime() {
		return preCloseTime;
	}
	public String getProductLine() {
		return productLine;
	}
	public String getQueryType() {
		return queryType;
	}
	public RecentResellInfo getRecentResellInfo() {
		return recentResellInfo;
	}
	public String getSeatTypeName() {
		return seatTypeName;
	}
	public String getStartStationName() {
		return startStationName;
	}
	public int getTicketNum() {
		return ticketNum;
	}
	public String getToken() {
		return token;
	}
	public String getTrainNumber() {
		return trainNumber;
	}
	public String getTrainStartTime() {
		return trainStartTime;
	}
	public String getTrainStopTime() {
		return trainStopTime;
	}
	/**
	 * The setters from here on overwrite the field without validation, and every reference-type
	 * setter accepts null.
	 */
	public void setBuyAccountId(String buyAccountId) {
		this.buyAccountId = buyAccountId;
	}
	public void setElongOrderFlag(int elongOrderFlag) {
		this.elongOrderFlag = elongOrderFlag;
	}
	public void setEndStationName(String endStationName) {
		this.endStationName = endStationName;
	}
	public void setGorderId(String gorderId) {
		this.gorderId = gorderId;
	}
	public void setHuangniuFlag(int huangniuFlag) {
		this.huangniuFlag = huangniuFlag;
	}
	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}
	public void setPreCloseTime(String preCloseTime) {
		this.preCloseTime = preCloseTime;
	}
	public void setProductLine(String productLine) {
		this.productLine = productLine;
	}
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
	/**
	 * Stores the caller's object itself, so later changes made through that reference show up in
	 * this order.
	 */
	public void setRecentResellInfo(RecentResellInfo recentResellInfo) {
		this.recentResellInfo = recentResellInfo;
	}
	public void setSeatTypeName(String seatTypeName) {
		this.seatTypeName = seatTypeName;
	}
	public void setStartStationName(String startStationName) {
		this.startStationName = startStationName;
	}
	public void setTicketNum(int ticketNum) {
		this.ticketNum = ticketNum;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTrainNumber(String trainNumber) {
		this.trainNumber = trainNumber;
	}
	public void setTrainStartTime(String trainStartTime) {
		this.trainStartTime = trainStartTime;
	}
	public void setTrainStopTime(String trainStopTime) {
		this.trainStopTime = trainStopTime;
	}
	
}
