/*
 * Describes one payment option offered for an order: its codes, display names, support flags,
 * amounts and, optionally, the saved bank card tied to it. It can travel by Java serialization or
 * by Parcel. writeToParcel and the Parcel constructor must list fields in the same order, and the
 * nested card is written through its own Parcelable code. balance and deductibleAmount hold raw
 * values, and their getters divide by 100 when read.
 */
package com.velralio.payment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PaymentSortInfo implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;
	public String name;

	public boolean status;

	public String imgUrl;
	/**
	 * 是否支持cax支付
	 */
	public boolean supportCaFlag;

	public String productCode;

	public int paymentProductId;

	public int externalBankId;

	public String productSubCode;
	/**
	 * 是否支持指定支付方式出现
	 */
	public boolean supportChinaAirFlag = true;

	public String descriptionInfo;

	public String promotionNotesCN;

	public double balance;// 账户余额计算积分支付是否足够额外计算--返回之后除以100

	public double deductibleAmount;// 明细计算积分支付是否足够额外计算--返回之后除以100

	public double totalPrice;// 支付总金额默认值

	public boolean defaultCheckFlag;// true--默认选中 false--默认不选中

	public String chargeToken;
	/**
	 * 积分支持标识
	 */
	public boolean supportPointFlag;
	/**
	 * 券支持标识
	 */
	public boolean supportCouponFlag;
	/**
	 * Java serialization of this class needs the nested card to be Serializable, which it is. A
	 * null card is allowed in a Parcel, because writeParcelable and readParcelable carry null
	 * through.
	 */
	public PaymentSortBankCardInfo paymentSortBankCardInfo;

	public String productNameCn;
	public String productNameEn;
	public String productShortNameCn;
	public String productShortNameEn;

	public double getBalance() {
		// Scales the raw field down by 100, so a raw 12345 returns 123.45; the field itself and
		// the Parcel keep the raw value.
		return balance / 100;
	}

	/**
	 * Same scaling as getBalance, so a raw 500 returns 5.0.
	 */
	public double getDeductibleAmount() {
		return deductibleAmount / 100;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(productCode);
		dest.writeString(productSubCode);
		dest.writeString(descriptionInfo);
		dest.writeString(productNameCn);
		dest.writeString(productNameEn);
		dest.writeString(productShortNameCn);
		dest.writeString(productShortNameEn);
		dest.writeByte(this.supportCaFlag ? (byte) 1 : (byte) 0);
		dest.writeByte(this.supportChinaAirFlag ? (byte) 1 : (byte) 0);
		dest.writeByte(this.supportPointFlag ? (byte) 1 : (byte) 0);
		dest.writeByte(this.supportCouponFlag ? (byte) 1 : (byte) 0);
		dest.writeByte(this.defaultCheckFlag ? (byte) 1 : (byte) 0);
		dest.writeByte(this.status ? (byte) 1 : (byte) 0);
		dest.writeString(imgUrl);
		dest.writeString(promotionNotesCN);
		dest.writeString(chargeToken);
		// Passes the same flags on, so the nested card is written in the same write mode as this
		// object.
		dest.writeParcelable(paymentSortBankCardInfo, flags);
		dest.writeInt(this.paymentProductId);
		dest.writeInt(this.externalBankId);
		// The raw, unscaled amounts go into the Parcel, so the division by 100 happens only in the
		// getters after reading.
		dest.writeDouble(this.balance);
		dest.writeDouble(this.deductibleAmount);
		dest.writeDouble(this.totalPrice);
	}

	public PaymentSortInfo() {
	}

	protected PaymentSortInfo(Parcel in) {
		this.name = in.readString();
		this.productCode = in.readString();
		this.productSubCode = in.readString();
		this.descriptionInfo = in.readString();
		this.productNameCn = in.readString();
		this.productNameEn = in.readString();
		this.productShortNameCn = in.readString();
		this.productShortNameEn = in.readString();
		// Each boolean came in as one byte, 1 or 0; any non-zero byte is read as true.
		this.supportCaFlag = in.readByte() != 0;
		this.supportChinaAirFlag = in.readByte() != 0;
		this.supportPointFlag = in.readByte() != 0;
		this.supportCouponFlag = in.readByte() != 0;
		this.defaultCheckFlag = in.readByte() != 0;
		this.status = in.readByte() != 0;
		this.imgUrl = in.readString();
		this.promotionNotesCN = in.readString();
		this.chargeToken = in.readString();
		// Uses the card class's loader so Android can find PaymentSortBankCardInfo.CREATOR when it
		// rebuilds the nested object.
		this.paymentSortBankCardInfo = in.readParcelable(PaymentSortBankCardInfo.class.getClassLoader());
		this.paymentProductId = in.readInt();
		this.externalBankId = in.readInt();
		this.balance = in.readDouble();
		this.deductibleAmount = in.readDouble();
		this.totalPrice = in.readDouble();
	}

	public static final Creator<PaymentSortInfo> CREATOR = new Creator<PaymentSortInfo>() {
		@Override
		public PaymentSortInfo createFromParcel(Parcel source) {
			return new PaymentSortInfo(source);
		}

		@Override
		public PaymentSortInfo[] newArray(int size) {
			return new PaymentSortInfo[size];
		}
	};
}
