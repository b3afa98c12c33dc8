package com.velralio.payment.entity;

/* written from its callers (payment) */
/** A card type the payment pages offer: the app's card type with the bank's display info attached. */
public class CreditCardType extends com.velralio.entity.CreditCardType {

    private static final long serialVersionUID = 1L;

    public BankCardTypeInfo bankCardTypeInfo;
}
