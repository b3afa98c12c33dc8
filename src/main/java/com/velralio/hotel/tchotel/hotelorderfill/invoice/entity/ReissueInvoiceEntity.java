/*
 * Holds one order's data for issuing an invoice after the stay: hotel name, order number, room and
 * night counts, check-in and check-out strings, paid and invoiceable amounts, invoice types,
 * payment detail rows and a selection flag. It has no logic of its own. Values arrive through
 * setters or through fastjson mapping, whose @JSONField annotations fix the JSON keys for several
 * properties, and are read back through the getters.
 */
package com.velralio.hotel.tchotel.hotelorderfill.invoice.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 补开发票的订单数据
 */

public class ReissueInvoiceEntity implements Serializable {
	/**
	 * Public and also reachable through getCreditChannelId/setCreditChannelId, so callers may read
	 * or write it either way.
	 */
	public String creditChannelId;
	private List<InvoiceType> invoiceClass;
	private int nightNum;
	private String paymentDetailRemark;
	/**
	 * The field is public and has no getter or setter, so the annotation on the field itself pins
	 * its JSON key to the full name, is prefix included.
	 */
	@JSONField(name = "isSupportAnticipation")
	public boolean isSupportAnticipation;
	private List<InvoicePaymentDetailEndity> invoicePaymentDetail;

	/**
	 * Exposed as isChecked()/setChecked(), so bean-based JSON mapping sees it as the property
	 * checked; unlike isSupportAnticipation, no annotation fixes its key.
	 */
	private boolean isChecked;

	private String hotelName;
	private int roomNum;
	/**
	 * BigDecimal keeps invoice amounts exact; the same key is declared on the field, the getter
	 * and the setter.
	 */
	@JSONField(name = "invoiceMoney")
	private BigDecimal invoiceMoney;
	private int paymentFlowType;
	private BigDecimal payMoney;
	private String orderNo;
	private int daShouHongBaoSign;
	/**
	 * Both dates stay as the strings received; nothing here parses them or checks their format or
	 * order.
	 */
	private String checkInDate;
	private String checkOutDate;

	public String getCheckInDate() {
		return checkInDate;
	}

	public String getCheckOutDate() {
		return checkOutDate;
	}

	public String getCreditChannelId() {
		return creditChannelId;
	}

	public int getDaShouHongBaoSign() {
		return daShouHongBaoSign;
	}

	public String getHotelName() {
		return hotelName;
	}

	public List<InvoiceType> getInvoiceClass() {
		return invoiceClass;
	}

	@JSONField(name = "invoiceMoney")
	public BigDecimal getInvoiceMoney() {
		return invoiceMoney;
	}

	public List<InvoicePaymentDetailEndity> getInvoicePaymentDetail() {
		return invoicePaymentDetail;
	}

	public int getNightNum() {
		return nightNum;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public BigDecimal getPayMoney() {
		return payMoney;
	}

	public String getPaymentDetailRemark() {
		return paymentDetailRemark;
	}

	public int getPaymentFlowType() {
		return paymentFlowType;
	}

	public int getRoomNum() {
		return roomNum;
	}

	public boolean isChecked() {
		return isChecked;
	}

	@JSONField(name = "checkInDate")
	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	@JSONField(name = "checkOutDate")
	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setCreditChannelId(String creditChannelId) {
		this.creditChannelId = creditChannelId;
	}

	public void setDaShouHongBaoSign(int daShouHongBaoSign) {
		this.daShouHongBaoSign = daShouHongBaoSign;
	}

	@JSONField(name = "hotelName")
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setInvoiceClass(List<InvoiceType> invoiceClass) {
		this.invoiceClass = invoiceClass;
	}

	@JSONField(name = "invoiceMoney")
	public void setInvoiceMoney(BigDecimal invoiceMoney) {
		this.invoiceMoney = invoiceMoney;
	}

	public void setInvoicePaymentDetail(
			List<InvoicePaymentDetailEndity> invoicePaymentDetail) {
		this.invoicePaymentDetail = invoicePaymentDetail;
	}

	public void setNightNum(int nightNum) {
		this.nightNum = nightNum;
	}

	@JSONField(name = "orderNo")
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@JSONField(name = "payMoney")
	public void setPayMoney(BigDecimal payMoney) {
		this.payMoney = payMoney;
	}

	public void setPaymentDetailRemark(String paymentDetailRemark) {
		this.paymentDetailRemark = paymentDetailRemark;
	}

	public void setPaymentFlowType(int paymentFlowType) {
		this.paymentFlowType = paymentFlowType;
	}

	@JSONField(name = "roomNum")
	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}

}
