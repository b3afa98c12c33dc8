/*
 * Collects the orders chosen for a later invoice request, together with a total amount, a merge
 * flag and two string arrays of available invoice types and their descriptions. The constructor
 * starts with an empty list and empty arrays, so the getters return non-null values until a setter
 * stores null. Orders are then added or removed one at a time, or appended in bulk.
 */
package com.velralio.hotel.tchotel.hotelorderfill.invoice.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ReissueInvoicesParams implements Serializable {
	private List<ReissueInvoiceEntity> reissueInvoiceEntities;
	private BigDecimal invoiceMoney;
	private boolean mergeFlag = false;

	private String[] availableInvoiceType;
	private String[] availableInvoiceTypeDes;
	
	public ReissueInvoicesParams() {
		mergeFlag = false;
		reissueInvoiceEntities = new ArrayList<>();
		availableInvoiceType = new String[]{};
		availableInvoiceTypeDes = new String[]{};
	}
	
	/**
	 * 添加一个可提交补开发票的订单
	 */
	public void addReissueInvoice(ReissueInvoiceEntity reissueInvoiceEntity) {
		// Duplicates are allowed, so the same entity can be added twice.
		reissueInvoiceEntities.add(reissueInvoiceEntity);
	}

	public String[] getAvailableInvoiceType() {
		return availableInvoiceType;
	}

	public String[] getAvailableInvoiceTypeDes() {
		return availableInvoiceTypeDes;
	}

	public BigDecimal getInvoiceMoney() {
		return invoiceMoney;
	}

	public List<ReissueInvoiceEntity> getReissueInvoiceEntities() {
		return reissueInvoiceEntities;
	}

	public boolean isMergeFlag() {
		return mergeFlag;
	}

	/**
	 * 删除一个可提交补开发票的订单
	 */
	public void removeReissueInvoice(ReissueInvoiceEntity reissueInvoiceEntity) {
		// List.remove matches with equals, and ReissueInvoiceEntity does not override it, so only
		// the same instance is removed, and only its first occurrence; an entity that is not in
		// the list is ignored.
		reissueInvoiceEntities.remove(reissueInvoiceEntity);
	}

	public void setAvailableInvoiceType(String[] availableInvoiceType) {
		this.availableInvoiceType = availableInvoiceType;
	}

	public void setAvailableInvoiceTypeDes(String[] availableInvoiceTypeDes) {
		this.availableInvoiceTypeDes = availableInvoiceTypeDes;
	}

	public void setInvoiceMoney(BigDecimal invoiceMoney) {
		this.invoiceMoney = invoiceMoney;
	}

	public void setMergeFlag(boolean mergeFlag) {
		this.mergeFlag = mergeFlag;
	}

	public void setReissueInvoiceEntities(
			List<ReissueInvoiceEntity> reissueInvoiceEntities) {
		// Stores the given list itself rather than a copy, so later add and remove calls change
		// the caller's list.
		this.reissueInvoiceEntities = reissueInvoiceEntities;
	}

	public void addReissueInvoice(List<ReissueInvoiceEntity> reissueInvoiceEntities) {
		// Appends the entries in their given order after the current ones; a null argument throws
		// NullPointerException.
		this.reissueInvoiceEntities.addAll(reissueInvoiceEntities);
		
	}
	
}
