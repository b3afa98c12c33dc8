package com.velralio.payment.entity.newpayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.velralio.payment.entity.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/** The new counter's state: cashier key, order, price, the product lists and the chosen product (written from its callers). */
public class NewPaymentBus implements Parcelable {
    private String key;
    private String cashierType;
    private String memberId;
    private String orderId;
    private String friendPayUrl;
    private double priceOrderAmt;
    private PaymentNewProductInfo defaultProductInfo;
    private PaymentNewProductInfo cAProductInfo;
    private NewUsableAssetBus usableBus = new NewUsableAssetBus();
    private DeviceInfo device;
    private List<String> mixPaymentRuleList;
    private List<PaymentNewProductInfo> recommendList;
    private List<PaymentNewProductInfo> middleList;
    private List<PaymentNewProductInfo> hideList;
    private List<PaymentNewProductInfo> historyAllProductList = new ArrayList<PaymentNewProductInfo>();
    private List<PaymentNewProductInfo> historyBankProductList = new ArrayList<PaymentNewProductInfo>();
    private List<PaymentNewProductInfo> temporaryRecommendList;
    private List<PaymentNewProductInfo> temporaryMiddleList;
    private List<PaymentNewProductInfo> temporaryhideList;
    private List<PaymentNewProductInfo> temporaryHistoryAllProductList;
    private List<PaymentNewProductInfo> temporaryHistoryBankProductList;

    public NewPaymentBus() {
    }

