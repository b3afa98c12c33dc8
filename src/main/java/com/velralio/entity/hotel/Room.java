/*
 * Holds one bookable rate plan of a hotel room, filled from JSON by fastjson through the named
 * accessors, while the methods marked serialize = false are left out of its output. The money
 * methods combine PayType, vouchSet, HoldingTimeOptions and PriceInfo to decide how much a booking
 * must guarantee, in the contract currency or in RMB. The tag methods scan Tags for available
 * entries with a given id to derive flags, gift text and strike-through prices. roomGroupInfo is
 * not part of the JSON and has to be set through setRoomGroupInfo before getRoomBedType is called.
 */
package com.velralio.entity.hotel;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.dp.android.elong.Utils;
import com.velralio.utils.MathUtils;

import java.io.Serializable;
import java.util.List;

/**
 * RatePlans 信息
 */
public class Room implements Serializable {

	/**
	 * Fixed version id, so serialized instances stay readable as long as the fields stay
	 * compatible.
	 */
	public static final long serialVersionUID = 1L;

	public String ProductId;

	private String ProductName;

	/**
	 * 房间id
	 */
	public String RoomId;

	public int RatePlanId;

	public String SHotelID;

	public boolean NeedEnName;

	public boolean IsAvailable;

	public boolean IsOnTimeConfirm;

	private boolean Visible;

	/**
	 * Read by isRoomAvailable, which accepts only 1 to 10; fastjson fills it from the key
	 * MinCheckInRooms, which is spelled with a capital I.
	 */
	public int MinCheckinRooms;

	public int MinStocks;

	/**
	 * Compared with PAYTYPE_PAYATHOTEL and PAYTYPE_PREPAY; a prepaid plan always guarantees the
	 * full total price, whatever vouchSet says.
	 */
	public int PayType;

	public List<PrepayRule> PrepayRules;

	public List<String> prePayNoConfirm;

	public int CancelType;

	public int InvoiceMode;

	/**
	 * 会员等级
	 */
	public int MemberLevel;

	/**
	 * Indexed by the arriveType passed to the guarantee methods, so that index must lie within the
	 * list; needVouch looks only at entry 0.
	 */
	public List<HoldingTimeItem> HoldingTimeOptions;

	/**
	 * Most tag lookups loop over this list without a null check, so it must be set before they
	 * run; only getHuaJia and getHuaJiaRmb handle null.
	 */
	public List<ProductTagInfo> Tags;

	/**
	 * Every price and exchange method dereferences this, so it must be set before any of them is
	 * called.
	 */
	public PriceInfo PriceInfo;

	public String RpId;

	/**
	 * A null value means the plan has no guarantee rule; every guarantee check then returns 0 or
	 * false.
	 */
	public VouchSet vouchSet;

	public VouchAddedInfo VouchAdded;

	public List<HotelCoupon> Promotions;

	public String ImmediatelyPrompt;

	/**
	 * 同步确认
	 */
	public int OnTimeConfirmAmount = 0;

	/**
	 * 到店付
	 */
	public final static int PAYTYPE_PAYATHOTEL = 0;

	/**
	 * 预付
	 */
	public final static int PAYTYPE_PREPAY = 1;

	/**
	 * 手机专享
	 */
	public final static int PRODUCTTAG_PHONEONLY = 1;

	/**
	 * 当日特价
	 */
	public final static int PRODUCTTAG_LASTMINUTE = 2;

	/**
	 * 龙崔
	 */
	public final static int PRODUCTTAG_LONGCUI = 3;

	/**
	 * 礼品
	 */
	public final static int PRODUCTTAG_GIFT = 4;

	/**
	 * 周边特价房
	 */
	public final static int PRODUCTTAG_AROUNDPRICE = 5;

	/**
	 * 特殊时段的特价房
	 */
	public final static int PRODUCTTAG_TIMELIMIT = 6;

