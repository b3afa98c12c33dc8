package com.velralio.payment.booking.model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/** The booking counter's order data, read from the intent that opened it and handed on to the card pages. */
public class BookingBundleData implements Parcelable {
    private transient Intent intent;
    private int bizType;
    private String orderId;
    private String hotelName;
    private String descSubhead;
    private String descInfo;
    private double totalPrice;
    private String notifyUrl;
    private String tradeNo;
    private boolean canback;

    public BookingBundleData(Intent intent) {
        this.intent = intent;
    }

    protected BookingBundleData(Parcel in) {
        bizType = in.readInt();
        orderId = in.readString();
        hotelName = in.readString();
        descSubhead = in.readString();
        descInfo = in.readString();
        totalPrice = in.readDouble();
        notifyUrl = in.readString();
        tradeNo = in.readString();
        canback = in.readByte() != 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bizType);
        dest.writeString(orderId);
        dest.writeString(hotelName);
        dest.writeString(descSubhead);
        dest.writeString(descInfo);
        dest.writeDouble(totalPrice);
        dest.writeString(notifyUrl);
        dest.writeString(tradeNo);
        dest.writeByte((byte) (canback ? 1 : 0));
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<BookingBundleData> CREATOR = new Creator<BookingBundleData>() {
        public BookingBundleData createFromParcel(Parcel in) {
            return new BookingBundleData(in);
        }

        public BookingBundleData[] newArray(int size) {
            return new BookingBundleData[size];
        }
    };

    public void getBookingBundleData() {
        if (intent == null) {
            return;
        }
        orderId = intent.getStringExtra("orderId");
        hotelName = intent.getStringExtra("descTitle") != null ? intent.getStringExtra("descTitle") : intent.getStringExtra("hotelName");
        descSubhead = intent.getStringExtra("descSubhead");
        descInfo = intent.getStringExtra("descInfo");
        totalPrice = intent.getDoubleExtra("totalPrice", 0);
        notifyUrl = intent.getStringExtra("notifyUrl");
        tradeNo = intent.getStringExtra("tradeToken");
        canback = intent.getBooleanExtra("isCanback", false);
    }

    public int getBizType() { return bizType; }
    public void setBizType(int bizType) { this.bizType = bizType; }
    public String getOrderId() { return orderId; }
    public String getHotelName() { return hotelName; }
    public String getDescSubhead() { return descSubhead; }
    public String getDescInfo() { return descInfo; }
    public double getTotalPrice() { return totalPrice; }
    public String getNotifyUrl() { return notifyUrl; }
    public String getTradeNo() { return tradeNo; }
    public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
    public boolean isCanback() { return canback; }
}
