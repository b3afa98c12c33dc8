/*
 * Serializable invoice record: delivery contact and status, invoice id, title, type and amount,
 * plus lists of invoice remarks and linked orders. Each value is a private field with a plain
 * getter and setter, and fastjson names pin the JSON keys of the two lists. Nothing here adds
 * amounts or cross-checks the lists against each other.
 */
package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.entity.myelong.InvoiceRemark;
import com.velralio.entity.myelong.OrderInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 获取发票记录实体
 */
public class InvoiceRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	private String deliveryAddr;
	private boolean deliveryDetailFlag;
	private String deliveryName;
	private String deliveryPhone;
	private String deliveryStatus;
	private String invoiceId;
	private boolean invoiceModifyFlag;
	/**
	 * BigDecimal holds the amount as an exact decimal; compare two amounts with compareTo, because
	 * equals treats 1.0 and 1.00 as different.
	 */
	private BigDecimal invoiceMoney;
	/**
	 * Null until set, and held by reference: the getter returns the same list object, so changes a
	 * caller makes to it show up here.
	 */
	@JSONField(name = "invoiceRemark")
	private List<InvoiceRemark> invoiceRemark;
	private String invoiceTitle;
	private String invoiceType;
	/**
	 * The getter is named getIsInvoiceHoldRemark, so the derived property name keeps the "is"
	 * prefix and matches this field.
	 */
	private boolean isInvoiceHoldRemark;
	/**
	 * Same as the remark list: null until set, and shared with whoever set it.
	 */
	@JSONField(name = "orderList")
	private List<OrderInfo> orderList;

	public String getDeliveryAddr() {
		return deliveryAddr;
	}

	/**
	 * Uses the get prefix on a boolean, which still gives the property name deliveryDetailFlag
	 * under bean naming.
	 */
	public boolean getDeliveryDetailFlag() {
		return deliveryDetailFlag;
	}

	public String getDeliveryName() {
		return deliveryName;
	}

	public String getDeliveryPhone() {
		return deliveryPhone;
	}

	public String getDeliveryStatus() {
		return deliveryStatus;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public boolean getInvoiceModifyFlag() {
		return invoiceModifyFlag;
	}

	public BigDecimal getInvoiceMoney() {
		return invoiceMoney;
	}

	public List<InvoiceRemark> getInvoiceRemark() {
		return invoiceRemark;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public boolean getIsInvoiceHoldRemark() {
		return isInvoiceHoldRemark;
	}

	public List<OrderInfo> getOrderList() {
		return orderList;
	}

	public void setDeliveryAddr(String deliveryAddr) {
		this.deliveryAddr = deliveryAddr;
	}

	public void setDeliveryDetailFlag(boolean deliveryDetailFlag) {
		this.deliveryDetailFlag = deliveryDetailFlag;
	}

	public void setDeliveryName(String deliveryName) {
		this.deliveryName = deliveryName;
	}

	public void setDeliveryPhone(String deliveryPhone) {
		this.deliveryPhone = deliveryPhone;
	}

	public void setDeliveryStatus(String deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public void setInvoiceModifyFlag(boolean invoiceModifyFlag) {
		this.invoiceModifyFlag = invoiceModifyFlag;
	}

	public void setInvoiceMoney(BigDecimal invoiceMoney) {
		this.invoiceMoney = invoiceMoney;
	}

	public void setInvoiceRemark(List<InvoiceRemark> invoiceRemark) {
		this.invoiceRemark = invoiceRemark;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public void setIsInvoiceHoldRemark(boolean isInvoiceHoldRemark) {
		this.isInvoiceHoldRemark = isInvoiceHoldRemark;
	}

	public void setOrderList(List<OrderInfo> orderList) {
		this.orderList = orderList;
	}

}
