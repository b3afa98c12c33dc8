package com.velralio.hotel.constans;

/**
 * The hotel part's view of the signed-in user: the user-type bits the server reports
 * (getUserTypeByMultiScene's userTypeBit), sent with searches as promotion property, and the
 * mileage balance shown by the red-package cell.
 */
public class HotelUser {

    private static final HotelUser INSTANCE = new HotelUser();

    private int userTypeBit;
    private int mileageBalance;

    public static HotelUser getInstance() {
        return INSTANCE;
    }

    public void setUserTypeBit(int userTypeBit) {
        this.userTypeBit = userTypeBit;
    }

    /** User-type bits that search and booking requests OR into userPropertyCtripPromotion. */
    public int getPromotionProperty() {
        return userTypeBit;
    }

    public int getUserProperty() {
        return userTypeBit;
    }

    public int getUserPropertyCtripPromotion() {
        return userTypeBit;
    }

    public int getAttributeValue() {
        return userTypeBit;
    }

    public int getMileageBalance() {
        return mileageBalance;
    }

    public void setMileageBalance(int mileageBalance) {
        this.mileageBalance = mileageBalance;
    }
}
