package com.velralio.payment.entity;

import com.velralio.payment.collectinfo.citool.CollectInfoUtil;
import com.velralio.payment.collectinfo.citool.CreditCard;
import com.velralio.payment.extraction.state.PayMethodType;

/** The card the collect-info page pays with: its number and bank; its network follows from the bank code. */
public class CurrentPayCard implements java.io.Serializable {
    private String cardNumber;
    private CreditCard creditCard;

    public String getCardNumber() { return cardNumber; }
    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
    public CreditCard getCreditCard() { return creditCard; }
    public void setCreditCard(CreditCard creditCard) { this.creditCard = creditCard; }

    public PayMethodType getType() {
        return CollectInfoUtil.getPayMethodType(creditCard);
    }
}
