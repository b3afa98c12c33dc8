/*
 * One product row, made of a type label and a detail text. It is parcelable so BookingEntity can
 * write a list of rows with writeTypedList and rebuild it with createTypedArrayList.
 */
package com.velralio.payment.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BookingProductInfoData implements Parcelable {
    /**
     * 商品类型
     */
    private String type;
    /**
     * 商品描述
     */
    private String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BookingProductInfoData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type first and then detail, which is the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.detail);
    }

    protected BookingProductInfoData(Parcel in) {
        this.type = in.readString();
        this.detail = in.readString();
    }

    /**
     * Used by BookingEntity's Parcel constructor to rebuild each row of its product list.
     */
    public static final Creator<BookingProductInfoData> CREATOR = new Creator<BookingProductInfoData>() {
        @Override
        public BookingProductInfoData createFromParcel(Parcel source) {
            return new BookingProductInfoData(source);
        }

        @Override
        public BookingProductInfoData[] newArray(int size) {
            return new BookingProductInfoData[size];
        }
    };
}
