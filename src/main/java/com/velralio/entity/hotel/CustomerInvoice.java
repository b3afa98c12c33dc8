/*
 * Holds invoice and mailing details for a customer in public fields, plus getters that pin each
 * JSON key. Only the remark list has a setter; every other field is assigned directly.
 */
package com.velralio.entity.hotel;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.entity.BaseParam;

import java.util.List;

public class CustomerInvoice extends BaseParam {
	private static final long serialVersionUID = 1L;
	/**
	 * Every text field is null until assigned, and no getter supplies a default.
	 */
	public String Address;
	public String City;
	public String District;
	public String Email;
	/**
	 * Lower-case, unlike the other fields, and its JSON key stays invoiceRemark to match.
	 */
	public List<OrderInvoiceRemark> invoiceRemark;
	public String InvoiceTitle;
	public String Phone;
	public String PostCode;
	public String Province;
	public String Receiver;
	public String Type;

	@JSONField(name = "Address")
	public String getAddress() {
		return Address;
	}

	@JSONField(name = "City")
	public String getCity() {
		return City;
	}

	@JSONField(name = "District")
	public String getDistrict() {
		return District;
	}

	@JSONField(name = "Email")
	public String getEmail() {
		return Email;
	}

	@JSONField(name = "invoiceRemark")
	public List<OrderInvoiceRemark> getInvoiceRemark() {
		return invoiceRemark;
	}

	@JSONField(name = "InvoiceTitle")
	public String getInvoiceTitle() {
		return InvoiceTitle;
	}

	@JSONField(name = "Phone")
	public String getPhone() {
		return Phone;
	}

	@JSONField(name = "PostCode")
	public String getPostCode() {
		return PostCode;
	}

	@JSONField(name = "Province")
	public String getProvince() {
		return Province;
	}

	@JSONField(name = "Receiver")
	public String getReceiver() {
		return Receiver;
	}

	@JSONField(name = "Type")
	public String getType() {
		return Type;
	}

	/**
	 * Stores the caller's list itself, so items added to it later also appear in this invoice;
	 * null is accepted.
	 */
	@JSONField(name = "invoiceRemark")
	public void setInvoiceRemark(List<OrderInvoiceRemark> remarks) {
		invoiceRemark = remarks;
	}

}
