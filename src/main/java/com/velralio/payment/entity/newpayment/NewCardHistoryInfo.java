/*
 * Holds one bank card's data for the payment flow. This covers acquire, issue and channel codes,
 * the card number and holder, a rate, promotion and pause texts, the token, and int state flags.
 * Two nested classes go with it: Input, whose int flags say which fields the user must enter, and
 * CertType, one selectable certificate type. All three classes implement both Serializable and
 * Parcelable, so a card can travel through Java serialization or an Android Parcel. When parceled,
 * the nested Input and the CertType list are written inside the outer parcel. Identity rests on
 * the token alone, because equals and hashCode look at nothing else, so list lookups such as
 * contains or indexOf match cards by token.
 */
package com.velralio.payment.entity.newpayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.velralio.payment.utils.PaymentUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 新支付 -- 信用卡history
 */

public class NewCardHistoryInfo implements Serializable, Parcelable {

	/**
	 * Seven int flags, one for each input the user may be asked for. They go into a Parcel in
	 * declaration order, so a new flag must be added at the same position in both writeToParcel
	 * and the Parcel constructor.
	 */
	static public class Input implements Serializable, Parcelable {
		
		private int isCardHolders;
		private int isCertifateNo;
		private int isCvv2;
		private int isExpireTime;
		private int isOut;
		private int isPassword;
		private int isSmsCode;

		public int getIsCardHolders() {
			return isCardHolders;
		}

		public int getIsCertifateNo() {
			return isCertifateNo;
		}

		public int getIsCvv2() {
			return isCvv2;
		}

		public int getIsExpireTime() {
			return isExpireTime;
		}

		public int getIsOut() {
			return isOut;
		}

		public int getIsPassword() {
			return isPassword;
		}

		public int getIsSmsCode() {
			return isSmsCode;
		}

		public void setIsCardHolders(int isCardHolders) {
			this.isCardHolders = isCardHolders;
		}

		public void setIsCertifateNo(int isCertifateNo) {
			this.isCertifateNo = isCertifateNo;
		}

		public void setIsCvv2(int isCvv2) {
			this.isCvv2 = isCvv2;
		}

		public void setIsExpireTime(int isExpireTime) {
			this.isExpireTime = isExpireTime;
		}

		public void setIsOut(int isOut) {
			this.isOut = isOut;
		}

		public void setIsPassword(int isPassword) {
			this.isPassword = isPassword;
		}

		public void setIsSmsCode(int isSmsCode) {
			this.isSmsCode = isSmsCode;
		}

		@Override
		public int describeContents() {
			// Returns 0 because the parcel holds only ints and no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// This order is the parcel layout, and Input(Parcel) reads the same seven ints in the
			// same order. If two writes were swapped, their values would swap on the reading side:
			// for example, isCvv2 would arrive in isCertifateNo.
			dest.writeInt(this.isCardHolders);
			dest.writeInt(this.isCertifateNo);
			dest.writeInt(this.isCvv2);
			dest.writeInt(this.isExpireTime);
			dest.writeInt(this.isOut);
			dest.writeInt(this.isPassword);
			dest.writeInt(this.isSmsCode);
		}

		/**
		 * Lets callers create an empty instance alongside the Parcel constructor. Every flag
		 * starts at 0.
		 */
		public Input() {
		}

		/**
		 * Reached through CREATOR. Each read must mirror the matching write in writeToParcel.
		 */
		protected Input(Parcel in) {
			this.isCardHolders = in.readInt();
			this.isCertifateNo = in.readInt();
			this.isCvv2 = in.readInt();
			this.isExpireTime = in.readInt();
			this.isOut = in.readInt();
			this.isPassword = in.readInt();
			this.isSmsCode = in.readInt();
		}

		/**
		 * Android locates this public static field by name when unparceling an Input, as
		 * readParcelable in the outer constructor does. Renaming or removing it makes that lookup
		 * fail at runtime.
		 */
		public static final Creator<Input> CREATOR = new Creator<Input>() {
			@Override
			public Input createFromParcel(Parcel source) {
				return new Input(source);
			}

			@Override
			public Input[] newArray(int size) {
				// Returns an array of nulls of the requested size, as the Creator contract
				// expects.
				return new Input[size];
			}
		};
	}

