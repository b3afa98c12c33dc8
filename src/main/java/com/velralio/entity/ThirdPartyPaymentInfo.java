/*
 * Describes a third-party payment: subject and body text, return and cancel addresses, and the
 * request date as text. It also holds integer codes for currency, operation type, payment method,
 * provider and status, and the payment and customer-service amounts. Setters take lower-case
 * parameters and assign the capitalised fields directly.
 */
package com.velralio.entity;

public class ThirdPartyPaymentInfo {
	private String Body;
	private String CancelUrl;
	private int Currency;
	/**
	 * Amounts are boxed Double, so they read null until set. Unboxing one at a caller without a
	 * check throws NullPointerException, unlike the int codes, which default to 0.
	 */
	private Double CustomerServiceAmount;
	private int OperationType;
	private Double PaymentAmount;
	private int PaymentMethod;
	private int PaymentProviderId;
	/**
	 * The request date is kept as free text, and no format is enforced here.
	 */
	private String Requestdate;
	private String ReturnUrl;
	private int Status;
	private String Subject;

	public String getBody() {
		return Body;
	}

	public String getCancelUrl() {
		return CancelUrl;
	}

	public int getCurrency() {
		return Currency;
	}

	public Double getCustomerServiceAmount() {
		return CustomerServiceAmount;
	}

	public int getOperationType() {
		return OperationType;
	}

	public Double getPaymentAmount() {
		return PaymentAmount;
	}

	public int getPaymentMethod() {
		return PaymentMethod;
	}

	public int getPaymentProviderId() {
		return PaymentProviderId;
	}

	public String getRequestdate() {
		return Requestdate;
	}

	public String getReturnUrl() {
		return ReturnUrl;
	}

	public int getStatus() {
		return Status;
	}

	public String getSubject() {
		return Subject;
	}

	public void setBody(String body) {
		Body = body;
	}

	public void setCancelUrl(String cancelUrl) {
		CancelUrl = cancelUrl;
	}

	public void setCurrency(int currency) {
		Currency = currency;
	}

	public void setCustomerServiceAmount(Double customerServiceAmount) {
		CustomerServiceAmount = customerServiceAmount;
	}

	public void setOperationType(int operationType) {
		OperationType = operationType;
	}

	/**
	 * Stores the amount as given; null, negative or fractional values are not checked.
	 */
	public void setPaymentAmount(Double paymentAmount) {
		PaymentAmount = paymentAmount;
	}

	public void setPaymentMethod(int paymentMethod) {
		PaymentMethod = paymentMethod;
	}

	public void setPaymentProviderId(int paymentProviderId) {
		PaymentProviderId = paymentProviderId;
	}

	public void setRequestdate(String requestdate) {
		Requestdate = requestdate;
	}

	public void setReturnUrl(String returnUrl) {
		ReturnUrl = returnUrl;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

}
