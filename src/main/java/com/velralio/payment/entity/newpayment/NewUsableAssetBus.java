package com.velralio.payment.entity.newpayment;

import android.os.Parcel;
import android.os.Parcelable;

/** The cash-asset state the new counter hands to the asset page and back (written from its callers). */
public class NewUsableAssetBus implements Parcelable {
    private boolean CAOpen;
    private double canUseVirtualAmt;
    private boolean caPasswordExist;
    private boolean inputPdw;
    private String key;
    private String cashierType;
    private PaymentNewProductInfo productInfo;
    private TradeInfo tradeInfo;

    public NewUsableAssetBus() {
    }

    protected NewUsableAssetBus(Parcel in) {
        CAOpen = in.readByte() != 0;
        canUseVirtualAmt = in.readDouble();
        caPasswordExist = in.readByte() != 0;
        inputPdw = in.readByte() != 0;
        key = in.readString();
        cashierType = in.readString();
        productInfo = in.readParcelable(PaymentNewProductInfo.class.getClassLoader());
        tradeInfo = in.readParcelable(TradeInfo.class.getClassLoader());
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (CAOpen ? 1 : 0));
        dest.writeDouble(canUseVirtualAmt);
        dest.writeByte((byte) (caPasswordExist ? 1 : 0));
        dest.writeByte((byte) (inputPdw ? 1 : 0));
        dest.writeString(key);
        dest.writeString(cashierType);
        dest.writeParcelable(productInfo, flags);
        dest.writeParcelable(tradeInfo, flags);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<NewUsableAssetBus> CREATOR = new Creator<NewUsableAssetBus>() {
        public NewUsableAssetBus createFromParcel(Parcel in) {
            return new NewUsableAssetBus(in);
        }

        public NewUsableAssetBus[] newArray(int size) {
            return new NewUsableAssetBus[size];
        }
    };

    public boolean isCAOpen() { return CAOpen; }
    public void setCAOpen(boolean CAOpen) { this.CAOpen = CAOpen; }
    public double getCanUseVirtualAmt() { return canUseVirtualAmt; }
    public void setCanUseVirtualAmt(double canUseVirtualAmt) { this.canUseVirtualAmt = canUseVirtualAmt; }
    public boolean isCaPasswordExist() { return caPasswordExist; }
    public void setCaPasswordExist(boolean caPasswordExist) { this.caPasswordExist = caPasswordExist; }
    public boolean isInputPdw() { return inputPdw; }
    public void setInputPdw(boolean inputPdw) { this.inputPdw = inputPdw; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getCashierType() { return cashierType; }
    public void setCashierType(String cashierType) { this.cashierType = cashierType; }
    public void setProductInfo(PaymentNewProductInfo productInfo) { this.productInfo = productInfo; }
    public TradeInfo getTradeInfo() { return tradeInfo; }
    public void setTradeInfo(TradeInfo tradeInfo) { this.tradeInfo = tradeInfo; }
}
