/*
 * Response body that carries a card history list, a list of tip entries and a history count, on
 * top of the fields inherited from BaseEntity.
 */
package com.velralio.payment.entity;

import java.util.List;

public class BookingPaymentReponse extends BaseEntity {
    private List<BookingCardInfo> cardHistoryList;
    private List<BookingTipInfo> tipList;
    /**
     * Stored as received and not computed from cardHistoryList, so it can differ from that list's
     * size.
     */
    private int bankCardHistoryCount;

    public int getBankCardHistoryCount() {
        return bankCardHistoryCount;
    }

    public void setBankCardHistoryCount(int bankCardHistoryCount) {
        this.bankCardHistoryCount = bankCardHistoryCount;
    }

    public List<BookingCardInfo> getCardHistoryList() {
        return cardHistoryList;
    }

    public void setCardHistoryList(List<BookingCardInfo> cardHistoryList) {
        this.cardHistoryList = cardHistoryList;
    }

    public List<BookingTipInfo> getTipList() {
        return tipList;
    }

    public void setTipList(List<BookingTipInfo> tipList) {
        this.tipList = tipList;
    }
}
