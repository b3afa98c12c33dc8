/*
 * Request data for a card payment: card type, number, expiration and security code, plus order id,
 * extra data, notify URL and cardholder name fields.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class CICardPayRequest extends RequestOption {

	public String cardType;

	public String cardNumber;

	public String expiration;

	public String cvc;

	public String orderId;

	public String ext;

	public String notifyUrl;

	public String cardholder;

	public String firstName;

	public String surName;

}
