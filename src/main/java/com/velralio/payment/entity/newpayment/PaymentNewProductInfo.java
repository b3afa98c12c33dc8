/*
 * Describes one selectable payment method: its codes, display name and icon, fee rate and rate
 * type, balance, pause state and text, priority, several flags and an attached NewCardHistoryInfo.
 * It can travel as Serializable or through a Parcel; Group in PayProductInfo parcels lists of it
 * via CREATOR. writeToParcel and the protected Parcel constructor share one fixed field order.
 * That sequence leaves out accountExtend, balance, productRate and productExtend, so these four
 * are null after a parcel round trip even when the sender had values.
 */
package com.velralio.payment.entity.newpayment;

import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;

public class PaymentNewProductInfo implements Serializable ,Parcelable{
    /**
     * The Parcel framework looks up this field by name, including when Group reads its productList
     * through createTypedArrayList.
     */
    public static final Parcelable.Creator<PaymentNewProductInfo> CREATOR = new Parcelable.Creator<PaymentNewProductInfo>() {
        public PaymentNewProductInfo createFromParcel(android.os.Parcel source) {
            return new PaymentNewProductInfo(source);
        }
        public PaymentNewProductInfo[] newArray(int size) {
            return new PaymentNewProductInfo[size];
        }
    };
    /**
     * 账户扩展信息
     */
    private Object accountExtend;
    /**
     * 余额
     */
    private BigDecimal balance;
    /**
     *路由编码
     *渠道编码
     */
    private String channelCode;
    /**
     * 汇率
     */
    private String exchangeRate;
    /**
     *失效限制
     */
    private int failBlock;
    /**
     * 多笔支付数
     */
    private int multiPayCount;
    /**
     * 支付是否暂停
     */
    private boolean pause;
    /**
     *暂停文案
     */
    private String pauseText;
    /**
     * 支付优先级
     */
    private int payDeductSort;
    /**
     *支付方式码
     */
    private String productCode;
    /**
     * 图标
     */
    private String productDisplayIcon;
    /**
     * 支付方式显示名称
     */
    private String productDisplayName;
    /**
     * 手续费计费方式
     */
    private String productRateType;
    /**
     * 手续费
     *
     */
    private BigDecimal productRate;

    /**
     * 扩展字段
     */
    private Object productExtend;
    /**
     * 同步标志
     */
    private int syncFlag;
    /**
     * 是否默认选中
     */
    private boolean defaultCheckFlag;
    /**
     * 是否支持ca账户
     */
    private boolean isSupportCA = true;

    /**
     * Parceled last, through writeParcelable, and read back with NewCardHistoryInfo's class
     * loader. A null value stays null.
     */
    private NewCardHistoryInfo newCardHistoryInfo ;

    /**
     * Runs the isSupportCA initializer, so a new instance reports true for isSupportCA and leaves
     * all other fields at null, false or 0.
     */
    public PaymentNewProductInfo(){

    }

