/*
 * Holds one room-type rate, filled by fastjson through the @JSONField setters and then queried by
 * booking code for prices, guarantee amounts and room extras. The per-room amounts FirstDayPrice
 * and TotalPrice are multiplied by a room count and passed to MathUtils.roudingDouble. The
 * guarantee methods combine those products with the attached VouchSet rules and the
 * HoldingTimeOptions list. The key/content pairs in AdditionInfoList feed several lookups, and
 * getRoomAdditionDetails caches its parsed result in AdditionDetails. getCurrency writes a default
 * back into Currency, so reading it has a side effect.
 */
package com.velralio.entity.hotel;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.utils.MathUtils;

import java.io.Serializable;
import java.util.List;

public class RoomType implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 现付
	 */
	public final static int PAYTYPE_PAYATHOTEL = 0;
	/**
	 * 预付
	 */
	public final static int PAYTYPE_PREPAY = 1;
	
	public double AveragePrice;
	public String CancelDesc;
	public int CancelType;
	/**
	 * 币种
	 */
	public String Currency;
	public double FirstDayPrice;
	public String GiftDescription;
	public String RoomTypeId;
	public String RoomTypeName;
	/**
	 * 酒店id
	 */
	public String SHotelID;
	/**
	 * 总价
	 */
	public double TotalPrice;
	public String Description;
	/**
	 * 担保设置
	 */
	public VouchSet vouchSet;
	/**
	 * isRoomAvailable requires this to lie in 1..10.
	 */
	public int MinCheckinRooms;
	public String PicUrl;
	/**
	 * Private, so it is set only through setIsAvailable and read only inside isRoomAvailable.
	 */
	private boolean IsAvailable;
	public boolean IsCustomerNameEn;
	public boolean IsPhoneOnly;

	/**
	 * 优惠券
	 */
	public HotelCoupon hotelCoupon;
	/**
	 * 红包
	 */
	public HotelCoupon hotelHongbao;

	/**
	 * True only when a coupon is attached and its TrueUpperlimit is positive; a null coupon or a
	 * limit of 0 gives false.
	 */
	public boolean canUseCoupon() {
		return hotelCoupon == null ? false : hotelCoupon.TrueUpperlimit > 0;
	}

	/**
	 * Same rule as canUseCoupon, applied to hotelHongbao.
	 */
	public boolean canUseRedPacket() {
		return hotelHongbao == null ? false : hotelHongbao.TrueUpperlimit > 0;
	}

	/**
	 * 汇率
	 */
	public double ExchangeRate;

	/**
	 * 是否有时段限制
	 */
	public boolean IsTimeLimit;

	public int MinRoomStocks;
	/**
	 * 预付规则
	 */
	public List<PrepayRule> PrepayRules;
	/**
	 * 保留时间
	 */
	public List<HoldingTimeItem> HoldingTimeOptions;
	/**
	 * 在线确认的金额。
	 */
	private int OnTimeConfirmAmount = 0;
	/**
	 * 房型附加信息
	 */
	private RoomAdditionDetails AdditionDetails;

	/**
	 * Key/content pairs such as "bed" or "breakfast". The single-key getters return the first
	 * match for a key, while getRoomAdditionDetails keeps the last one when a key repeats.
	 */
	public List<RoomAdditionInfo> AdditionInfoList;
	/**
	 * 发票模式,1=由平台开具,2=由酒店开具
	 */
	public int InvoiceMode;

	/**
	 * 该房型的底价
	 */
	public double OriginalPrice;

	public double LongCuiOriginalPrice;

	/**
	 * 是否及时确认
	 */
	private boolean IsOnTimeConfirm;

	/**
	 * Compared only with PAYTYPE_PREPAY, so any other value counts as not prepaid.
	 */
	public int PayType;

	/**
	 * Multiplies the per-room first-night price by the room count before the rounding call, e.g.
	 * 199.5 and 3 rooms gives 598.5.
	 */
	public double getRoomFirstDayPrice(int roomCount) {
		return MathUtils.roudingDouble(FirstDayPrice * roomCount, 2);
	}

	/**
	 * Works like getRoomFirstDayPrice but on TotalPrice; the guarantee methods use it as the
	 * whole-stay amount.
	 */
	public double getRoomTotalPrice(int roomCount) {
		return MathUtils.roudingDouble(TotalPrice * roomCount, 2);
	}

	public boolean IsLastMinutesRoom;
	public String GuestType;
	/**
	 * 及时确认描述
	 */
	private String ImmediatelyPrompt;
	public int CustomerLevel;
	public int RatePlanId;
	public VouchAddedInfo VouchAdded;

	/**
	 * Maps each known key to its RoomAdditionDetails field and ignores unknown keys. A null or
	 * empty list stores and returns a new empty object, and a later call with a filled list
	 * returns whatever is already cached.
	 */
	public RoomAdditionDetails getRoomAdditionDetails() {
		if (AdditionInfoList != null && 0 != AdditionInfoList.size()) {
			// The cached object is returned without re-reading the list, so later edits to
			// AdditionInfoList are not reflected.
			if (AdditionDetails != null)
				return AdditionDetails;
			AdditionDetails = new RoomAdditionDetails();
			int i = 0;
			for (int size = AdditionInfoList.size(); i < size; i++) {
				RoomAdditionInfo info = AdditionInfoList.get(i);
				if ("bed".equals(info.Key))
					AdditionDetails.Bed = info.Content;
				else if ("breakfast".equals(info.Key))
					AdditionDetails.Breakfast = info.Content;
				else if ("area".equals(info.Key))
					AdditionDetails.Area = info.Content;
				else if ("floor".equals(info.Key))
					AdditionDetails.Floor = info.Content;
				else if ("network".equals(info.Key))
					AdditionDetails.Network = info.Content;
				else if ("roomtype".equals(info.Key))
					AdditionDetails.RoomType = info.Content;
				else if ("personnum".equals(info.Key))
					AdditionDetails.PersonNum = info.Content;
				else if ("other".equals(info.Key))
					AdditionDetails.Other = info.Content;
			}
			return AdditionDetails;
		} else {
			AdditionDetails = new RoomAdditionDetails();
			return AdditionDetails;
		}
	}

	/**
	 * True when some "bed" entry has non-empty content containing both 大 and 双; a null or empty
	 * list gives false.
	 */
	public boolean isRoomBedSelectable() {
		if (AdditionInfoList != null && !AdditionInfoList.isEmpty()) {
			int i = 0;
			for (int size = AdditionInfoList.size(); i < size; i++) {
				RoomAdditionInfo info = AdditionInfoList.get(i);
				if ("bed".equals(info.Key) && !TextUtils.isEmpty(info.Content)
						&& info.Content.contains("大")
						&& info.Content.contains("双"))
					return true;
			}
		}
		return false;
	}

	/**
	 * The room-count guarantee applies once count reaches vouchSet.RoomCount. For example, with
	 * RoomCount 3 it is true for 3 or more rooms, and false for 2 rooms or when the flag is off.
	 */
	public boolean isRoomCountVouch(int count) {
		if (vouchSet != null && vouchSet.IsRoomCountVouch
				&& count >= vouchSet.RoomCount) {
			return true;
		}
		return false;

	}

	/**
	 * Returns the amount to guarantee for roomCount rooms at the holding-time option at index.
	 * Prepaid rooms always owe the full total, and a missing vouchSet means nothing is owed.
	 */
	public double getVouchMoneyByArriveTime(int index, int roomCount) {
		if (PayType == PAYTYPE_PREPAY)
			return getRoomTotalPrice(roomCount);
		if (vouchSet == null)
			return 0.0d;
		// With neither flag set the guarantee is unconditional. A VouchMoneyType other than 1 or 2
		// falls through the later checks to 0.0.
		if (!vouchSet.IsRoomCountVouch && !vouchSet.IsArriveTimeVouch) {

			if (vouchSet.VouchMoneyType == VouchSet.VOUCH_MONEY_TYPE_FIRST_NIGHT_VOUCH) {
				return getRoomFirstDayPrice(roomCount);
			} else if (vouchSet.VouchMoneyType == VouchSet.VOUCH_MONEY_TYPE_FULL_NIGHT_VOUCH) {
				return getRoomTotalPrice(roomCount);
			}
		}
		// A room-count guarantee charges the first night or the full total, as VouchMoneyType says.
		if (vouchSet.IsRoomCountVouch && roomCount >= vouchSet.RoomCount)// 按间数担保
			return vouchSet.VouchMoneyType == VouchSet.VOUCH_MONEY_TYPE_FIRST_NIGHT_VOUCH ? getRoomFirstDayPrice(roomCount) : getRoomTotalPrice(roomCount);
		// Reached only when the room-count rule did not fire, so with both flags set and enough
		// rooms the room-count amount wins. With no holding options the full total is charged.
		// Otherwise index must be a valid position in HoldingTimeOptions.
		if (vouchSet.IsArriveTimeVouch) {
			if (HoldingTimeOptions == null || HoldingTimeOptions.size() < 1)
				return getRoomTotalPrice(roomCount);
			HoldingTimeItem holdingTimeItem = HoldingTimeOptions
					.get(index);
			if (holdingTimeItem.NeedVouch) {

				if (vouchSet.VouchMoneyType == VouchSet.VOUCH_MONEY_TYPE_FIRST_NIGHT_VOUCH) {
					return getRoomFirstDayPrice(roomCount);
				} else if (vouchSet.VouchMoneyType == VouchSet.VOUCH_MONEY_TYPE_FULL_NIGHT_VOUCH) {
					return getRoomTotalPrice(roomCount);
				}
			}
		}
		// Also the result when the selected option has NeedVouch false.
		return 0.0d;
	}

	/**
	 * 是否无担保条件
	 */
	public boolean isNoContidionVouch() {
		// True only when a VouchSet exists with neither flag set, the case that
		// getVouchMoneyByArriveTime treats as an unconditional guarantee.
		return vouchSet != null && !vouchSet.IsArriveTimeVouch
				&& !vouchSet.IsRoomCountVouch;
	}

	/**
	 * Decides the guarantee for a single room at the first holding option. It is needed for an
	 * unconditional rule, for a room-count rule whose RoomCount is 1 or less, or when the first
	 * option has NeedVouch. A null vouchSet or an empty option list gives false.
	 */
	public boolean needVouch() {
		boolean isneedVouch = false;
		if (vouchSet != null) {

			if (!vouchSet.IsRoomCountVouch && !vouchSet.IsArriveTimeVouch) {
				isneedVouch = true;
			} else if (vouchSet.IsRoomCountVouch && 1 >= vouchSet.RoomCount) {// 按间数担保
				isneedVouch = true;
			} else if (vouchSet.IsArriveTimeVouch) {
				if (HoldingTimeOptions != null
						&& HoldingTimeOptions.size() >= 1) {
					HoldingTimeItem holdingTimeItem = HoldingTimeOptions
							.get(0);
					isneedVouch = holdingTimeItem.NeedVouch;
				}
			}
		}

		return isneedVouch;
	}

	/**
	 * A null or empty Currency is replaced by "RMB" in the field itself, not just in the returned
	 * value.
	 */
	public String getCurrency() {
		if (TextUtils.isEmpty(this.Currency))
			Currency = "RMB";
		return Currency;
	}

	public boolean isPrepayRoom() {
		return PayType == PAYTYPE_PREPAY;
	}

	/**
	 * Needs the availability flag and MinCheckinRooms between 1 and 10 inclusive; for example, 0
	 * or 11 makes the room unavailable.
	 */
	public boolean isRoomAvailable() {
		return IsAvailable && MinCheckinRooms > 0 && MinCheckinRooms <= 10;
	}

	/**
	 * Returns the content of the first "bed" entry, or "" when the list is null, empty or has no
	 * such key; that content itself may be null.
	 */
	public String getRoomBedType() {
		if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
			return "";
		}

		for (RoomAdditionInfo tempAddInfo : AdditionInfoList) {
			if ("bed".equals(tempAddInfo.Key)) {

				return tempAddInfo.Content;
			}
		}

		return "";
	}

	/**
	 * True for a non-RMB currency with a positive rate. A null Currency gives false here, while
	 * getCurrency would report it as RMB.
	 */
	public boolean needExchang() {
		return Currency != null && !"RMB".equals(Currency)
				&& ExchangeRate > 0.0d;
	}

	/**
	 * 有无早餐
	 */
	public String getBreakfastInfo() {
		// Same first-match lookup as getRoomBedType, for the "breakfast" key.
		if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
			return "";
		}

		for (RoomAdditionInfo tempAddInfo : AdditionInfoList) {
			if ("breakfast".equals(tempAddInfo.Key)) {

				return tempAddInfo.Content;
			}
		}

		return "";
	}

	/**
	 * 网络信息
	 */
	public String getNetworkInfo() {
		// Same first-match lookup as getRoomBedType, for the "network" key.
		if (AdditionInfoList == null || AdditionInfoList.size() == 0) {
			return "";
		}

		for (RoomAdditionInfo tempAddInfo : AdditionInfoList) {
			if ("network".equals(tempAddInfo.Key)) {

				return tempAddInfo.Content;
			}
		}

		return "";
	}

	/**
	 * Each setter names its JSON key, and fastjson fills private fields such as IsAvailable and
	 * ImmediatelyPrompt only through these setters.
	 */
	@JSONField(name = "AdditionInfoList")
	public void setAdditionInfoList(List<RoomAdditionInfo> addList) {
		AdditionInfoList = addList;
	}

	@JSONField(name = "AveragePrice")
	public void setAveragePrice(double averagePrice) {
		AveragePrice = averagePrice;
	}

	@JSONField(name = "CancelDesc")
	public void setCancelDesc(String cancelDesc) {
		CancelDesc = cancelDesc;
	}

	@JSONField(name = "CancelType")
	public void setCancelType(int cancelType) {
		CancelType = cancelType;
	}

	@JSONField(name = "Currency")
	public void setCurrency(String currency) {
		Currency = currency;
	}

	@JSONField(name = "CustomerLevel")
	public void setCustomerLevel(int customerLevel) {
		CustomerLevel = customerLevel;
	}

	@JSONField(name = "Description")
	public void setDescription(String description) {
		Description = description;
	}

	@JSONField(name = "ExchangeRate")
	public void setExchangeRate(double exchangeRate) {
		ExchangeRate = exchangeRate;
	}

	@JSONField(name = "FirstDayPrice")
	public void setFirstDayPrice(double firstDayPrice) {
		FirstDayPrice = firstDayPrice;
	}

	@JSONField(name = "GiftDescription")
	public void setGiftDescription(String giftDescription) {
		GiftDescription = giftDescription;
	}

	@JSONField(name = "GuestType")
	public void setGuestType(String guestType) {
		GuestType = guestType;
	}

	@JSONField(name = "HoldingTimeOptions")
	public void setHoldingTimeOptions(
			List<HoldingTimeItem> holdingtimeoptions) {
		HoldingTimeOptions = holdingtimeoptions;
	}

	@JSONField(name = "HotelCoupon")
	public void setHotelCoupon(HotelCoupon hotelCoupon) {
		this.hotelCoupon = hotelCoupon;
	}

	@JSONField(name = "HotelHongbao")
	public void setHotelHongbao(HotelCoupon hotelHongbao) {
		this.hotelHongbao = hotelHongbao;
	}

	/**
	 * Uses the same JSON name as setHotelHongbao, so the red-packet maps to one key in both
	 * directions.
	 */
	@JSONField(name = "HotelHongbao")
	public HotelCoupon getHotelHongbao() {
		return hotelHongbao;
	}

	@JSONField(name = "ImmediatelyPrompt")
	public void setImmediatelyPrompt(String immediatelyPrompt) {
		ImmediatelyPrompt = immediatelyPrompt;
	}

	@JSONField(name = "InvoiceMode")
	public void setInvoiceMode(int invoiceMode) {
		InvoiceMode = invoiceMode;
	}

	@JSONField(name = "IsAvailable")
	public void setIsAvailable(boolean isAvailable) {
		IsAvailable = isAvailable;
	}

	@JSONField(name = "IsCustomerNameEn")
	public void setIsCustomerNameEn(boolean isCustomerNameEn) {
		IsCustomerNameEn = isCustomerNameEn;
	}

	@JSONField(name = "IsLastMinutesRoom")
	public void setIsLastMinutesRoom(boolean islastminutesroom) {
		IsLastMinutesRoom = islastminutesroom;
	}

	@JSONField(name = "IsOnTimeConfirm")
	public void setIsOnTimeConfirm(boolean isOnTimeConfirm) {
		IsOnTimeConfirm = isOnTimeConfirm;
	}

	@JSONField(name = "IsPhoneOnly")
	public void setIsPhoneOnly(boolean isPhoneOnly) {
		IsPhoneOnly = isPhoneOnly;
	}

	@JSONField(name = "IsTimeLimit")
	public void setIsTimeLimit(boolean istimelimit) {
		IsTimeLimit = istimelimit;
	}

	@JSONField(name = "LongCuiOriginalPrice")
	public void setLongCuiOriginalPrice(double longCuiOriginalPrice) {
		LongCuiOriginalPrice = longCuiOriginalPrice;
	}

	@JSONField(name = "MinCheckinRooms")
	public void setMinCheckinRooms(int minCheckinRooms) {
		MinCheckinRooms = minCheckinRooms;
	}

	@JSONField(name = "MinRoomStocks")
	public void setMinRoomStocks(int minRoomStocks) {
		MinRoomStocks = minRoomStocks;
	}

	/**
	 * The parameter name is unrelated; the value goes into OnTimeConfirmAmount, which stays 0 when
	 * the key is absent.
	 */
	@JSONField(name = "OnTimeConfirmAmount")
	public void setOnTimeConfirmAmount(int minRoomStocks) {
		OnTimeConfirmAmount = minRoomStocks;
	}

	@JSONField(name = "OriginalPrice")
	public void setOriginalPrice(double originalPrice) {
		OriginalPrice = originalPrice;
	}

	@JSONField(name = "PayType")
	public void setPayType(int payType) {
		PayType = payType;
	}

	@JSONField(name = "PicUrl")
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	@JSONField(name = "PrepayRules")
	public void setPrepayRules(List<PrepayRule> prepayrules) {
		PrepayRules = prepayrules;
	}

	@JSONField(name = "RatePlanId")
	public void setRatePlanId(int ratePlanId) {
		RatePlanId = ratePlanId;
	}

	@JSONField(name = "RoomTypeId")
	public void setRoomTypeId(String roomTypeId) {
		RoomTypeId = roomTypeId;
	}

	@JSONField(name = "RoomTypeName")
	public void setRoomTypeName(String roomTypeName) {
		RoomTypeName = roomTypeName;
	}

	@JSONField(name = "SHotelID")
	public void setSHotelID(String sHotelID) {
		SHotelID = sHotelID;
	}

	@JSONField(name = "TotalPrice")
	public void setTotalPrice(double totalPrice) {
		TotalPrice = totalPrice;
	}

	@JSONField(name = "VouchAdded")
	public void setVouchAdded(VouchAddedInfo vouchAdded) {
		VouchAdded = vouchAdded;
	}

	@JSONField(name = "VouchSet")
	public void setVouchSet(VouchSet vouchSet) {
		this.vouchSet = vouchSet;
	}

	public boolean isIsOnTimeConfirm() {
		return IsOnTimeConfirm;
	}

	public String getImmediatelyPrompt() {
		return ImmediatelyPrompt;
	}

	public int getOnTimeConfirmAmount() {
		return OnTimeConfirmAmount;
	}

	/**
	 * The values InvoiceMode takes, 1 and 2, as its field comment lists.
	 */
	public static final int INVOICE_MODE_ELONG = 1;
	public static final int INVOICE_MODE_HOTEL = 2;

}