	/**
	 * 秒速确认
	 */
	public final static int PRODUCTTAG_FASTBOOK = 7;

	/**
	 * 特价半价房
	 */
	public final static int PRODUCTTAG_HALFPRICE = 8;

	/**
	 * 满减优惠房
	 */
	public final static int PRODUCTTAG_FULLCUT = 9;

	/**
	 * 艺龙开发票
	 */
	public final static int INVOICE_MODE_ELONG = 1;

	/**
	 * 酒店开发票
	 */
	public final static int INVOICE_MODE_HOTEL = 2;
	
	/**
	 * 根据到店时间获取保障金
	 * @param arriveType 到店时间选项下标
	 * @param roomCount 房间数
	 * @return 总担保额
	 */

	@JSONField(serialize = false)
	public double getVouchMoneyByArriveTime(int arriveType, int roomCount) {

		// Prepay short-circuits every guarantee rule: two rooms at a TotalPrice of 500 give 1000
		// before rounding.
		if (PayType == PAYTYPE_PREPAY) {
			return getRoomTotalPrice(roomCount);
		}

		if (vouchSet == null) {
			return 0;
		}

		// Neither condition flag is set, so the guarantee is unconditional; a VouchMoneyType other
		// than 1 or 2 drops through to the checks below, where both flags are false, so it ends at
		// 0.
		if (!vouchSet.IsRoomCountVouch && !vouchSet.IsArriveTimeVouch) {
			if (vouchSet.VouchMoneyType == 1) {
				return getRoomFirstDayPrice(roomCount);
			} else if (vouchSet.VouchMoneyType == 2) {
				return getRoomTotalPrice(roomCount);
			}
		}
		// Applies once the booked count reaches the threshold. With RoomCount 3, booking 3 or more
		// rooms charges the first night (VouchMoneyType 1) or the total.
		if (vouchSet.IsRoomCountVouch && (roomCount) >= vouchSet.RoomCount) {
			return vouchSet.VouchMoneyType == 1 ? getRoomFirstDayPrice(roomCount) : getRoomTotalPrice(roomCount);
		}
		// With arrive-time guarantees but no options to choose from, the full total is held;
		// otherwise the chosen option's NeedVouch decides.
		if (vouchSet.IsArriveTimeVouch) {
			if (HoldingTimeOptions == null || HoldingTimeOptions.size() < 1) {
				return getRoomTotalPrice(roomCount);
			} else {
				// An option that needs no guarantee, or a money type other than 1 or 2, falls
				// through to the 0 at the end.
				if (HoldingTimeOptions.get(arriveType).NeedVouch) {
					//这里两种担保方式
					if (vouchSet.VouchMoneyType == 1) {
						return getRoomFirstDayPrice(roomCount);
					} else if (vouchSet.VouchMoneyType == 2) {
						return getRoomTotalPrice(roomCount);
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Same decision path as getVouchMoneyByArriveTime, but every amount comes from the RMB price
	 * fields; the first-night amount is computed inline, e.g. 2 rooms at FirstDayPriceRmb 300 give
	 * 600 before rounding to 2 places.
	 */
	@JSONField(serialize = false)
	/**
	 * 根据到店时间和房间数量 获取人民币保障金
	 */
	public double getVouchMoneyRmbByArriveTime(int arriveType, int roomCount) {
		if (PayType == PAYTYPE_PREPAY) {
			return getRoomTotalPriceRmb(roomCount);
		}

		if (vouchSet == null) {
			return 0;
		}

		if (!vouchSet.IsRoomCountVouch && !vouchSet.IsArriveTimeVouch) {
			if (vouchSet.VouchMoneyType == 1) {
				return MathUtils.roudingDouble(roomCount * PriceInfo.FirstDayPriceRmb, 2);
			} else if (vouchSet.VouchMoneyType == 2) {
				return getRoomTotalPriceRmb(roomCount);
			}
		}
		// Same threshold as the non-RMB version: with RoomCount 3, two rooms skip this branch and
		// three rooms take it.
		if (vouchSet.IsRoomCountVouch && (roomCount) >= vouchSet.RoomCount) {
			return vouchSet.VouchMoneyType == 1 ? MathUtils.roudingDouble(roomCount * PriceInfo.FirstDayPriceRmb, 2) : getRoomTotalPriceRmb(roomCount);
		}
		if (vouchSet.IsArriveTimeVouch) {
			if (HoldingTimeOptions == null || HoldingTimeOptions.size() < 1) {
				return getRoomTotalPriceRmb(roomCount);
			} else {
				if (HoldingTimeOptions.get(arriveType).NeedVouch) {
					//这里两种担保方式
					if (vouchSet.VouchMoneyType == 1) {
						return MathUtils.roudingDouble(roomCount * PriceInfo.FirstDayPriceRmb, 2);
					} else if (vouchSet.VouchMoneyType == 2) {
						return getRoomTotalPriceRmb(roomCount);
					}
				}
			}
		}
		return 0;
	}

	/**
	 * True exactly when a rule exists and neither the room-count flag nor the arrive-time flag is
	 * set, which is the branch the money methods treat as an unconditional guarantee.
	 */
	@JSONField(serialize = false)
	/**
	 * 无条件担保
	 */
	public boolean isNoContidionVouch() {
		if (vouchSet == null) {
			return false;
		}
		if(!vouchSet.IsArriveTimeVouch&&!vouchSet.IsRoomCountVouch){
			return true;
		}
		return false;
	}

	/**
	 * Judges the default booking: one room and the first holding-time option; a booking with more
	 * rooms or another arrival time can differ, so use the money methods for those.
	 */
	@JSONField(serialize = false)
	/**
	 * 判断需不需要担保
	 */
	public boolean needVouch() {
		if (vouchSet == null) {
			//无担保
			return false;
		}
		if (!vouchSet.IsRoomCountVouch && !vouchSet.IsArriveTimeVouch) {
			//无条件担保
			return true;
		}
		// A threshold of 1 or less means even one room triggers the guarantee; with RoomCount 2
		// this check fails and the arrive-time rule decides.
		if (vouchSet.IsRoomCountVouch && (1) >= vouchSet.RoomCount) {
			return true;
		}
		if (vouchSet.IsArriveTimeVouch) {
			// Unlike the money methods, which hold the total in this case, an empty option list
			// here reports that no guarantee is needed.
			if (HoldingTimeOptions == null || HoldingTimeOptions.size() < 1) {
				return false;
			} else {
				return HoldingTimeOptions.get(0).NeedVouch;
			}
		}
		return false;
	}


	/**
	 * 首日房费
	 */
	@JSONField(serialize = false)
	public double getRoomFirstDayPrice(int roomCount) {
		// Rooms times the first night's price, passed to MathUtils.roudingDouble with 2 as the
		// precision; e.g. 3 rooms at 199.5 give 598.5.
		return MathUtils.roudingDouble(roomCount * PriceInfo.FirstDayPrice, 2);
	}

	/**
	 * 房费总价
	 */
	@JSONField(serialize = false)
	public double getRoomTotalPrice(int roomCount) {
		return MathUtils.roudingDouble(roomCount * PriceInfo.TotalPrice, 2);
	}
	@JSONField(serialize = false)
	public double getRoomTotalPriceRmb(int roomCount) {
		return MathUtils.roudingDouble(roomCount * PriceInfo.TotalPriceRmb, 2);
	}

	@JSONField(serialize = false)
	public double getFullCutRoomTotalPriceRmb(int roomCount, int days) {
		// Per-night subtotal times rooms times nights: 200 for 2 rooms over 3 nights gives 1200
		// before rounding.
		return MathUtils.roudingDouble(PriceInfo.AveragePriceSubTotal * roomCount * days, 2);
	}

	@JSONField(serialize = false)
	public double getFullCutRoomOriginalPriceRmb(int roomCount) {
		return MathUtils.roudingDouble(roomCount * PriceInfo.getOriginalPriceRmb(), 2);
	}

	/**
	 * @see com.velralio.entity.hotel.PriceInfo ExchangeRate 汇率
	 * @return 需不需要转换成签约货币
	 */
	@JSONField(serialize = false)
	public boolean needExchang() {
		// Conversion applies only with a named currency other than "RMB" and a positive rate; a
		// rate of 0 or below leaves prices unconverted.
		return PriceInfo.getCurrency() != null &&
				!"RMB".equals(PriceInfo.getCurrency()) && PriceInfo.getExchangeRate() > 0;
	}

	@JSONField(serialize = false)
	public int getPriceAfterExchange(double price) {
		// Math.rint rounds to the nearest whole number, with halves going to the even one (2.5
		// becomes 2.0); e.g. price 100 at rate 6.5 gives 650.
		return Utils.convertToDoubleAndThenToInteger(Math.rint(needExchang() ? price * PriceInfo.getExchangeRate() : price));

	}

	/**
	 * Excluded from JSON and attached separately; getRoomBedType dereferences it without a null
	 * check.
	 */
	@JSONField(serialize = false)
	private RoomGroupInfo roomGroupInfo;

	/**
	 * Returns true when any available tag has the LONGCUI id; tags marked unavailable are ignored,
	 * as in the other tag lookups below.
	 */
	@JSONField(serialize = false)
	public boolean isLongCui() {
		List<ProductTagInfo> tagInfoList = this.getTags();
		for (ProductTagInfo info: tagInfoList) {
			if (info.isAvailable() && (info.getId() == PRODUCTTAG_LONGCUI)) {
				return true;
			}
		}
		return false;
	}

	@JSONField(serialize = false)
	public boolean isPrepayRoom() {
		return this.PayType == PAYTYPE_PREPAY;
	}

	/**
	 * 可用且最少入住房间数在 1 到 10 之间
	 */
	@JSONField(serialize = false)
	public boolean isRoomAvailable() {
		// A MinCheckinRooms of 0 or 11 makes an available plan count as unavailable.
		return this.IsAvailable && this.MinCheckinRooms > 0 && this.MinCheckinRooms <= 10;
	}

	@JSONField(serialize = false)
	public boolean isIsLastMinutesRoom() {
		List<ProductTagInfo> tagInfoList = this.getTags();
		for (ProductTagInfo info: tagInfoList) {
			if (info.isAvailable() && (info.getId() == PRODUCTTAG_LASTMINUTE)) {
				return true;
			}
		}
		return false;
	}

	@JSONField(serialize = false)
	public boolean isIsOnTimeConfirm() {
		List<ProductTagInfo> tagInfoList = this.getTags();
		for (ProductTagInfo info: tagInfoList) {
			if (info.isAvailable() && (info.getId() == PRODUCTTAG_FASTBOOK)) {
				return true;
			}
		}
		return false;
	}

	@JSONField(serialize = false)
	public boolean isIsPhoneOnly() {
		List<ProductTagInfo> tagInfoList = this.getTags();
		for (ProductTagInfo info: tagInfoList) {
			if (info.isAvailable() && (info.getId() == PRODUCTTAG_PHONEONLY)) {
				return true;
			}
		}
		return false;
	}

	@JSONField(serialize = false)
	public boolean isIsTimeLimit() {
		List<ProductTagInfo> tagInfoList = this.getTags();
		for (ProductTagInfo info: tagInfoList) {
			if (info.isAvailable() && (info.getId() == PRODUCTTAG_TIMELIMIT)) {
				return true;
			}
		}
		return false;
	}

	@JSONField(serialize = false)
	public boolean isAroundSale() {
		List<ProductTagInfo> tagInfoList = this.getTags();
		for (ProductTagInfo info: tagInfoList) {
			if (info.isAvailable() && (info.getId() == PRODUCTTAG_AROUNDPRICE)) {
				return true;
			}
		}
		return false;
	}

	//获取房间花价
	@JSONField(serialize = false)
	public double getHuaJia() {
		//半价房显示方法：半价房房型标签的展示需要带划线价
		List<ProductTagInfo> tagInfoList = this.getTags();
		// Stays 0.0 when no tag yields a strike-through price, so callers can treat 0.0 as "show
		// none".
		double huajia = 0.0;
		if (tagInfoList != null && tagInfoList.size() > 0) {
			for (ProductTagInfo info: tagInfoList) {
				if (info.isAvailable()) {
					// The first available tag whose original price exceeds the average wins; a
					// matching tag without a discount breaks only the switch, and the loop goes on
					// to the next tag. E.g. LASTMINUTE with average 150 and original 200 returns
					// 200.
					switch (info.getId()) {
						case PRODUCTTAG_LASTMINUTE:
						case PRODUCTTAG_HALFPRICE:
						case PRODUCTTAG_TIMELIMIT:
							if (getPriceInfo().getAveragePrice()<getPriceInfo().getOriginalPrice()){
								return getPriceInfo().getOriginalPrice();
							}
							break;
						case PRODUCTTAG_LONGCUI:
							if (getPriceInfo().getAveragePrice()<getPriceInfo().getLongCuiOriginalPrice()){
								return getPriceInfo().getLongCuiOriginalPrice();
							}
							break;
					}
				}
			}
		}
		return huajia;
	}

	//获取人民币房间花价
	@JSONField(serialize = false)
	public double getHuaJiaRmb() {
		//半价房显示方法：半价房房型标签的展示需要带划线价
		List<ProductTagInfo> tagInfoList = this.getTags();
		// Same result rule as getHuaJia, but in RMB.
		double huajia = 0.0;
		if (tagInfoList != null && tagInfoList.size() > 0) {
			for (ProductTagInfo info: tagInfoList) {
				if (info.isAvailable()) {
					switch (info.getId()) {
						case PRODUCTTAG_LASTMINUTE:
						case PRODUCTTAG_HALFPRICE:
						case PRODUCTTAG_TIMELIMIT:
							if (getPriceInfo().getAveragePriceRmb()<getPriceInfo().getOriginalPriceRmb()){
								return getPriceInfo().getOriginalPriceRmb();
							}
							break;
						case PRODUCTTAG_LONGCUI:
							if (getPriceInfo().getAveragePriceRmb()<getPriceInfo().getLongCuiOriginalPriceRmb()){
								return getPriceInfo().getLongCuiOriginalPriceRmb();
							}
							break;
						// Full-cut plans compare the per-night subtotal, not the average price,
						// against the original RMB price; other tag ids are ignored.
						case PRODUCTTAG_FULLCUT:
							if (getPriceInfo().getAveragePriceSubTotal()<getPriceInfo().getOriginalPriceRmb()){
								return getPriceInfo().getOriginalPriceRmb();
							}
							break;
					}
				}
			}
		}
		return huajia;
	}

	@JSONField(serialize = false)
	public boolean isRoomCountVouch(int roomCount) {
		if (vouchSet == null) {
			return false;
		}
		// Uses the same threshold test as the guarantee money methods: RoomCount 2 makes 1 room
		// false and 2 rooms true.
		return vouchSet.IsRoomCountVouch && roomCount >= vouchSet.RoomCount;
	}

	/**
	 * 是否支持返现，当前固定不支持
	 * @return 是否支持返现
	 */
	public boolean isFanxian() {
		return false;
	}

	/**
	 * 是否支持立减，当前固定不支持
	 * @return 是否支持立减
	 */
	public boolean isLijian() {
		return false;
	}

	/**
	 * 满减立减信息，当前固定无
	 * @return 立减信息
	 */
	@JSONField(serialize = false)
	public ProductPromotionInfo getProductPromotionInfoFullCut() {
		return null;
	}

	/**
	 * 红包数据，当前固定无
	 * @return 红包
	 */
	@JSONField(serialize = false)
	public HotelCoupon getHongbao() {
		return null;
	}

	/**
	 * 第一天减半信息，当前固定无
	 * @return 首晚折扣
	 */
	@JSONField(serialize = false)
	public HotelDiscount getFirstNightDiscount() {
			return null;
	}

	/**
	 * 惠活卡信息，当前固定无
	 * @return 惠活卡
	 */
	@JSONField(serialize = false)
	public HotelCoupon getCoupon() {
		return null;
	}

	/**
	 * 判断是否可使用惠活卡
	 * @return 是否可使用惠活卡
	 */
	@JSONField(serialize = false)
	public boolean canUseCoupon() {
		return this.getCoupon() != null;
	}

	@JSONField(serialize = false)
	public String getRoomBedType() {
		// An empty string, never null, is returned when the group has no additions or none keyed
		// "bed"; the first "bed" entry wins.
		String result = "";
		List<RoomAdditionInfo> additionInfos = getRoomGroupInfo().getAdditionInfoList();
		if (additionInfos != null && additionInfos.size() != 0) {
			for (RoomAdditionInfo info: additionInfos) {
				if (info != null && "bed".equals(info.Key)) {
					result = info.Content;
					break;
				}
			}
		}
		return result;
	}

	@JSONField(serialize = false)
	public String getGiftDescription() {
		// Returns null when no available gift tag has non-empty text; gift tags with empty text
		// are skipped, not returned.
		String result = null;
		List<ProductTagInfo> tagInfoList = this.getTags();
		for (ProductTagInfo info: tagInfoList) {
			if (info.isAvailable() && (info.getId() == PRODUCTTAG_GIFT) &&
					!TextUtils.isEmpty(info.getDescription())) {
				result = info.getDescription();
				break;
			}
		}
		return result;
	}

	//是否可用
	@JSONField(name = "IsAvailable")
	public void setIsAvailable(boolean isAvailable) {
		this.IsAvailable = isAvailable;
	}
	@JSONField(name = "IsAvailable")
	public boolean getIsAvailable() {
		return this.IsAvailable;
	}

	//是否可见
	@JSONField(name = "Visible")
	public void setVisible(boolean visible) {
		this.Visible = visible;
	}
	@JSONField(name = "Visible")
	public boolean isVisible() {
		return this.Visible;
	}

	//会员等级
	@JSONField(name = "MemberLevel")
	public void setMemberLevel(int memberLevel) {
		this.MemberLevel = memberLevel;
	}
	@JSONField(name = "MemberLevel")
	public int getMemberLevel() {
		return this.MemberLevel;
	}

	//发票模式
	@JSONField(name = "InvoiceMode")
	public void setInvoiceMode(int invoiceMode) {
		this.InvoiceMode = invoiceMode;
	}
	@JSONField(name = "InvoiceMode")
	public int getInvoiceMode() {
		return this.InvoiceMode;
	}

	//产品名称
	@JSONField(name = "ProductName")
	public void setProductName(String productName) {
		this.ProductName = productName;
	}
	@JSONField(name = "ProductName")
	public String getProductName() {
		return this.ProductName;
	}

	//立即确认提示
	@JSONField(name = "ImmediatelyPrompt")
	public void setImmediatelyPrompt(String immediatelyPrompt) {
		this.ImmediatelyPrompt = immediatelyPrompt;
	}
	public String getImmediatelyPrompt() {
		return this.ImmediatelyPrompt;
	}

	//同步确认
	@JSONField(name = "OnTimeConfirmAmount")
	public void setOnTimeConfirmAmount(int onTimeConfirmAmount) {
		this.OnTimeConfirmAmount = onTimeConfirmAmount;
	}
	public int getOnTimeConfirmAmount() {
		return this.OnTimeConfirmAmount;
	}

	//担保规则
	@JSONField(name = "VouchSet")
	public void setVouchSet(VouchSet vouchSet) {
		this.vouchSet = vouchSet;
	}
	@JSONField(name = "VouchSet")
	public VouchSet getVouchSet() {
		return this.vouchSet;
	}


	//担保附加信息
	@JSONField(name = "VouchAdded")
	public void setVouchAdded(VouchAddedInfo vouchAdded) {
		this.VouchAdded = vouchAdded;
	}
	@JSONField(name = "VouchAdded")
	public VouchAddedInfo getVouchAdded() {
		return this.VouchAdded;
	}


	//是否需要英文名
	@JSONField(name = "NeedEnName")
	public void setNeedEnName(boolean needEnName) {
		this.NeedEnName = needEnName;
	}
	@JSONField(name = "NeedEnName")
	public boolean getNeedEnName() {
		return this.NeedEnName;
	}

	//产品id
	@JSONField(name = "ProductId")
	public void setProductId(String productId) {
		this.ProductId = productId;
	}
	@JSONField(name = "ProductId")
	public String getProductId() {
		return this.ProductId;
	}

	//最少房间数
	@JSONField(name = "MinCheckInRooms")
	public void setMinCheckinRooms(int minCheckinRooms) {
		this.MinCheckinRooms = minCheckinRooms;
	}
	@JSONField(name = "MinCheckInRooms")
	public int getMinCheckinRooms() {
		return this.MinCheckinRooms;
	}

	//最小库存
	@JSONField(name = "MinStocks")
	public void setMinStocks(int minStocks) {
		this.MinStocks = minStocks;
	}
	@JSONField(name = "MinStocks")
	public int getMinStocks() {
		return this.MinStocks;
	}

	//付款类型：0到店付 1预付
	@JSONField(name = "PayType")
	public void setPayType(int payType) {
		this.PayType = payType;
	}
	@JSONField(name = "PayType")
	public int getPayType() {
		return this.PayType;
	}

	//取消政策
	@JSONField(name = "CancelType")
	public void setCancelType(int cancelType) {
		this.CancelType = cancelType;
	}


	//价格信息
	@JSONField(name = "PriceInfo")
	public void setPriceInfo(PriceInfo priceInfo) {
		this.PriceInfo = priceInfo;
	}
	@JSONField(name = "PriceInfo")
	public PriceInfo getPriceInfo() {
		return this.PriceInfo;
	}

	//预付规则
	@JSONField(name = "PrepayRules")
	public void setPrepayRules(List<PrepayRule> prepayRules) {
		this.PrepayRules = prepayRules;
	}
	@JSONField(name = "PrepayRules")
	public List<PrepayRule> getPrepayRules() {
		return this.PrepayRules;
	}


	//判断房型本身是否是满减房型
	private boolean isFullCutRoom;
	/**
	 * Filled only from the IsFullCutRoom key; it is not derived from the FULLCUT tag that
	 * getHuaJiaRmb checks.
	 */
	@JSONField(name = "IsFullCutRoom")
	public void setFullCutRoom(boolean isFullCutRoom) {
		this.isFullCutRoom = isFullCutRoom;
	}
	@JSONField(name = "IsFullCutRoom")
	public boolean isFullCutRoom() {
		return this.isFullCutRoom;
	}

	private String fullCutRoomTag;
	@JSONField(name = "FullCutRoomTag")
	public void setFullCutRoomTag(String fullCutRoomTag) {
		this.fullCutRoomTag = fullCutRoomTag;
	}
	@JSONField(name = "FullCutRoomTag")
	public String getFullCutRoomTag() {
		return this.fullCutRoomTag;
	}

	private FullCutDesc fullCutDesc;
	@JSONField(name = "FullCutDesc")
	public void setFullCutDesc(FullCutDesc fullCutDesc) {
		this.fullCutDesc = fullCutDesc;
	}
	@JSONField(name = "FullCutDesc")
	public FullCutDesc getFullCutDesc() {
		return this.fullCutDesc;
	}

	/**
	 * 判断房型是否是半价房型
	 */
	private boolean isFirstTimeHalf;
	@JSONField(name = "IsFirstTimeHalf")
	public void setFirstTimeHalf(boolean firstTimeHalf) {
		isFirstTimeHalf = firstTimeHalf;
	}
	@JSONField(name = "IsFirstTimeHalf")
	public boolean isFirstTimeHalf() {
		return isFirstTimeHalf;
	}

	/**
	 * Filled from DiscountPercent; no calculation in this class uses it.
	 */
	private int discountPercent;
	@JSONField(name = "DiscountPercent")
	public void setDiscountPercent(int discountPercent) {
		this.discountPercent = discountPercent;
	}
	@JSONField(name = "DiscountPercent")
	public int getDiscountPercent() {
		return discountPercent;
	}

	private String firstTimeHalfTag;
	@JSONField(name = "FirstTimeHalfTag")
	public void setFirstTimeHalfTag(String firstTimeHalfTag) {
		this.firstTimeHalfTag = firstTimeHalfTag;
	}
	@JSONField(name = "FirstTimeHalfTag")
	public String getFirstTimeHalfTag(){
		return firstTimeHalfTag;
	}

	//房间id
	@JSONField(name = "RoomId")
	public void setRoomId(String roomId) {
		this.RoomId = roomId;
	}
	@JSONField(name = "RoomId")
	public String getRoomId() {
		return this.RoomId;
	}

	//ratePlanId
	@JSONField(name = "RatePlanId")
	public void setRatePlanId(int ratePlanId) {
		this.RatePlanId = ratePlanId;
	}

	//酒店
	@JSONField(name = "SHotelID")
	public void setSHotelID(String sHotelID) {
		this.SHotelID = sHotelID;
	}

	@JSONField(name = "RpId")
	public void setRpId(String rpId) {
		this.RpId = rpId;
	}
	@JSONField(name = "RpId")
	public String getRpId() {
		return this.RpId;
	}
	//保留时间选项
	@JSONField(name = "HoldingTimeOptions")
	public void setHoldingTimeOptions(List<HoldingTimeItem> holdingTimeOptions) {
		this.HoldingTimeOptions = holdingTimeOptions;
	}
	@JSONField(name = "HoldingTimeOptions")
	public List<HoldingTimeItem> getHoldingTimeOptions() {
		return this.HoldingTimeOptions;
	}


	@JSONField(name = "Tags")
	public void setTags(List<ProductTagInfo> tags) {
		this.Tags = tags;
	}

	@JSONField(name = "Tags")
	public List<ProductTagInfo> getTags() {
		return this.Tags;
	}


	@JSONField(name = "Promotions")
	public void setPromotions(List<HotelCoupon> promotions) {
		this.Promotions = promotions;
	}

	@JSONField(name = "Promotions")
	public List<HotelCoupon> getPromotions() {
		return this.Promotions;
	}


	@JSONField(name = "prePayNoConfirm")
	public void setPrePayNoConfirm(List<String> prePayNoConfirm) {
		this.prePayNoConfirm = prePayNoConfirm;
	}
	@JSONField(name = "prePayNoConfirm")
	public List<String> getPrePayNoConfirm() {
		return this.prePayNoConfirm;
	}

	/**
	 * Kept out of JSON like the field, so a deserialized Room has no group until this is called.
	 */
	@JSONField(serialize = false)
	public void setRoomGroupInfo(RoomGroupInfo roomGroupInfo) {
		this.roomGroupInfo = roomGroupInfo;
	}
	@JSONField(serialize = false)
	public RoomGroupInfo getRoomGroupInfo() {
		return this.roomGroupInfo;
	}
}