    public Object getAccountExtend() {
        return accountExtend;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public int getFailBlock() {
        return failBlock;
    }

    public int getMultiPayCount() {
        return multiPayCount;
    }


    public String getPauseText() {
        return pauseText;
    }

    public int getPayDeductSort() {
        return payDeductSort;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductDisplayIcon() {
        return productDisplayIcon;
    }

    public String getProductDisplayName() {
        return productDisplayName;
    }

    public Object getProductExtend() {
        return productExtend;
    }

    public BigDecimal getProductRate() {
        return productRate;
    }

    public String getProductRateType() {
        return productRateType;
    }

    /**
     * productType and promotionText are declared further down, after the setters. Declaration
     * position has no effect on access or on parcel order.
     */
    public String getProductType() {
        return productType;
    }

    public String getPromotionText() {
        return promotionText;
    }

    public int getSyncFlag() {
        return syncFlag;
    }

    public boolean isDefaultCheckFlag() {
        return defaultCheckFlag;
    }


    public boolean isPause() {
        return pause;
    }

    /**
     * The getter and the field share the name isSupportCA; the matching setter is setSupportCA.
     */
    public boolean isSupportCA() {
        return isSupportCA;
    }

    public void setAccountExtend(Object accountExtend) {
        this.accountExtend = accountExtend;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setDefaultCheckFlag(boolean defaultCheckFlag) {
        this.defaultCheckFlag = defaultCheckFlag;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setFailBlock(int failBlock) {
        this.failBlock = failBlock;
    }

    public void setMultiPayCount(int multiPayCount) {
        this.multiPayCount = multiPayCount;
    }


    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public void setPauseText(String pauseText) {
        this.pauseText = pauseText;
    }

    public void setPayDeductSort(int payDeductSort) {
        this.payDeductSort = payDeductSort;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductDisplayIcon(String productDisplayIcon) {
        this.productDisplayIcon = productDisplayIcon;
    }

    public void setProductDisplayName(String productDisplayName) {
        this.productDisplayName = productDisplayName;
    }

    public void setProductExtend(Object productExtend) {
        this.productExtend = productExtend;
    }

    public void setProductRate(BigDecimal productRate) {
        this.productRate = productRate;
    }

    public void setProductRateType(String productRateType) {
        this.productRateType = productRateType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setPromotionText(String promotionText) {
        this.promotionText = promotionText;
    }

    public void setSupportCA(boolean isSupportCA) {
        this.isSupportCA = isSupportCA;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    /**
     *账户支付方式品类码
     *账户支付方式类型
     */
    private String productType;
    /**
     *促销信息
     */
    private String promotionText;


    public NewCardHistoryInfo getNewCardHistoryInfo() {
        return newCardHistoryInfo;
    }

    public void setNewCardHistoryInfo(NewCardHistoryInfo newCardHistoryInfo) {
        this.newCardHistoryInfo = newCardHistoryInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The order here is the contract with the Parcel constructor below. Ints, strings and
        // bytes are read by position, not by name, so inserting a field means adding it at the
        // same spot on both sides.
        dest.writeString(this.channelCode);
        dest.writeString(this.exchangeRate);
        dest.writeInt(this.failBlock);
        dest.writeInt(this.multiPayCount);
        // pause is stored as a byte, 1 or 0, and read back as true for any nonzero value.
        dest.writeByte(this.pause ? (byte) 1 : (byte) 0);
        dest.writeString(this.pauseText);
        dest.writeInt(this.payDeductSort);
        dest.writeString(this.productCode);
        dest.writeString(this.productDisplayIcon);
        dest.writeString(this.productDisplayName);
        dest.writeString(this.productRateType);
        dest.writeString(this.productType);
        dest.writeString(this.promotionText);
        dest.writeInt(this.syncFlag);
        dest.writeByte(this.defaultCheckFlag ? (byte) 1 : (byte) 0);
        // isSupportCA is written explicitly. The Parcel constructor first sets it to true through
        // the field initializer, then overwrites it with this byte, so a sender's false arrives as
        // false.
        dest.writeByte(this.isSupportCA ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.newCardHistoryInfo, flags);
    }

    /**
     * Reads the same 17 values in the same order writeToParcel wrote them.
     */
    protected PaymentNewProductInfo(android.os.Parcel in) {
        this.channelCode = in.readString();
        this.exchangeRate = in.readString();
        this.failBlock = in.readInt();
        this.multiPayCount = in.readInt();
        this.pause = in.readByte() != 0;
        this.pauseText = in.readString();
        this.payDeductSort = in.readInt();
        this.productCode = in.readString();
        this.productDisplayIcon = in.readString();
        this.productDisplayName = in.readString();
        this.productRateType = in.readString();
        this.productType = in.readString();
        this.promotionText = in.readString();
        this.syncFlag = in.readInt();
        this.defaultCheckFlag = in.readByte() != 0;
        this.isSupportCA = in.readByte() != 0;
        // The class loader lets readParcelable resolve the NewCardHistoryInfo class named in the
        // parcel.
        this.newCardHistoryInfo = in.readParcelable(NewCardHistoryInfo.class.getClassLoader());
    }
}