	/**
	 * One certificate type option, made of a name, a value and a selection flag.
	 */
	static public class CertType implements Serializable, Parcelable {
		private String name;
		private String value;
		private boolean isSelect;

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		/**
		 * The accessor names isSelect and setSelect follow the bean form for a boolean property
		 * named select, not the field name isSelect.
		 */
		public boolean isSelect() {
			return isSelect;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSelect(boolean select) {
			isSelect = select;
		}

		public void setValue(String value) {
			this.value = value;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.name);
			dest.writeString(this.value);
			// The flag is written as one byte, 1 for true and 0 for false. The Parcel constructor
			// turns any nonzero byte back into true.
			dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
		}

		public CertType() {
		}

		/**
		 * Reads name, value and the selection byte in the order writeToParcel wrote them.
		 */
		protected CertType(Parcel in) {
			this.name = in.readString();
			this.value = in.readString();
			this.isSelect = in.readByte() != 0;
		}

		/**
		 * createTypedArrayList in the outer Parcel constructor uses this CREATOR to rebuild each
		 * element of certTypes.
		 */
		public static final Creator<CertType> CREATOR = new Creator<CertType>() {
			@Override
			public CertType createFromParcel(Parcel source) {
				return new CertType(source);
			}

			@Override
			public CertType[] newArray(int size) {
				return new CertType[size];
			}
		};
	}

	private String acquireCode;
	private String acquireName;
	private String cardHolder;
	private String cardNo;
	private BigDecimal cardRate;
	private String cardRateType;
	private String cardType;
	private String channelCode;
	private String iconUrl;
	/**
	 * May be null. writeParcelable writes a null marker that readParcelable turns back into null,
	 * so an absent Input stays absent after a parcel round trip.
	 */
	private Input input;
	/**
	 * The primitive flags isJinfu, isOut, isPause and isPromotion, and likewise validResult and
	 * isValid, read 0 whenever the source never set them.
	 */
	private int isJinfu;
	private int isOut;
	private int isPause;
	private int isPromotion;
	private String issueCode;
	private String issueName;
	private String mobile;
	private String pauseText;
	private String productCode;
	private String promotionText;
	private String promotionType;
	private String smsCode;
	private String token;
	private int validResult;
	private String tradeNo;
	private String cvv;
	private String expireTime;
	private int isValid;
	/**
	 * May be null. writeTypedList writes a length of -1 for a null list, and createTypedArrayList
	 * then returns null, so null survives a parcel round trip.
	 */
	private List<CertType> certTypes;

	public String getAcquireCode() {
		return acquireCode;
	}

	public String getAcquireName() {
		return acquireName;
	}

	public String getCardHolder() {
		return cardHolder;
	}

	public String getCardNo() {
		return cardNo;
	}

	public BigDecimal getCardRate() {
		return cardRate;
	}

	public String getCardRateType() {
		return cardRateType;
	}

	public String getCardType() {
		return cardType;
	}