    protected NewPaymentBus(Parcel in) {
        key = in.readString();
        cashierType = in.readString();
        memberId = in.readString();
        orderId = in.readString();
        friendPayUrl = in.readString();
        priceOrderAmt = in.readDouble();
        defaultProductInfo = in.readParcelable(PaymentNewProductInfo.class.getClassLoader());
        cAProductInfo = in.readParcelable(PaymentNewProductInfo.class.getClassLoader());
        usableBus = in.readParcelable(NewUsableAssetBus.class.getClassLoader());
        device = (DeviceInfo) in.readSerializable();
        mixPaymentRuleList = in.createStringArrayList();
        recommendList = in.createTypedArrayList(PaymentNewProductInfo.CREATOR);
        middleList = in.createTypedArrayList(PaymentNewProductInfo.CREATOR);
        hideList = in.createTypedArrayList(PaymentNewProductInfo.CREATOR);
        historyAllProductList = in.createTypedArrayList(PaymentNewProductInfo.CREATOR);
        historyBankProductList = in.createTypedArrayList(PaymentNewProductInfo.CREATOR);
        temporaryRecommendList = in.createTypedArrayList(PaymentNewProductInfo.CREATOR);
        temporaryMiddleList = in.createTypedArrayList(PaymentNewProductInfo.CREATOR);
        temporaryhideList = in.createTypedArrayList(PaymentNewProductInfo.CREATOR);
        temporaryHistoryAllProductList = in.createTypedArrayList(PaymentNewProductInfo.CREATOR);
        temporaryHistoryBankProductList = in.createTypedArrayList(PaymentNewProductInfo.CREATOR);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(cashierType);
        dest.writeString(memberId);
        dest.writeString(orderId);
        dest.writeString(friendPayUrl);
        dest.writeDouble(priceOrderAmt);
        dest.writeParcelable(defaultProductInfo, flags);
        dest.writeParcelable(cAProductInfo, flags);
        dest.writeParcelable(usableBus, flags);
        dest.writeSerializable(device);
        dest.writeStringList(mixPaymentRuleList);
        dest.writeTypedList(recommendList);
        dest.writeTypedList(middleList);
        dest.writeTypedList(hideList);
        dest.writeTypedList(historyAllProductList);
        dest.writeTypedList(historyBankProductList);
        dest.writeTypedList(temporaryRecommendList);
        dest.writeTypedList(temporaryMiddleList);
        dest.writeTypedList(temporaryhideList);
        dest.writeTypedList(temporaryHistoryAllProductList);
        dest.writeTypedList(temporaryHistoryBankProductList);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<NewPaymentBus> CREATOR = new Creator<NewPaymentBus>() {
        public NewPaymentBus createFromParcel(Parcel in) {
            return new NewPaymentBus(in);
        }

        public NewPaymentBus[] newArray(int size) {
            return new NewPaymentBus[size];
        }
    };

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getCashierType() { return cashierType; }
    public void setCashierType(String cashierType) { this.cashierType = cashierType; }
    public String getMemberId() { return memberId; }
    public void setMemberId(String memberId) { this.memberId = memberId; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setFriendPayUrl(String friendPayUrl) { this.friendPayUrl = friendPayUrl; }
    public double getPriceOrderAmt() { return priceOrderAmt; }
    public void setPriceOrderAmt(double priceOrderAmt) { this.priceOrderAmt = priceOrderAmt; }
    public PaymentNewProductInfo getDefaultProductInfo() { return defaultProductInfo; }
    public void setDefaultProductInfo(PaymentNewProductInfo defaultProductInfo) { this.defaultProductInfo = defaultProductInfo; }
    public PaymentNewProductInfo getcAProductInfo() { return cAProductInfo; }
    public void setcAProductInfo(PaymentNewProductInfo cAProductInfo) { this.cAProductInfo = cAProductInfo; }
    public NewUsableAssetBus getUsableBus() { return usableBus; }
    public void setUsableBus(NewUsableAssetBus usableBus) { this.usableBus = usableBus; }
    public DeviceInfo getDevice() { return device; }
    public void setDevice(DeviceInfo device) { this.device = device; }
    public List<String> getMixPaymentRuleList() { return mixPaymentRuleList; }
    public void setMixPaymentRuleList(List<String> mixPaymentRuleList) { this.mixPaymentRuleList = mixPaymentRuleList; }
    public List<PaymentNewProductInfo> getRecommendList() { return recommendList; }
    public void setRecommendList(List<PaymentNewProductInfo> recommendList) { this.recommendList = recommendList; }
    public List<PaymentNewProductInfo> getMiddleList() { return middleList; }
    public void setMiddleList(List<PaymentNewProductInfo> middleList) { this.middleList = middleList; }
    public List<PaymentNewProductInfo> getHideList() { return hideList; }
    public void setHideList(List<PaymentNewProductInfo> hideList) { this.hideList = hideList; }
    public List<PaymentNewProductInfo> getHistoryAllProductList() { return historyAllProductList; }
    public List<PaymentNewProductInfo> getHistoryBankProductList() { return historyBankProductList; }
    public List<PaymentNewProductInfo> getTemporaryRecommendList() { return temporaryRecommendList; }
    public void setTemporaryRecommendList(List<PaymentNewProductInfo> list) { this.temporaryRecommendList = list; }
    public List<PaymentNewProductInfo> getTemporaryMiddleList() { return temporaryMiddleList; }
    public void setTemporaryMiddleList(List<PaymentNewProductInfo> list) { this.temporaryMiddleList = list; }
    public List<PaymentNewProductInfo> getTemporaryhideList() { return temporaryhideList; }
    public void setTemporaryhideList(List<PaymentNewProductInfo> list) { this.temporaryhideList = list; }
    public List<PaymentNewProductInfo> getTemporaryHistoryAllProductList() { return temporaryHistoryAllProductList; }
    public void setTemporaryHistoryAllProductList(List<PaymentNewProductInfo> list) { this.temporaryHistoryAllProductList = list; }
    public List<PaymentNewProductInfo> getTemporaryHistoryBankProductList() { return temporaryHistoryBankProductList; }
    public void setTemporaryHistoryBankProductList(List<PaymentNewProductInfo> list) { this.temporaryHistoryBankProductList = list; }
}
