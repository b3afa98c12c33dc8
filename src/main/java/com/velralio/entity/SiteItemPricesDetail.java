package com.velralio.entity;

import java.io.Serializable;

/**
 * Price breakdown for one item: base, ticket, sale and original sale prices as doubles, plus
 * integer ids for the policy and the increase rule and an integer code for the passenger type.
 * Values are stored as given, with no consistency check between them, and unset fields read as 0.
 */
public class SiteItemPricesDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private double BasePrice;
	private int IncreaseRuleId;
	private double OriginalSalePrice;
	private int PassengerTypeEnum;
	private int PolicyId;
	private double SalePrice;
	private double TicketPrice;

	public double getBasePrice() {
		return BasePrice;
	}

	public int getIncreaseRuleId() {
		return IncreaseRuleId;
	}

	public double getOriginalSalePrice() {
		return OriginalSalePrice;
	}

	public int getPassengerTypeEnum() {
		return PassengerTypeEnum;
	}

	public int getPolicyId() {
		return PolicyId;
	}

	public double getSalePrice() {
		return SalePrice;
	}

	public double getTicketPrice() {
		return TicketPrice;
	}

	/**
	 * Each setter's parameter has the same capitalised name as its field, so this. is needed to
	 * reach the field rather than reassign the parameter.
	 */
	public void setBasePrice(double BasePrice) {
		this.BasePrice = BasePrice;
	}

	public void setIncreaseRuleId(int IncreaseRuleId) {
		this.IncreaseRuleId = IncreaseRuleId;
	}

	public void setOriginalSalePrice(double OriginalSalePrice) {
		this.OriginalSalePrice = OriginalSalePrice;
	}

	public void setPassengerTypeEnum(int PassengerTypeEnum) {
		this.PassengerTypeEnum = PassengerTypeEnum;
	}

	public void setPolicyId(int PolicyId) {
		this.PolicyId = PolicyId;
	}

	public void setSalePrice(double SalePrice) {
		this.SalePrice = SalePrice;
	}

	public void setTicketPrice(double TicketPrice) {
		this.TicketPrice = TicketPrice;
	}

}
