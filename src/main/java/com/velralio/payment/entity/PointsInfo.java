/*
 * Carries a user's points and how much of them is applied to a payment: the total and its money
 * value, the points used and the amount they cover, the rate, an on/off flag, excluded types and
 * mileage figures. The object can move by Java serialization or by Parcel. writeToParcel and the
 * Parcel constructor share one field order, and that order must be changed in both places
 * together. Accessors store and return values directly, with no checks.
 */
package com.velralio.payment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class PointsInfo implements Parcelable, Serializable {

    /**
     * 积分抵扣金额
     */
    private double usedPointsAmt;
    /**
     * 积分抵扣个数
     */
    private int usedPoints;
    /**
     * 积分对应钱数
     */
    private double pointsAmt;
    /**
     * 用户可用总积分
     */
    private int points;
    /**
     * 指定的用于积分返还的卡号
     */
    private String partnerCardNo;
    /**
     * 卡类型
     */
    private String partnerType;
    /**
     * 积分抵扣比例
     */
    private double pointsRate;
    /**
     * 是否抵扣
     */
    private boolean flag;

    /**
     * Holds the type strings excluded from points use. The setter stores the given list itself and
     * the getter returns that same list, so a caller's changes to it show up here.
     */
    private List<String> pointsExcludeTypes;
    /**
     * 象征里程使用个数
     */
    private int mileageCount;
    /**
     * 当前可用积分换象征里程价格
     */
    private int mileagePrice;

    public int getMileageCount() {
        return mileageCount;
    }

    public int getMileagePrice() {
        return mileagePrice;
    }

    public String getPartnerCardNo() {
        return partnerCardNo;
    }

    public String getPartnerType() {
        return partnerType;
    }

    public int getPoints() {
        return points;
    }

    public double getPointsAmt() {
        return pointsAmt;
    }

    public List<String> getPointsExcludeTypes() {
        return pointsExcludeTypes;
    }

    public double getPointsRate() {
        return pointsRate;
    }

    public int getUsedPoints() {
        return usedPoints;
    }

    public double getUsedPointsAmt() {
        return usedPointsAmt;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMileageCount(int mileageCount) {
        this.mileageCount = mileageCount;
    }

    public void setMileagePrice(int mileagePrice) {
        this.mileagePrice = mileagePrice;
    }

    public void setPartnerCardNo(String partnerCardNo) {
        this.partnerCardNo = partnerCardNo;
    }

    public void setPartnerType(String partnerType) {
        this.partnerType = partnerType;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPointsAmt(double pointsAmt) {
        this.pointsAmt = pointsAmt;
    }

    public void setPointsExcludeTypes(
            List<String> pointsExcludeTypes) {
        this.pointsExcludeTypes = pointsExcludeTypes;
    }

    public void setPointsRate(double pointsRate) {
        this.pointsRate = pointsRate;
    }

    public void setUsedPoints(int usedPoints) {
        this.usedPoints = usedPoints;
    }

    public void setUsedPointsAmt(double usedPointsAmt) {
        this.usedPointsAmt = usedPointsAmt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the contract with the Parcel constructor below. A Parcel holds no
        // names, so swapping two doubles here would quietly exchange their values on the other
        // side.
        dest.writeDouble(this.usedPointsAmt);
        dest.writeInt(this.usedPoints);
        dest.writeDouble(this.pointsAmt);
        dest.writeInt(this.points);
        dest.writeString(this.partnerCardNo);
        dest.writeString(this.partnerType);
        dest.writeDouble(this.pointsRate);
        // The flag goes out as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
        // A null list is written as length -1 and comes back as null from createStringArrayList;
        // an empty list comes back empty.
        dest.writeStringList(this.pointsExcludeTypes);
        dest.writeInt(this.mileageCount);
        dest.writeInt(this.mileagePrice);
    }

    public PointsInfo() {
    }

    protected PointsInfo(Parcel in) {
        this.usedPointsAmt = in.readDouble();
        this.usedPoints = in.readInt();
        this.pointsAmt = in.readDouble();
        this.points = in.readInt();
        this.partnerCardNo = in.readString();
        this.partnerType = in.readString();
        this.pointsRate = in.readDouble();
        this.flag = in.readByte() != 0;
        // Builds a new ArrayList from the Parcel, so the restored object never shares a list with
        // the one that was written.
        this.pointsExcludeTypes = in.createStringArrayList();
        this.mileageCount = in.readInt();
        this.mileagePrice = in.readInt();
    }

    /**
     * Android uses this field to rebuild single instances and arrays of them from a Parcel.
     */
    public static final Creator<PointsInfo> CREATOR = new Creator<PointsInfo>() {
        @Override
        public PointsInfo createFromParcel(Parcel source) {
            return new PointsInfo(source);
        }

        @Override
        public PointsInfo[] newArray(int size) {
            return new PointsInfo[size];
        }
    };
}