	/**
	 * Returns the stored list itself. Toggling a CertType's selection through it changes this card
	 * directly.
	 */
	public List<CertType> getCertTypes() {
		return certTypes;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public String getCvv() {
		return cvv;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public Input getInput() {
		return input;
	}

	public int getIsJinfu() {
		return isJinfu;
	}

	public int getIsOut() {
		return isOut;
	}

	public int getIsPause() {
		return isPause;
	}

	public int getIsPromotion() {
		return isPromotion;
	}

	public int getIsValid() {
		return isValid;
	}

	public String getIssueCode() {
		return issueCode;
	}

	public String getIssueName() {
		return issueName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPauseText() {
		return pauseText;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getPromotionText() {
		return promotionText;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public String getToken() {
		return token;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public int getValidResult() {
		return validResult;
	}

	public void setAcquireCode(String acquireCode) {
		this.acquireCode = acquireCode;
	}

	public void setAcquireName(String acquireName) {
		this.acquireName = acquireName;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardRate(BigDecimal cardRate) {
		this.cardRate = cardRate;
	}

	public void setCardRateType(String cardRateType) {
		this.cardRateType = cardRateType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCertTypes(List<CertType> certTypes) {
		this.certTypes = certTypes;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setInput(Input input) {
		this.input = input;
	}

	public void setIsJinfu(int isJinfu) {
		this.isJinfu = isJinfu;
	}

	public void setIsOut(int isOut) {
		this.isOut = isOut;
	}

	public void setIsPause(int isPause) {
		this.isPause = isPause;
	}

	public void setIsPromotion(int isPromotion) {
		this.isPromotion = isPromotion;
	}

	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}

	public void setIssueCode(String issueCode) {
		this.issueCode = issueCode;
	}

	public void setIssueName(String issueName) {
		this.issueName = issueName;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPauseText(String pauseText) {
		this.pauseText = pauseText;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setPromotionText(String promotionText) {
		this.promotionText = promotionText;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public void setValidResult(int validResult) {
		this.validResult = validResult;
	}

	@Override
	public int describeContents() {
		// Returns 0 because nothing in the parcel, including the nested Input and the CertType
		// entries, is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.acquireCode);
		dest.writeString(this.acquireName);
		dest.writeString(this.cardHolder);
		dest.writeString(this.cardNo);
		dest.writeString(this.cardRateType);
		dest.writeString(this.cardType);
		dest.writeString(this.channelCode);
		dest.writeString(this.iconUrl);
		// Writes Input's class name first, then Input's own fields under the same flags.
		// readParcelable needs that name to find Input's CREATOR.
		dest.writeParcelable(this.input, flags);
		dest.writeInt(this.isJinfu);
		dest.writeInt(this.isOut);
		dest.writeInt(this.isPause);
		dest.writeInt(this.isPromotion);
		dest.writeString(this.issueCode);
		dest.writeString(this.issueName);
		dest.writeString(this.mobile);
		dest.writeString(this.pauseText);
		dest.writeString(this.productCode);
		dest.writeString(this.promotionText);
		dest.writeString(this.promotionType);
		dest.writeString(this.token);
		dest.writeInt(this.validResult);
		// Writes the list length and then each CertType without its class name. That is why the
		// reader must pass CertType.CREATOR explicitly.
		dest.writeTypedList(this.certTypes);
		dest.writeString(this.smsCode);
		dest.writeString(this.tradeNo);
		dest.writeString(this.cvv);
		dest.writeString(this.expireTime);
		dest.writeInt(this.isValid);
	}

	/**
	 * Creates an empty card with all strings, Input and the list null and all ints 0.
	 */
	public NewCardHistoryInfo() {
	}

	protected NewCardHistoryInfo(Parcel in) {
		this.acquireCode = in.readString();
		this.acquireName = in.readString();
		this.cardHolder = in.readString();
		this.cardNo = in.readString();
		this.cardRateType = in.readString();
		this.cardType = in.readString();
		this.channelCode = in.readString();
		this.iconUrl = in.readString();
		// Passes Input's class loader so the class name written by writeParcelable resolves to an
		// app class. The framework default loader cannot load app classes.
		this.input = in.readParcelable(Input.class.getClassLoader());
		this.isJinfu = in.readInt();
		this.isOut = in.readInt();
		this.isPause = in.readInt();
		this.isPromotion = in.readInt();
		this.issueCode = in.readString();
		this.issueName = in.readString();
		this.mobile = in.readString();
		this.pauseText = in.readString();
		this.productCode = in.readString();
		this.promotionText = in.readString();
		this.promotionType = in.readString();
		this.token = in.readString();
		this.validResult = in.readInt();
		// Needs CertType.CREATOR because writeTypedList stored no class names. Returns null if a
		// null list was written.
		this.certTypes = in.createTypedArrayList(CertType.CREATOR);
		this.smsCode = in.readString();
		this.tradeNo = in.readString();
		this.cvv = in.readString();
		this.expireTime = in.readString();
		this.isValid = in.readInt();
	}

	/**
	 * Android uses this field to unparcel a NewCardHistoryInfo. It delegates to the protected
	 * Parcel constructor.
	 */
	public static final Creator<NewCardHistoryInfo> CREATOR = new Creator<NewCardHistoryInfo>() {
		@Override
		public NewCardHistoryInfo createFromParcel(Parcel source) {
			return new NewCardHistoryInfo(source);
		}

		@Override
		public NewCardHistoryInfo[] newArray(int size) {
			return new NewCardHistoryInfo[size];
		}
	};

	@Override
	public boolean equals(Object obj) {
		// A null argument is never equal.
		if (obj == null)return false;
		// Equality needs a non-empty token on this side, as judged by PaymentUtil.isEmptyValue.
		// With an empty token the method falls through to false, whatever obj holds.
		if (obj instanceof NewCardHistoryInfo && !PaymentUtil.isEmptyValue((Object) this.token)){
			NewCardHistoryInfo info = (NewCardHistoryInfo) obj;
			// The other token must also be non-empty, and the two must match by String.equals.
			// Nothing else is compared. Two cards with token t1 but different card numbers are
			// equal, while two cards whose tokens are both empty are not.
			if (!PaymentUtil.isEmptyValue((Object) info.getToken()) && this.token.equals(info.getToken())){
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes only the token, in line with equals: objects that are equal share a non-empty
		// token and therefore this hash. A null token hashes to 0.
		return token == null ? 0 : token.hashCode();
	}
}
