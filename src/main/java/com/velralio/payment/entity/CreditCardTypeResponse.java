package com.velralio.payment.entity;

import java.util.List;

/* written from its callers (payment) */
/** The card types a bank-card page may take (AddNewCardUtil parses it from the pay products answer). */
public class CreditCardTypeResponse implements java.io.Serializable {
    public List<CreditCardType> CreditCardTypeList;
    public boolean IsError;
    public String ErrorMessage;
}
