/*
 * Holds one bookable hotel room product as read from and written to JSON with fastjson, and
 * derives display and payment figures from it. Annotated setters and getters bind the JSON keys to
 * the fields, and methods marked serialize = false compute values that stay out of the written
 * output. The derived values draw on three shared inputs. The Tags list is checked by tag id and
 * availability. The PriceInfo object supplies averages, originals, totals and first-day prices in
 * local currency and RMB. vouchSet together with HoldingTimeOptions decides whether a guarantee is
 * needed and how much it is.
 */
package com.qualerel.android.module.webapp.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.payment.utils.MathUtils;
import com.qualerel.android.module.webapp.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店房型实体
 */
public class Room implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * Values for InvoiceMode, which is otherwise only carried through JSON here.
     */
    public static final int INVOICE_MODE_ELONG = 1; // 平台开票
    public static final int INVOICE_MODE_HOTEL = 2; // 酒店开票
    /**
     * Tag ids compared with ProductTagInfo.getId() by the tag predicates and by the two list-price
     * lookups below.
     */
    public static final int PRODUCTTAG_PHONEONLY = 1;
    public static final int PRODUCTTAG_LASTMINUTE = 2;
    public static final int PRODUCTTAG_LONGCUI = 3;
    public static final int PRODUCTTAG_GIFT = 4;
    public static final int PRODUCTTAG_AROUNDPRICE = 5;
    public static final int PRODUCTTAG_TIMELIMIT = 6;
    public static final int PRODUCTTAG_FASTBOOK = 7;
    public static final int PRODUCTTAG_HALFPRICE = 8;
    public static final int PRODUCTTAG_FULLCUT = 9;

    /**
     * Values for PayType; only PAYTYPE_PREPAY is tested in this class, and it makes the guarantee
     * amount the full total price.
     */
    public static final int PAYTYPE_PAYATHOTEL = 0;// 现付
    public static final int PAYTYPE_PREPAY = 1;// 预付

    public String RpId;
    public String RoomId;
    public String SHotelID;
    public String ProductId;
    public int CancelType;
    public List<ProductTagInfo> Tags;
    private String ProductName;
    /**
     * Arrival-time choices: the vouch amount methods index this list with selectTime, and
     * needVouch reads only its first entry.
     */
    public List<HoldingTimeItem> HoldingTimeOptions;
    public boolean IsAvailable;
    public int InvoiceMode;
    public int MinCheckinRooms;
    public int MinStocks;
    /**
     * The field shares its type's name, so the methods below reach prices through getPriceInfo()
     * and expect it to be non-null.
     */
    public PriceInfo PriceInfo;
    private boolean Visible;
    public List<PrepayRule> PrepayRules;
    public int MemberLevel;
    public int PayType;// 是否是预付房型 0现付 1预付
    public int RatePlanId;
    public List<HotelCoupon> Promotions;
    public String ImmediatelyPrompt;// 即时确认提示语
    public VouchAddedInfo VouchAdded;
    public boolean IsOnTimeConfirm;
    /**
     * Stays 0 unless the JSON sets it through setOnTimeConfirmAmount.
     */
    public int OnTimeConfirmAmount = 0;
    /**
     * When null, needVouch, isRoomCountVouch and isNoContidionVouch return false, and the vouch
     * amounts are 0 unless the room is prepaid.
     */
    public VouchSet vouchSet; // 担保设置
    public boolean NeedEnName;// 是否需要填写英文姓名
    /**
     * Bound under the lowercase JSON key prePayNoConfirm, unlike the capitalised keys of the other
     * fields.
     */
    public List<String> prePayNoConfirm;

    /**
     * The name in each annotation is the JSON key used when parsing, whatever the Java method name
     * is.
     */
    @JSONField(name = "CancelType")
    public void setCancelType(int cancelType) {
        this.CancelType = cancelType;
    }

    @JSONField(name = "RatePlanId")
    public void setRatePlanId(int ratePlanId) {
        this.RatePlanId = ratePlanId;
    }

    @JSONField(name = "PayType")
    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    @JSONField(name = "PrepayRules")
    public void setPrepayRules(List<PrepayRule> prepayRules) {
        this.PrepayRules = prepayRules;
    }

    @JSONField(name = "Tags")
    public void setTags(List<ProductTagInfo> tags) {
        this.Tags = tags;
    }

    @JSONField(name = "HoldingTimeOptions")
    public void setHoldingTimeOptions(List<HoldingTimeItem> holdingTimeOptions) {
        this.HoldingTimeOptions = holdingTimeOptions;
    }

    @JSONField(name = "PriceInfo")
    public void setPriceInfo(PriceInfo priceInfo) {
        this.PriceInfo = priceInfo;
    }

    @JSONField(name = "SHotelID")
    public void setSHotelID(String SHotelID) {
        this.SHotelID = SHotelID;
    }

    @JSONField(name = "RoomId")
    public void setRoomId(String RoomId) {
        this.RoomId = RoomId;
    }

    @JSONField(name = "PayType")
    public int getPayType() {
        return PayType;
    }

    @JSONField(name = "ProductId")
    public String getProductId() {
        return ProductId;
    }

    @JSONField(name = "IsAvailable")
    public boolean getIsAvailable() {
        return IsAvailable;
    }

    @JSONField(name = "NeedEnName")
    public boolean getNeedEnName() {
        return NeedEnName;
    }

    @JSONField(name = "MinStocks")
    public int getMinStocks() {
        return MinStocks;
    }

    @JSONField(name = "MemberLevel")
    public int getMemberLevel() {
        return MemberLevel;
    }

    @JSONField(name = "ProductName")
    public String getProductName() {
        return ProductName;
    }

    @JSONField(name = "InvoiceMode")
    public int getInvoiceMode() {
        return InvoiceMode;
    }

    /**
     * The JSON key spells MinCheckInRooms with a capital I, unlike the field, and
     * setMinCheckinRooms uses the same key, so reading and writing stay consistent.
     */
    @JSONField(name = "MinCheckInRooms")
    public int getMinCheckinRooms() {
        return MinCheckinRooms;
    }

    @JSONField(name = "HoldingTimeOptions")
    public List<HoldingTimeItem> getHoldingTimeOptions() {
        return HoldingTimeOptions;
    }

    @JSONField(name = "PriceInfo")
    public PriceInfo getPriceInfo() {
        return PriceInfo;
    }

    @JSONField(name = "PrepayRules")
    public List<PrepayRule> getPrepayRules() {
        return PrepayRules;
    }

    @JSONField(name = "Tags")
    public List<ProductTagInfo> getTags() {
        return Tags;
    }

    public int getOnTimeConfirmAmount() {
        return OnTimeConfirmAmount;
    }

    /**
     * 获取RpId
     *
     * @return RpId
     */
    @JSONField(name = "RpId")
    public String getRpId() {
        return RpId;
    }

    /**
     * 获得RoomId
     *
     * @return RoomId
     */
    @JSONField(name = "RoomId")
    public String getRoomId() {
        return RoomId;
    }

    /**
     * 判断是否是立减
     *
     * @return 该房型是否是立减
     */
    public boolean isLijian() {
        return false;
    }

    /**
     * 判断是否是返现
     *
     * @return 该房型是否是返现
     */
    public boolean isFanxian() {
        return false;
    }

    /**
     * 获取红包
     *
     * @return 红包对象
     */
    @JSONField(serialize = false)
    public HotelCoupon getHongbao() {
        return null;
    }

    /**
     * 判断是否有优惠券
     *
     * @return 是否有优惠券
     */
    @JSONField(serialize = false)
    public boolean canUseCoupon() {
        return getCoupon() != null;
    }

    /**
     * 获取优惠券
     *
     * @return 优惠券对象
     */
    @JSONField(serialize = false)
    public HotelCoupon getCoupon() {
        return null;
    }

    /**
     * 获取首晚折扣
     *
     * @return 首晚折扣对象
     */
    @JSONField(serialize = false)
    public HotelDiscount getFirstNightDiscount() {
        return null;
    }

    /**
     * 获取满减促销信息
     *
     * @return 满减促销信息
     */
    @JSONField(serialize = false)
    public ProductPromotionInfo getProductPromotionInfoFullCut() {
        return null;
    }

    /**
     * 获得床型信息
     */
    @JSONField(serialize = false)
    public String getRoomBedType() {
        // Returns the Content of the first non-null entry whose Key is "bed", or an empty string
        // when the list is null, empty or has no such key; roomGroupInfo must already be set
        // through setRoomGroupInfo.
        List<RoomAdditionInfo> infos = getRoomGroupInfo().getAdditionInfoList();
        String roomBedType = "";
        if (infos == null || infos.size() == 0) {
            return "";
        }
        for (RoomAdditionInfo info : infos) {
            if (info != null && "bed".equals(info.Key)) {
                roomBedType = info.Content;
                break;
            }
        }
        return roomBedType;
    }

    /**
     * 判断是否需要汇率转换
     *
     * @return 是否需要汇率转换
     */
    @JSONField(serialize = false)
    public boolean needExchang() {
        // Exchange applies only when the currency is present, differs from "RMB" and has a
        // positive rate; a rate of 0 leaves prices unconverted even for a foreign currency.
        if (getPriceInfo().getCurrency() != null && !"RMB".equals(getPriceInfo().getCurrency()) && getPriceInfo().getExchangeRate() > 0) {
            return true;
        }
        return false;
    }

    @JSONField(serialize = false)
    public int getPriceAfterExchange(double price) {
        // Math.rint rounds half to even before Utils.a sees the value: price 100 at rate 0.9 gives
        // 90.0, and price 10.5 with no exchange gives 10.0.
        return Utils.a(Math.rint((needExchang() ? price * getPriceInfo().getExchangeRate() : price)));
    }

    /**
     * 是否为特惠房
     *
     * @return 是否为特惠房
     */
    @JSONField(serialize = false)
    public boolean isAroundSale() {
        // A tag counts only when it is marked available and its id matches, and the first such tag
        // returns true; the predicates below follow the same pattern with their own ids and,
        // unlike getHuaJia, read Tags without a null check.
        List<ProductTagInfo> tags = getTags();
        for (ProductTagInfo tag : tags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_AROUNDPRICE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否包含电话订积分房标签
     *
     * @return true：包含；false：不包含
     */
    @JSONField(serialize = false)
    public boolean isIsPhoneOnly() {
        List<ProductTagInfo> tags = getTags();
        for (ProductTagInfo tag : tags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_PHONEONLY) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否包含今日特惠
     *
     * @return true：包含；false：不包含
     */
    @JSONField(serialize = false)
    public boolean isIsLastMinutesRoom() {
        List<ProductTagInfo> tags = getTags();
        for (ProductTagInfo tag : tags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_LASTMINUTE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取赠送标签的描述
     *
     * @return 赠送描述，没有时为null
     */
    @JSONField(serialize = false)
    public String getGiftDescription() {
        // A matching gift tag with an empty description is passed over, so a later gift tag with
        // text can still supply the result.
        List<ProductTagInfo> tags = getTags();
        for (ProductTagInfo tag : tags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_GIFT) {
                if (!TextUtils.isEmpty(tag.getDescription())) {
                    return tag.getDescription();
                }
            }
        }
        return null;
    }

    /**
     * 是否包长崔标签
     *
     * @return true：包含；false：不包含
     */
    @JSONField(serialize = false)
    public boolean isLongCui() {
        List<ProductTagInfo> tags = getTags();
        for (ProductTagInfo tag : tags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_LONGCUI) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否包限时标签
     *
     * @return true：包含；false：不包含
     */
    @JSONField(serialize = false)
    public boolean isIsTimeLimit() {
        List<ProductTagInfo> tags = getTags();
        for (ProductTagInfo tag : tags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_TIMELIMIT) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否包含即时确认标签
     *
     * @return true：包含；false：不包含
     */
    @JSONField(serialize = false)
    public boolean isIsOnTimeConfirm() {
        // Decided by the FASTBOOK tag alone, independent of the IsOnTimeConfirm field.
        List<ProductTagInfo> tags = getTags();
        for (ProductTagInfo tag : tags) {
            if (tag.isAvailable() && tag.getId() == PRODUCTTAG_FASTBOOK) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取该房型的门市价，以第一个命中的有效标签为准
     *
     * @return 门市价
     */
    @JSONField(serialize = false)
    public double getHuaJia() {
        // Returns 0 when no tag qualifies, so callers can treat 0 as no list price to show.
        List<ProductTagInfo> tags = getTags();
        if (tags != null && tags.size() > 0) {
            for (ProductTagInfo tag : tags) {
                if (tag.isAvailable()) {
                    // Example: for an available LASTMINUTE tag with average 300 and original 400,
                    // the method returns 400; with average 400 the break leaves only the switch,
                    // and the loop goes on to the next tag.
                    switch (tag.getId()) {
                        case PRODUCTTAG_LASTMINUTE:
                        case PRODUCTTAG_HALFPRICE:
                        case PRODUCTTAG_TIMELIMIT: {
                            if (getPriceInfo().getAveragePrice() < getPriceInfo().getOriginalPrice()) {
                                return getPriceInfo().getOriginalPrice();
                            }
                            break;
                        }
                        // LONGCUI compares against its own original price field instead of the
                        // general original price.
                        case PRODUCTTAG_LONGCUI: {
                            if (getPriceInfo().getAveragePrice() < getPriceInfo().getLongCuiOriginalPrice()) {
                                return getPriceInfo().getLongCuiOriginalPrice();
                            }
                            break;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 获取该房型的人民币门市价，以第一个命中的有效标签为准
     *
     * @return 人民币门市价
     */
    @JSONField(serialize = false)
    public double getHuaJiaRmb() {
        // Mirrors getHuaJia on the RMB price fields and adds a FULLCUT case.
        List<ProductTagInfo> tags = getTags();
        if (tags != null && tags.size() > 0) {
            for (ProductTagInfo tag : tags) {
                if (tag.isAvailable()) {
                    switch (tag.getId()) {
                        case PRODUCTTAG_LASTMINUTE:
                        case PRODUCTTAG_HALFPRICE:
                        case PRODUCTTAG_TIMELIMIT: {
                            if (getPriceInfo().getAveragePriceRmb() < getPriceInfo().getOriginalPriceRmb()) {
                                return getPriceInfo().getOriginalPriceRmb();
                            }
                            break;
                        }
                        case PRODUCTTAG_LONGCUI: {
                            if (getPriceInfo().getAveragePriceRmb() < getPriceInfo().getLongCuiOriginalPriceRmb()) {
                                return getPriceInfo().getLongCuiOriginalPriceRmb();
                            }
                            break;
                        }
                        // Compares the full-cut subtotal with the RMB original; when the test
                        // fails, control runs into default and leaves the switch, so the loop
                        // moves to the next tag.
                        case PRODUCTTAG_FULLCUT: {
                            if (getPriceInfo().getAveragePriceSubTotal() < getPriceInfo().getOriginalPriceRmb()) {
                                return getPriceInfo().getOriginalPriceRmb();
                            }
                        }
                        default:
                            break;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 获取预付不确认信息
     *
     * @return 预付不确认信息
     */
    @JSONField(name = "prePayNoConfirm")
    public List<String> getPrePayNoConfirm() {
        return prePayNoConfirm;
    }

    public String getImmediatelyPrompt() {
        return ImmediatelyPrompt;
    }

    @JSONField(name = "ImmediatelyPrompt")
    public void setImmediatelyPrompt(String immediatelyPrompt) {
        this.ImmediatelyPrompt = immediatelyPrompt;
    }

    /**
     * 获取该房型是否为预付房型
     *
     * @return 该房型是否为预付房型
     */
    @JSONField(serialize = false)
    public boolean isPrepayRoom() {
        // Any PayType other than 1, including unknown values, counts as pay at hotel.
        if (PayType == PAYTYPE_PREPAY) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取房间总价 = 人民币总价*间数
     *
     * @return 总价(人民币)
     */
    @JSONField(serialize = false)
    public double getRoomTotalPriceRmb(int roomCount) {
        // Example: TotalPriceRmb 450.5 for 2 rooms gives 901.0, which is passed to MathUtils.a
        // with 2.
        double x = getPriceInfo().TotalPriceRmb * roomCount;
        return MathUtils.a(x, 2);
    }

    /**
     * 获取房间总价 = 总价*间数
     *
     * @return 总价
     */
    @JSONField(serialize = false)
    public double getRoomTotalPrice(int roomCount) {
        double x = getPriceInfo().TotalPrice * roomCount;
        return MathUtils.a(x, 2);
    }

    /**
     * 获取房间首日价格 = 首日价*间数
     *
     * @return 首日价格
     */
    @JSONField(serialize = false)
    public double getRoomFirstDayPrice(int roomCount) {
        double x = getPriceInfo().FirstDayPrice * roomCount;
        return MathUtils.a(x, 2);
    }

    /**
     * 获得该房型的小计 double
     *
     * @return double
     */
    @JSONField(serialize = false)
    public double getFullCutRoomTotalPriceRmb(int roomCount, int days) {
        // Multiplies by both room count and nights. Example: subtotal 200 for 2 rooms and 3 nights
        // gives 1200.0 before MathUtils.a.
        double x = getPriceInfo().AveragePriceSubTotal * roomCount * days;
        return MathUtils.a(x, 2);
    }

    /**
     * 获得该房型的原价 double
     *
     * @return double
     */
    @JSONField(serialize = false)
    public double getFullCutRoomOriginalPriceRmb(int roomCount) {
        // Takes the per-night RMB original and does not multiply by nights, unlike
        // getFullCutRoomTotalPriceRmb.
        double x = getPriceInfo().getOriginalPriceRmb() * roomCount;
        return MathUtils.a(x, 2);
    }

    /**
     * 获取该房型是否是担保房
     *
     * @return 是/否
     */
    @JSONField(serialize = false)
    public boolean needVouch() {
        // Answers before a room count or arrival time is chosen: a guarantee with neither
        // condition always applies, and the conditional cases are judged with default choices.
        if (vouchSet == null) {
            return false;
        }
        if (!vouchSet.IsRoomCountVouch && !vouchSet.IsArriveTimeVouch) {
            return true;
        }
        // With no count chosen yet the check uses one room, so a threshold of 1 or less already
        // requires a guarantee while a threshold of 2 does not.
        if (vouchSet.IsRoomCountVouch && 1 >= vouchSet.RoomCount) {// 未选择间数之前，默认按照一间算
            return true;
        }
        // The first arrival option stands in for the unchosen arrival time; an empty list leaves
        // the answer false here.
        if (vouchSet.IsArriveTimeVouch && HoldingTimeOptions != null && HoldingTimeOptions.size() >= 1) {
            if (HoldingTimeOptions.get(0).NeedVouch) {// 未选择抵店之前，默认按照第一个选择为准
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the guarantee amount in local currency for arrival option selectTime and roomCount
     * rooms, testing prepay, then a missing vouchSet, then an unconditional guarantee, the
     * room-count threshold and finally the arrival time.
     */
    @JSONField(serialize = false)
    public double getVouchMoneyByArriveTime(int selectTime, int roomCount) {

        if (PayType == PAYTYPE_PREPAY) {
            return getRoomTotalPrice(roomCount);
        }
        if (vouchSet == null) {
            return 0D;
        }
        // A VouchMoneyType other than 1 or 2 falls through both branches, and since neither flag
        // is set the later checks fail, so the result is 0.
        if (!vouchSet.IsRoomCountVouch && !vouchSet.IsArriveTimeVouch) {
            if (vouchSet.VouchMoneyType == 1) {// 首日
                return getRoomFirstDayPrice(roomCount);
            } else if (vouchSet.VouchMoneyType == 2) {// 全额
                return getRoomTotalPrice(roomCount);
            }
        }

        // Reaching the room-count threshold charges the first night (VouchMoneyType 1) or the full
        // total. This is tested before the arrival-time rule.
        if (vouchSet.IsRoomCountVouch && roomCount >= vouchSet.RoomCount) {
            // Here any type other than 1, not just 2, charges the full total.
            return vouchSet.VouchMoneyType == 1 ? getRoomFirstDayPrice(roomCount) : getRoomTotalPrice(roomCount);
        }

        // Example: threshold 3 with 2 rooms skips the count rule; if option selectTime needs a
        // guarantee and the type is 1, the result is the first-day price for 2 rooms.
        if (vouchSet.IsArriveTimeVouch) {
            if (HoldingTimeOptions == null || HoldingTimeOptions.size() < 1) {// 担保房型所有返回均为空的时候按全额处理
                return getRoomTotalPrice(roomCount);
            } else if (HoldingTimeOptions.get(selectTime).NeedVouch) {
                if (vouchSet.VouchMoneyType == 1) {// 首日
                    return getRoomFirstDayPrice(roomCount);
                } else if (vouchSet.VouchMoneyType == 2) {// 全额
                    return getRoomTotalPrice(roomCount);
                }
            }
        }

        return 0D;
    }

    /**
     * Follows the same decision order as getVouchMoneyByArriveTime on RMB figures, computing the
     * first-day RMB amount inline from FirstDayPriceRmb because no RMB first-day helper exists.
     */
    @JSONField(serialize = false)
    public double getVouchMoneyRmbByArriveTime(int selectTime, int roomCount) {
        if (PayType == PAYTYPE_PREPAY) {
            return getRoomTotalPriceRmb(roomCount);
        }
        if (vouchSet == null) {
            return 0D;
        }
        if (!vouchSet.IsRoomCountVouch && !vouchSet.IsArriveTimeVouch) {
            if (vouchSet.VouchMoneyType == 1) {// 首日
                return MathUtils.a(getPriceInfo().FirstDayPriceRmb * roomCount, 2);
            } else if (vouchSet.VouchMoneyType == 2) {// 全额
                return getRoomTotalPriceRmb(roomCount);
            }
        }

        if (vouchSet.IsRoomCountVouch && roomCount >= vouchSet.RoomCount) {
            return vouchSet.VouchMoneyType == 1 ? MathUtils.a(getPriceInfo().FirstDayPriceRmb * roomCount, 2) : getRoomTotalPriceRmb(roomCount);
        }

        if (vouchSet.IsArriveTimeVouch) {
            if (HoldingTimeOptions == null || HoldingTimeOptions.size() < 1) {// 担保房型所有返回均为空的时候按全额处理
                return getRoomTotalPriceRmb(roomCount);
            } else if (HoldingTimeOptions.get(selectTime).NeedVouch) {
                if (vouchSet.VouchMoneyType == 1) {// 首日
                    return MathUtils.a(getPriceInfo().FirstDayPriceRmb * roomCount, 2);
                } else if (vouchSet.VouchMoneyType == 2) {// 全额
                    return getRoomTotalPriceRmb(roomCount);
                }
            }
        }

        return 0D;
    }

    /**
     * True only when the count rule is enabled and num reaches the threshold: with RoomCount 3,
     * num 3 gives true and num 2 gives false.
     */
    @JSONField(serialize = false)
    public boolean isRoomCountVouch(int num) {
        if (vouchSet == null) {
            return false;
        }
        if (vouchSet.IsRoomCountVouch && num >= vouchSet.RoomCount) {
            return true;
        }
        return false;
    }

    /**
     * True for a guarantee that depends on neither room count nor arrival time, the same case that
     * makes needVouch return true without further checks.
     */
    @JSONField(serialize = false)
    public boolean isNoContidionVouch() {
        if (vouchSet == null) {
            return false;
        }
        if (!vouchSet.IsArriveTimeVouch && !vouchSet.IsRoomCountVouch) {
            return true;
        }
        return false;
    }

    /**
     * 获得所属的房型组信息
     *
     * @return RoomGroupInfo类
     */
    @JSONField(serialize = false)
    public RoomGroupInfo getRoomGroupInfo() {
        // Null until setRoomGroupInfo is called, since the field has no JSON key to fill it.
        return roomGroupInfo;
    }

    @JSONField(serialize = false)
    public void setRoomGroupInfo(RoomGroupInfo roomGroupInfo) {
        this.roomGroupInfo = roomGroupInfo;
    }

    /**
     * 所属的房型组信息,不生成JSON
     */
    @JSONField(serialize = false)
    private RoomGroupInfo roomGroupInfo;

    /**
     * 是否为满减房间
     */
    @JSONField(name = "IsFullCutRoom")
    public boolean isFullCutRoom() {
        return isFullCutRoom;
    }

    /**
     * 设置是否为满减房间
     *
     * @param isFullCutRoom 是否为满减房间
     */
    @JSONField(name = "IsFullCutRoom")
    public void setFullCutRoom(boolean isFullCutRoom) {
        this.isFullCutRoom = isFullCutRoom;
    }

    /**
     * 是否为首日半价房间
     *
     * @return 是否首日半价
     */
    @JSONField(name = "IsFirstTimeHalf")
    public boolean isFirstTimeHalf() {
        return isFirstTimeHalf;
    }

    /**
     * 设置是否为首日半价房间
     *
     * @param isFirstTimeHalf 是否为首日半价
     */
    @JSONField(name = "IsFirstTimeHalf")
    public void setFirstTimeHalf(boolean isFirstTimeHalf) {
        this.isFirstTimeHalf = isFirstTimeHalf;
    }

    /**
     * 折扣率
     */
    @JSONField(name = "DiscountPercent")
    public int getDiscountPercent() {
        return discountPercent;
    }

    /**
     * 折扣率
     *
     * @param discountPercent 折扣率
     */
    @JSONField(name = "DiscountPercent")
    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    /**
     * 设置满减标签
     *
     * @param fullCutRoomTag 满减标签
     */
    @JSONField(name = "FullCutRoomTag")
    public void setFullCutRoomTag(String fullCutRoomTag) {
        this.fullCutRoomTag = fullCutRoomTag;
    }

    /**
     * 满减的标签
     *
     * @return 满减的标签
     */
    @JSONField(name = "FullCutRoomTag")
    public String getFullCutRoomTag() {
        return fullCutRoomTag;
    }

    /**
     * 获取首日半价标签
     *
     * @return 首日半价标签
     */
    @JSONField(name = "FirstTimeHalfTag")
    public String getFirstTimeHalfTag() {
        return firstTimeHalfTag;
    }

    /**
     * 设置首日半价标签
     */
    @JSONField(name = "FirstTimeHalfTag")
    public void setFirstTimeHalfTag(String firstTimeHalfTag) {
        this.firstTimeHalfTag = firstTimeHalfTag;
    }

    /**
     * 获取满减信息
     *
     * @return 满减信息
     */
    @JSONField(name = "FullCutDesc")
    public FullCutDesc getFullCutDesc() {
        return fullCutDesc;
    }

    /**
     * 设置满减信息
     *
     * @param fullCutDesc 满减信息
     */
    @JSONField(name = "FullCutDesc")
    public void setFullCutDesc(FullCutDesc fullCutDesc) {
        this.fullCutDesc = fullCutDesc;
    }

    private boolean isFullCutRoom;
    private String fullCutRoomTag;

    private FullCutDesc fullCutDesc;

    private boolean isFirstTimeHalf;
    private String firstTimeHalfTag;

    //折扣率
    private int discountPercent;

    /**
     * 是否可预订
     *
     * @return 是/否
     */
    @JSONField(serialize = false)
    public boolean isRoomAvailable() {
        // Bookable only when IsAvailable is set and MinCheckinRooms lies in 1 to 10: 0 or 11 gives
        // false even for an available room.
        if (IsAvailable == true && MinCheckinRooms > 0 && MinCheckinRooms <= 10) {
            return true;
        }
        return false;
    }

    @JSONField(name = "ProductId")
    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    @JSONField(name = "IsAvailable")
    public void setIsAvailable(boolean IsAvailable) {
        this.IsAvailable = IsAvailable;
    }

    @JSONField(name = "NeedEnName")
    public void setNeedEnName(boolean needEnName) {
        this.NeedEnName = needEnName;
    }

    @JSONField(name = "MinStocks")
    public void setMinStocks(int MinStocks) {
        this.MinStocks = MinStocks;
    }

    @JSONField(name = "MemberLevel")
    public void setMemberLevel(int memberLevel) {
        this.MemberLevel = memberLevel;
    }

    @JSONField(name = "ProductName")
    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    @JSONField(name = "InvoiceMode")
    public void setInvoiceMode(int InvoiceMode) {
        this.InvoiceMode = InvoiceMode;
    }

    @JSONField(name = "MinCheckInRooms")
    public void setMinCheckinRooms(int MinCheckinRooms) {
        this.MinCheckinRooms = MinCheckinRooms;
    }

    @JSONField(name = "Promotions")
    public List<HotelCoupon> getPromotions() {
        return Promotions;
    }

    @JSONField(name = "Promotions")
    public void setPromotions(List<HotelCoupon> Promotions) {
        this.Promotions = Promotions;
    }

    @JSONField(name = "Visible")
    public boolean isVisible() {
        return Visible;
    }

    @JSONField(name = "Visible")
    public void setVisible(boolean visible) {
        Visible = visible;
    }

    @JSONField(name = "OnTimeConfirmAmount")
    public void setOnTimeConfirmAmount(int onTimeConfirmAmount) {
        this.OnTimeConfirmAmount = onTimeConfirmAmount;
    }

    /**
     * Binds the capitalised JSON key VouchSet to the lowercase vouchSet field that the guarantee
     * methods read.
     */
    @JSONField(name = "VouchSet")
    public void setVouchSet(VouchSet vouchSet) {
        this.vouchSet = vouchSet;
    }

    @JSONField(name = "VouchSet")
    public VouchSet getVouchSet() {
        return this.vouchSet;
    }

    @JSONField(name = "prePayNoConfirm")
    public void setPrePayNoConfirm(List<String> prePayNoConfirm) {
        this.prePayNoConfirm = prePayNoConfirm;
    }

    @JSONField(name = "VouchAdded")
    public void setVouchAdded(VouchAddedInfo info) {
        this.VouchAdded = info;
    }

    @JSONField(name = "VouchAdded")
    public VouchAddedInfo getVouchAdded() {
        return this.VouchAdded;
    }

}
