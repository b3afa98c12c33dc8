/*
 * Bean holding a supplier's name, customer service phone and the supplier's own order number, all
 * as strings that read null until set.
 */
package com.velralio.entity;

public class SupplierInfo {
	/** 供应商名称 */
	private String partnerName;
	/** 客服电话 */
	private String partnerKfTel;
	/** 供应商订单号 */
	private String partnerOrderId;

	public String getPartnerKfTel() {
		return partnerKfTel;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public String getPartnerOrderId() {
		return partnerOrderId;
	}

	public void setPartnerKfTel(String partnerKfTel) {
		this.partnerKfTel = partnerKfTel;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public void setPartnerOrderId(String partnerOrderId) {
		this.partnerOrderId = partnerOrderId;
	}

}
