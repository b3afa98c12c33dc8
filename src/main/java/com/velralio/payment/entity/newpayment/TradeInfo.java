/*
 * Holds a payment's trade state: cancel and success URLs, paid and unpaid amounts, a status
 * string, and a list of PaidInfo entries. Each entry names an amount, channel, pay mode, product
 * and project serial id. PayProductInfo carries this object as a nested Parcelable. writeToParcel
 * writes four values in order (cancelUrl, the PaidInfo list, successUrl, tradeStatus), and the
 * protected constructor reads them back in that order. paidAmt and unpaidAmt are outside that
 * sequence, so they come back null from a parcel.
 */
package com.velralio.payment.entity.newpayment;

import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TradeInfo implements Serializable, Parcelable {

    /**
     * Used through readParcelable in PayProductInfo, which resolves this class and then finds this
     * static CREATOR.
     */
    public static final Parcelable.Creator<TradeInfo> CREATOR = new Parcelable.Creator<TradeInfo>() {
        public TradeInfo createFromParcel(android.os.Parcel source) {
            return new TradeInfo(source);
        }

        public TradeInfo[] newArray(int size) {
            return new TradeInfo[size];
        }
    };
    /**
     * cancelUrl
     */
    private String cancelUrl;
    /**
     * paidAmt
     */
    private BigDecimal paidAmt;
    /**
     * Set and read only through its accessors. It is not parceled, so it is null on any instance
     * built by the Parcel constructor.
     */
    private BigDecimal unpaidAmt;
    /**
     * paidInfo
     */
    private List<PaidInfo> paidInfo;
    /**
     * successUrl
     */
    private String successUrl;
    /**
     * tradeStatus
     */
    private String tradeStatus;

    /**
     * Leaves every field null until the setters run.
     */
    public TradeInfo() {
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public BigDecimal getPaidAmt() {
        return paidAmt;
    }

    public List<PaidInfo> getPaidInfo() {
        return paidInfo;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public BigDecimal getUnpaidAmt() {
        return unpaidAmt;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    public void setPaidAmt(BigDecimal paidAmt) {
        this.paidAmt = paidAmt;
    }

    public void setPaidInfo(List<PaidInfo> paidInfo) {
        this.paidInfo = paidInfo;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setUnpaidAmt(BigDecimal unpaidAmt) {
        this.unpaidAmt = unpaidAmt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.cancelUrl);
        // writeTypedList writes -1 for a null list, otherwise the count followed by each PaidInfo
        // written by its own writeToParcel.
        dest.writeTypedList(this.paidInfo);
        dest.writeString(this.successUrl);
        dest.writeString(this.tradeStatus);
    }

    /**
     * Reads in the order cancelUrl, paidInfo, successUrl, tradeStatus, matching writeToParcel
     * exactly.
     */
    protected TradeInfo(android.os.Parcel in) {
        this.cancelUrl = in.readString();
        // createTypedArrayList returns null when the writer saw a null list, and builds each
        // element with PaidInfo.CREATOR.
        this.paidInfo = in.createTypedArrayList(PaidInfo.CREATOR);
        this.successUrl = in.readString();
        this.tradeStatus = in.readString();
    }

    /**
     * One completed payment part: an amount with its channel, pay mode, product code, product
     * display name and project serial id.
     */
    public static class PaidInfo implements Serializable, Parcelable {

        public static final Parcelable.Creator<PaidInfo> CREATOR = new Parcelable.Creator<PaidInfo>() {
            public PaidInfo createFromParcel(android.os.Parcel source) {
                return new PaidInfo(source);
            }

            public PaidInfo[] newArray(int size) {
                return new PaidInfo[size];
            }
        };
        /**
         * amt
         */
        private BigDecimal amt;
        /**
         * channelCode
         */
        private String channelCode;
        /**
         * payMode
         */
        private String payMode;
        /**
         * productCode
         */
        private String productCode;
        /**
         * productDisplayName
         */
        private String productDisplayName;
        /**
         * projectSerialId
         */
        private String projectSerialId;

        public PaidInfo() {
        }

        public BigDecimal getAmt() {
            return amt;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public String getPayMode() {
            return payMode;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductDisplayName() {
            return productDisplayName;
        }

        public String getProjectSerialId() {
            return projectSerialId;
        }

        public void setAmt(BigDecimal amt) {
            this.amt = amt;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public void setPayMode(String payMode) {
            this.payMode = payMode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setProductDisplayName(String productDisplayName) {
            this.productDisplayName = productDisplayName;
        }

        public void setProjectSerialId(String projectSerialId) {
            this.projectSerialId = projectSerialId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            // Five strings are written in this order. amt is not written, so a PaidInfo holding
            // amt 5.00 arrives on the other side with getAmt() returning null.
            dest.writeString(this.channelCode);
            dest.writeString(this.payMode);
            dest.writeString(this.productCode);
            dest.writeString(this.productDisplayName);
            dest.writeString(this.projectSerialId);
        }

        /**
         * Reads the five strings back in the write order. Since all are strings, a change to
         * either order would swap values without an error.
         */
        protected PaidInfo(android.os.Parcel in) {
            this.channelCode = in.readString();
            this.payMode = in.readString();
            this.productCode = in.readString();
            this.productDisplayName = in.readString();
            this.projectSerialId = in.readString();
        }
    }
}
