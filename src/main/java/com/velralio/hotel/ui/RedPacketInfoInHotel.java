package com.velralio.hotel.ui;

import java.io.Serializable;

/** A red packet (coupon) the details page offers for this hotel: its amount, whether it is a discount, how it is used, and the server's extra data. */
public class RedPacketInfoInHotel implements Serializable {
    private String amount;
    private String extraData;
    private boolean discount;
    private String name;
    private String useDetail;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public boolean isDiscount() {
        return discount;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUseDetail() {
        return useDetail;
    }

    public void setUseDetail(String useDetail) {
        this.useDetail = useDetail;
    }
}
