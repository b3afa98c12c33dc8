/*
 * Groups payment types under one tag, pairing a numeric id and English and Chinese names with a
 * list of PaymentType entries. Each accessor stores or returns its value as given, with no checks
 * and no copying of the list.
 */
package com.velralio.payment.entity;

import java.util.List;

/**
 * 支付组信息
 */

public class PaymentTag {

	private int tagId;

	private String tagNameEN;

	private String tagNameCN;

	private List<PaymentType> paymentTypes;

	public List<PaymentType> getPaymentTypes() {
		return paymentTypes;
	}

	public int getTagId() {
		return tagId;
	}

	public String getTagNameCN() {
		return tagNameCN;
	}

	public String getTagNameEN() {
		return tagNameEN;
	}

	public void setPaymentTypes(List<PaymentType> paymentTypes) {
		this.paymentTypes = paymentTypes;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public void setTagNameCN(String tagNameCN) {
		this.tagNameCN = tagNameCN;
	}

	public void setTagNameEN(String tagNameEN) {
		this.tagNameEN = tagNameEN;
	}

}
