/*
 * Gathers reissue invoice entries, an invoice amount and a merge flag for one request. The
 * constructor starts with an empty mutable list, a zero amount and the merge flag off, so the add
 * and remove helpers work on a new instance without any setup.
 */
package com.velralio.entity.myelong;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 补开发票请求参数
 */
public class ReissueInvoicesParams implements Serializable {

	private BigDecimal invoiceMoney;

	private boolean mergeFlag = false;

	private List<ReissueInvoiceEntity> reissueInvoiceEntities;

	public ReissueInvoicesParams() {
		mergeFlag = false;
		// new BigDecimal(0) has scale 0, so it equals BigDecimal.ZERO under both equals and
		// compareTo.
		invoiceMoney = new BigDecimal(0);
		reissueInvoiceEntities = new ArrayList<ReissueInvoiceEntity>();
	}

	/**
	 * 添加补开发票
	 * 
	 * @param reissueInvoiceEntity
	 */
	public void addReissueInvoice(ReissueInvoiceEntity reissueInvoiceEntity) {
		// The list allows duplicates, so adding the same entry twice stores it twice.
		reissueInvoiceEntities.add(reissueInvoiceEntity);
	}

	/**
	 * 添加补开发票
	 * 
	 * @param reissueInvoiceList
	 */
	public void addReissueInvoice(List<ReissueInvoiceEntity> reissueInvoiceList) {
		// Appends in the given order; on the default ArrayList a null argument throws
		// NullPointerException.
		reissueInvoiceEntities.addAll(reissueInvoiceList);
	}

	public BigDecimal getInvoiceMoney() {
		return invoiceMoney;
	}

	/**
	 * Returns the live list, so changes made by the caller change this object too.
	 */
	public List<ReissueInvoiceEntity> getReissueInvoiceEntities() {
		return reissueInvoiceEntities;
	}

	public boolean isMergeFlag() {
		return mergeFlag;
	}

	/**
	 * 移除补开发票
	 * 
	 * @param reissueInvoiceEntity
	 */
	public void removeReissueInvoice(ReissueInvoiceEntity reissueInvoiceEntity) {
		// Removes only the first element that equals the argument; if no element matches, the list
		// stays as it was.
		reissueInvoiceEntities.remove(reissueInvoiceEntity);
	}

	public void setInvoiceMoney(BigDecimal invoiceMoney) {
		this.invoiceMoney = invoiceMoney;
	}

	public void setMergeFlag(boolean mergeFlag) {
		this.mergeFlag = mergeFlag;
	}

	public void setReissueInvoiceEntities(
			List<ReissueInvoiceEntity> reissueInvoiceEntities) {
		// Replaces the list itself, so later adds and removes act on the caller's list; passing
		// null makes them throw NullPointerException.
		this.reissueInvoiceEntities = reissueInvoiceEntities;
	}

}
