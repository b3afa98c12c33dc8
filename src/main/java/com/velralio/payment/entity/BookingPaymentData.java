/*
 * Pairs a list of bank card entries with an integer index. The index is described as the position
 * of a product, and the object is Serializable.
 */
package com.velralio.payment.entity;

import java.io.Serializable;
import java.util.List;

public class BookingPaymentData implements Serializable {
    /**
     * 銀行卡信息
     */
    private List<BookingCardInfo> bookingCardInfoList;
    /**
     * 商品下标
     */
    private int index;

    public List<BookingCardInfo> getBookingCardInfoList() {
        return bookingCardInfoList;
    }

    public void setBookingCardInfoList(List<BookingCardInfo> bookingCardInfoList) {
        this.bookingCardInfoList = bookingCardInfoList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
