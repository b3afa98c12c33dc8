/*
 * Holds one booking's payment details: product texts and per-tier product rows, order and trade
 * identifiers, price, refund rule and tips. The object can travel between Android components as a
 * Parcelable. Callers fill it through the setters and read it back through the getters.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order,
 * because a Parcel is read back by position, not by name. The nested product rows are flattened
 * through BookingProductInfoData's own parcel code.
 */
package com.velralio.payment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class BookingEntity implements Serializable, Parcelable {
    /**
     * 商品名称
     */
    private String productName;
    /**
     * 商品信息 (带梯度展示)
     */
    private List<BookingProductInfoData> bookingProductInfoDatas;
    /**
     * 商品描述
     */
    private String productDetail = "高级双人或双床间（1间）";
    /**
     * 商品时间
     */
    private String productTime = "12月14日(明天) 至 12月15日(后天) 1晚";

    /**
     * 说明
     */
    private String productExplain = "实际支付金额以酒店扣款为准";
    /**
     * 订单ID
     */
    private String orderId;
    /**
     * 交易类型
     */
    private int bizType;
    /**
     * 是否支持返现
     */
    private boolean isCanBack;
    /**
     * 交易通知地址
     */
    private String notifyUrl;
    /**
     * trade_token
     */
    private String tradeToken;

    /**
     * 国内为人民币 国外为币种符号
     */
    private String priceUnit;

    /**
     * A text form of the price kept next to the numeric totalPrice. Neither is derived from the
     * other, so callers must set each one they need.
     */
    private String totalPrice2;
    /**
     * 总价格
     */
    private double totalPrice;

    /**
     * cancelRule is declared below these accessors but is a normal field. It is the last value
     * written to and read from the parcel.
     */
    public String getCancelRule() {
        return cancelRule;
    }

    public void setCancelRule(String cancelRule) {
        this.cancelRule = cancelRule;
    }

    /**
     * 退改政策
     */
    private String cancelRule;

    /**
     * 支持页面信息
     */
    private List<BankCardTypeInfo> banks;

    /**
     * 信息提示
     */
    private List<String> tipList;

    public List<String> getTipList() {
        return tipList;
    }

    public void setTipList(List<String> tipList) {
        this.tipList = tipList;
    }

    public List<BookingProductInfoData> getBookingProductInfoDatas() {
        return bookingProductInfoDatas;
    }

    public void setBookingProductInfoDatas(List<BookingProductInfoData> bookingProductInfoDatas) {
        this.bookingProductInfoDatas = bookingProductInfoDatas;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getTotalPrice2() {
        return totalPrice2;
    }

    public void setTotalPrice2(String totalPrice2) {
        this.totalPrice2 = totalPrice2;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public String getProductTime() {
        return productTime;
    }

    public void setProductTime(String productTime) {
        this.productTime = productTime;
    }

    public String getProductExplain() {
        return productExplain;
    }

    public void setProductExplain(String productExplain) {
        this.productExplain = productExplain;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public boolean isCanBack() {
        return isCanBack;
    }

    public void setCanBack(boolean canBack) {
        isCanBack = canBack;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getTradeToken() {
        return tradeToken;
    }

    public void setTradeToken(String tradeToken) {
        this.tradeToken = tradeToken;
    }

    public List<BankCardTypeInfo> getBanks() {
        return banks;
    }

    public void setBanks(List<BankCardTypeInfo> banks) {
        this.banks = banks;
    }


    /**
     * Leaves productDetail, productTime and productExplain at their preset texts until a setter
     * replaces them. Every other reference field stays null.
     */
    public BookingEntity() {

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productName);
        dest.writeString(this.productDetail);
        dest.writeString(this.productTime);
        dest.writeString(this.productExplain);
        dest.writeString(this.orderId);
        dest.writeInt(this.bizType);
        // A Parcel has no boolean write here, so the flag goes out as one byte, 1 for true and 0
        // for false.
        dest.writeByte(this.isCanBack ? (byte) 1 : (byte) 0);
        dest.writeString(this.notifyUrl);
        dest.writeString(this.tradeToken);
        dest.writeString(this.priceUnit);
        dest.writeDouble(this.totalPrice);
        dest.writeString(this.totalPrice2);
        // Each row is written through BookingProductInfoData.writeToParcel. A null list is written
        // as a marker that reads back as null.
        dest.writeTypedList(this.bookingProductInfoDatas);
        dest.writeStringList(this.tipList);
        dest.writeString(this.cancelRule);
    }

    /**
     * Reads the values back in the same order they were written. The preset texts are overwritten
     * by whatever was parceled, including null. banks is not read, so an unparceled copy has banks
     * null.
     */
    protected BookingEntity(Parcel in) {
        this.productName = in.readString();
        this.productDetail = in.readString();
        this.productTime = in.readString();
        this.productExplain = in.readString();
        this.orderId = in.readString();
        this.bizType = in.readInt();
        // Any non-zero byte counts as true, which matches the 1 written for true.
        this.isCanBack = in.readByte() != 0;
        this.notifyUrl = in.readString();
        this.tradeToken = in.readString();
        this.priceUnit = in.readString();
        this.totalPrice = in.readDouble();
        this.totalPrice2 = in.readString();
        // Rebuilds each row with BookingProductInfoData.CREATOR into a new ArrayList.
        this.bookingProductInfoDatas = in.createTypedArrayList(BookingProductInfoData.CREATOR);
        this.tipList = in.createStringArrayList();
        this.cancelRule = in.readString();

    }

    /**
     * Android uses this to rebuild instances from a Parcel. It must stay public static final and
     * be named CREATOR.
     */
    public static final Creator<BookingEntity> CREATOR = new Creator<BookingEntity>() {
        @Override
        public BookingEntity createFromParcel(Parcel source) {
            return new BookingEntity(source);
        }

        @Override
        public BookingEntity[] newArray(int size) {
            return new BookingEntity[size];
        }
    };
}
