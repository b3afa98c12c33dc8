/*
 * Describes one payment type within a tag: its own id, the id of its tag, English and Chinese
 * names and notes, and the list of PaymentProduct entries under it. Every accessor reads or writes
 * one field directly, with no validation.
 */
package com.velralio.payment.entity;

import java.util.List;

/**
 * 支付类型对象信息
 */

public class PaymentType {

	/**
	 * This is a plain copy of the tag id; nothing here keeps it equal to the id of the PaymentTag
	 * whose list holds this object.
	 */
	private int tagId;

	private int typeId;

	private String typeNoteEN;

	private String typeNoteCN;

	private String typeNameEN;

	private String typeNameCN;

	private List<PaymentProduct> paymentProducts;

	public List<PaymentProduct> getPaymentProducts() {
		return paymentProducts;
	}

	public int getTagId() {
		return tagId;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getTypeNameCN() {
		return typeNameCN;
	}

	public String getTypeNameEN() {
		return typeNameEN;
	}

	public String getTypeNoteCN() {
		return typeNoteCN;
	}

	public String getTypeNoteEN() {
		return typeNoteEN;
	}

	public void setPaymentProducts(List<PaymentProduct> paymentProducts) {
		this.paymentProducts = paymentProducts;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setTypeNameCN(String typeNameCN) {
		this.typeNameCN = typeNameCN;
	}

	public void setTypeNameEN(String typeNameEN) {
		this.typeNameEN = typeNameEN;
	}

	public void setTypeNoteCN(String typeNoteCN) {
		this.typeNoteCN = typeNoteCN;
	}

	public void setTypeNoteEN(String typeNoteEN) {
		this.typeNoteEN = typeNoteEN;
	}

}
