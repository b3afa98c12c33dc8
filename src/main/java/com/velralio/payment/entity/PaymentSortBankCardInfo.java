/*
 * Holds one saved bank card's details and its holder's personal data as public fields, and lets
 * the object move between Android components either by Java serialization or through a Parcel.
 * writeToParcel and the Parcel constructor form a pair: a Parcel carries no field names, so the
 * constructor must read exactly the fields writeToParcel wrote, in the same order and with the
 * matching read method. CREATOR is how Android rebuilds instances, including when this object is
 * nested inside PaymentSortInfo.
 */
package com.velralio.payment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

public class PaymentSortBankCardInfo implements Serializable, Parcelable {

	/**
	 * Fixed version id for Java serialization; changing it makes streams written with the old
	 * value fail to load.
	 */
	private static final long serialVersionUID = 1L;

	public long cardHistoryId;

	public int validResult;
	public int bankCardType;
	public int cardCategoryId;
	public long cardNo;
	public String bankCardNo;
	public String bankCardHolder;
	public String bankCardLast4num;
	public String bankCardValidDate;
	public String certificateNo;
	public int certificateType;
	public String firstName;
    public String middleName;
	public String lastName;
	public String birthday;
	public String address1;
	public String address2;
	public String citizenShip;
	public String phoneNumber1;
	public String phoneNumber2;
	public String gender;
	public String city;
	public String province;
	public String country;
	public String postalCode;
	public String mobile;
	/**
	 * Sent through a Parcel as epoch milliseconds, with -1 standing for null; see writeToParcel
	 * and the Parcel constructor.
	 */
	public Date operateDate;
	public String email;
	public String bank;
	public String custSsNum;
	public String extension;
	public int isOutCard;
	public String creditLevel;
	public String billingCountry;

	/**
	 * Android looks up this static field by name to rebuild the object; createFromParcel only
	 * delegates to the Parcel constructor.
	 */
	public static final Creator<PaymentSortBankCardInfo> CREATOR = new Creator<PaymentSortBankCardInfo>() {
		@Override
		public PaymentSortBankCardInfo createFromParcel(Parcel in) {
			return new PaymentSortBankCardInfo(in);
		}

		@Override
		public PaymentSortBankCardInfo[] newArray(int size) {
			return new PaymentSortBankCardInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue boxes each primitive and writes a type tag before it, so the constructor must
		// read these fields back with readValue and the same wrapper type, not with readLong or
		// readInt.
		dest.writeValue(cardHistoryId);
        dest.writeValue(validResult);
        dest.writeValue(bankCardType);
        dest.writeValue(cardCategoryId);
        dest.writeValue(cardNo);
        dest.writeString(bankCardNo);
        dest.writeString(bankCardHolder);
        dest.writeString(bankCardLast4num);
        dest.writeString(bankCardValidDate);
        dest.writeString(certificateNo);
        dest.writeValue(certificateType);
        dest.writeString(firstName);
        dest.writeString(middleName);
        dest.writeString(lastName);
        dest.writeString(birthday);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(citizenShip);
        dest.writeString(phoneNumber1);
        dest.writeString(phoneNumber2);
        dest.writeString(gender);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(country);
        dest.writeString(postalCode);
        // From here the order no longer follows the field declarations; the constructor mirrors
        // this exact sequence, so any reorder must be made in both places.
        dest.writeString(extension);
        dest.writeString(custSsNum);
        dest.writeString(bank);
        dest.writeString(billingCountry);
        dest.writeString(mobile);
        // The Date goes out as its millisecond value, and a null Date is written as -1, so -1 is
        // reserved to mean null.
        dest.writeLong(operateDate != null ? operateDate.getTime() : -1L);
        dest.writeString(email);
        dest.writeValue(isOutCard);
        dest.writeString(creditLevel);
	}

	/**
	 * Leaves every field at its default: 0 for numbers and null for strings and the date.
	 */
	public PaymentSortBankCardInfo() {
	}

	protected PaymentSortBankCardInfo(Parcel in) {
		// readValue returns Object; the cast picks the wrapper that writeToParcel boxed, and the
		// result is then unboxed into the primitive field.
		cardHistoryId = (Long) in.readValue(Long.class.getClassLoader());
        validResult = (Integer) in.readValue(Integer.class.getClassLoader());
        bankCardType = (Integer) in.readValue(Integer.class.getClassLoader());
        cardCategoryId = (Integer) in.readValue(Integer.class.getClassLoader());
        cardNo = (Long) in.readValue(Long.class.getClassLoader());
        bankCardNo = in.readString();
        bankCardHolder = in.readString();
        bankCardLast4num = in.readString();
        bankCardValidDate = in.readString();
        certificateNo = in.readString();
        certificateType = (Integer) in.readValue(Integer.class.getClassLoader());
        firstName = in.readString();
        middleName = in.readString();
        lastName = in.readString();
        birthday = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        citizenShip = in.readString();
        phoneNumber1 = in.readString();
        phoneNumber2 = in.readString();
        gender = in.readString();
        city = in.readString();
        province = in.readString();
        country = in.readString();
        postalCode = in.readString();
        extension = in.readString();
        custSsNum = in.readString();
        bank = in.readString();
        billingCountry = in.readString();
        mobile = in.readString();
        // Reverses the sentinel: -1 gives null, and any other value becomes a Date with those
        // milliseconds.
        long temp = in.readLong();
        operateDate = (temp == -1) ? null : new Date(temp);
        email = in.readString();
        isOutCard = (Integer) in.readValue(Integer.class.getClassLoader());
        creditLevel = in.readString();
	}

}
