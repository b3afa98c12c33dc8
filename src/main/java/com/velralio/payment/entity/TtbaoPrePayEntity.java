/*
 * Holds account-related values for a prepayment step as plain strings: balances, a discount
 * amount, a charge token and the password-set flag, with one getter and setter each.
 */
package com.velralio.payment.entity;

/**
 * 泰铢宝
 */
public class TtbaoPrePayEntity extends BaseEntity{
	/**
	 * Amounts and balances are kept as strings, so callers handle parsing, number format and null
	 * or empty values.
	 */
	private String accountBalance;
	private String charge_token;
	private String discountAmt;
	private String payPwdFlag; // 交易密码校验标记 "Y":设置 "N" 未设置
	private String travelFundBalance;

    public String getAccountBalance()
    {
        return accountBalance;
    }
    public String getCharge_token()
    {
        return charge_token;
    }
    public String getDiscountAmt()
    {
        return discountAmt;
    }
    public String getPayPwdFlag()
    {
        return payPwdFlag;
    }
    public String getTravelFundBalance()
    {
        return travelFundBalance;
    }
    public void setAccountBalance(String accountBalance)
    {
        this.accountBalance = accountBalance;
    }
    public void setCharge_token(String charge_token)
    {
        this.charge_token = charge_token;
    }
    public void setDiscountAmt(String discountAmt)
    {
        this.discountAmt = discountAmt;
    }
    public void setPayPwdFlag(String payPwdFlag)
    {
        this.payPwdFlag = payPwdFlag;
    }
    public void setTravelFundBalance(String travelFundBalance)
    {
        this.travelFundBalance = travelFundBalance;
    }
}
