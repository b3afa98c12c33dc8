/*
 * Holds a hotel order request that the client fills field by field and that fastjson turns into
 * JSON. Getters carrying @JSONField names set the JSON keys. The two dates are exposed as
 * formatted strings rather than Calendar objects. Members marked serialize = false stay on the
 * object for local use and add no key. Header and both dates are rebuilt on read when they are
 * null. The price and coupon helpers near the end read RoomInfo and SelectedCoupons, so those must
 * be set before the helpers are called.
 */
package com.qualerel.android.module.webapp.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.dp.android.elong.AppConstants;
import com.velralio.payment.entity.CreditCardInfo;
import com.velralio.utils.CalendarUtils;
import com.qualerel.android.module.webapp.utils.Utils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class HotelOrderSubmitParam implements Serializable {

    public static final String TAG = "HotelOrderSubmitParam";

    private static final long serialVersionUID = 1L;

    /**
     * Codes for VouchSetType; whichever one a caller stores is sent unchanged under the
     * VouchSetType key.
     */
    public static final int VOUCHSET_TYPE_CREDITCARD = 1;
    public static final int VOUCHSET_TYPE_UNION_ALIPAYWAP = 2;
    public static final int VOUCHSET_TYPE_WEIXIN = 5;
    public static final int VOUCHSET_TYPE_ALIPAYCLIENT = 7;

    /**
     * ---------------基本属性部分---------------
     */
    // 请求头对象
    public RequestHeader Header = Utils.createHeader();
    // 当前请求的AppType
    public int AppType = 3;

    /**
     * ---------------下单部分---------------
     */
    // 用户卡号
    public long CardNo = 0;
    /**
     * serialize = false keeps CityName out of the request body; it remains readable on the object
     * for local use.
     */
    @JSONField(serialize = false)
    public String CityName = "";
    // 所选城市与定位城市对应的距离
    public String DistanceFromHotelWhenBooking;

    // 订单号
    public long OrderNo;

    // 入住日期
    public Calendar ArriveDate = CalendarUtils.getCalendarInstance();
    // 离店日期
    public Calendar LeaveDate = CalendarUtils.getCalendarInstance();
    // 房间晚数
    public int RoomNight;
    // 订单的总价
    public double TotalPrice;
    // 币种
    public String Currency;
    // 入住人姓名
    public List<String> GuestNames;
    /**
     * Sent under Subject through getSubject; Body, declared further down among the getters, is
     * sent beside it under Body.
     */
    public String Subject;
    // 住客类型
    public String GuestType;

    // 下单城市
    public String CityWhenBooking;
    // 直销返回地址
    public String ReturnUrl;

    // 联系人名字
    public String ConnectorName;
    // 会员邮箱
    public String ConnectorEmail;
    // 会员手机
    public String ConnectorMobile;

    // 扩展字段
    public String ExtendDespField;
    // 扩展字段
    public int ExtendByteField;

    // hotelid
    public String HotelId = "";
    // 酒店名称
    public String HotelName = "";
    // RoomTypeId
    public String RoomTypeId = "";
    // 房型名称
    public String RoomTypeName = "";
    // 价格计划Id
    public int RatePlanID = 0;
    // 定房数量
    public int RoomCount = 1;
    // 协同易订 是否五星房 true：是五星房 false：非五星房
    private boolean IsFiveToOneHotel = false;
    // 协同易订 五星房提示描述 否则为空
    @JSONField(serialize = false)
    public String FiveToOneHotelDesc = "";
    // 是否发票
    public boolean IsNeedInvoice;
    // 信用卡信息
    public CreditCardInfo CreditCard;
    // 现金券
    public double CashAmount;

    /**
     * The arrival window bounds are sent as plain strings under their own names, and no format or
     * ordering between them is checked here.
     */
    public String ArriveTimeEarly;
    public String ArriveTimeLate;
    /**
     * This annotation applies to star, the field after the comment line, so star is not
     * serialized; the same pattern excludes Latitude and Longitude below.
     */
    @JSONField(serialize = false)
    // 星级
    public int star;
    @JSONField(serialize = false)
    // 纬度
    public double Latitude;
    @JSONField(serialize = false)
    //经度
    public double Longitude;
    // 酒店代码
    public String SupplierCardNo;

    public CustomerInvoice CustomerInvoice;// 发票对象
    /**
     * The description stays local while CancelUrl, two lines down, is sent through getCancelUrl.
     */
    @JSONField(serialize = false)
    public String CancelDescription; // 取消政策描述
    public String CancelUrl;// 取消政策连接
    @JSONField(serialize = false)
    public boolean IsPrimeRoom;// 是否Prime房

    /**
     * ---------------支付部分---------------
     */
    public int PayType;// 支付类型：预付或者前台支付
    public String NotesToHotel; // 给酒店留言
    public String NotesToElong; // 给平台留言
    public int VouchSetType;// 担保类型，见VOUCHSET_TYPE_*常量
    /**
     * Like every serialize = false member here, orderEntrance travels with the object but never
     * appears in the JSON.
     */
    @JSONField(serialize = false)
    public int orderEntrance; // 来源
    public double VouchMoney;// 信用卡担保时只需要传入需要支付的担保金额

    /**
     * Starts from AppConstants.hotelGeneralType unless a caller replaces it.
     */
    public String pageOpenEvent = AppConstants.hotelGeneralType;

    /**
     * Private, so it reaches JSON only through isAllowMorePsn and setIsAllowMorePsn, which map it
     * to the capitalised key IsAllowMorePsn.
     */
    private boolean isAllowMorePsn = false; // 是否允许多入住人

    public List<HotelDiscountItem> selectedhotelDiscounts; // 接口商选中的优惠信息

    public HotelDiscount hotelDiscount;// 酒店折扣 多享立减参数

    public int IsBookingFromApartmentChannel; // 是否公寓渠道预订 0：普通酒店 1：公寓渠道

    /**
     * 优惠券部分
     */
    public List<CouponItem> SelectedCoupons;// 使用优惠券
    public List<HongbaoItem> SelectedHongbaos;// 使用红包
    public ProductPromotionInfo FullCutPromotion;// 满减活动
    public HotelCoupon UseCoupon;// 代金券 金额币种
    public int CouponProductID;// productid
    @JSONField(serialize = false)
    public int promotionType;// 满减活动type
    // 端内用
    @JSONField(serialize = false)
    public Room RoomInfo;

    public boolean IsAroundSale;//是否周边游产品券

    public HotelCoupon HotelHongbao; // 酒店红包

    public String ticketDesc; //投筒提示信息

    /**
     * Moves the default LeaveDate one calendar day past creation time, so a new order spans one
     * night; Calendar.add rolls the last day of a month into the first of the next.
     */
    public HotelOrderSubmitParam() {
        LeaveDate.add(Calendar.DATE, 1);
    }

    @JSONField(name = "IsNeedInvoice")
    public boolean isNeedInvoice() {
        return IsNeedInvoice;
    }

    /**
     * A null ArriveDate is replaced with the current time before formatting, so reading this value
     * can also write the field; the string shape comes from Utils.formatDate.
     */
    @JSONField(name = "ArriveDate")
    public String getArriveDate() {
        if (ArriveDate == null) {
            ArriveDate = CalendarUtils.getCalendarInstance();
        }
        return Utils.formatDate(ArriveDate);
    }

    /**
     * The null fallback is the current time plus one day, computed on its own and not from
     * ArriveDate.
     */
    @JSONField(name = "LeaveDate")
    public String getLeaveDate() {
        if (LeaveDate == null) {
            LeaveDate = CalendarUtils.getCalendarInstance();
            LeaveDate.add(Calendar.DATE, 1);
        }
        return Utils.formatDate(LeaveDate);
    }

    @JSONField(name = "RoomCount")
    public int getRoomCount() {
        return RoomCount;
    }

    @JSONField(name = "TotalPrice")
    public double getTotalPrice() {
        return TotalPrice;
    }

    /**
     * Reads Body, a public field declared after these getters rather than with the other fields.
     */
    @JSONField(name = "Body")
    public String getBody() {
        return Body;
    }

    @JSONField(name = "Subject")
    public String getSubject() {
        return Subject;
    }

    @JSONField(name = "GuestType")
    public String getGuestType() {
        return GuestType;
    }


    @JSONField(name = "CashAmount")
    public double getCashAmount() {
        return CashAmount;
    }

    public String Body;

    @JSONField(name = "ReturnUrl")
    public String getReturnUrl() {
        return ReturnUrl;
    }

    @JSONField(name = "CancelUrl")
    public String getCancelUrl() {
        return CancelUrl;
    }

    @JSONField(name = "CardNo")
    public long getCardNo() {
        return CardNo;
    }

    @JSONField(name = "CreditCard")
    public CreditCardInfo getCreditCard() {
        return CreditCard;
    }

    @JSONField(name = "ConnectorName")
    public String getConnectorName() {
        return ConnectorName;
    }

    @JSONField(name = "ConnectorEmail")
    public String getConnectorEmail() {
        return ConnectorEmail;
    }

    @JSONField(name = "ConnectorMobile")
    public String getConnectorMobile() {
        return ConnectorMobile;
    }

    @JSONField(name = "NotesToHotel")
    public String getNotesToHotel() {
        return NotesToHotel;
    }

    @JSONField(name = "NotesToElong")
    public String getNotesToElong() {
        return NotesToElong;
    }

    @JSONField(name = "SelectedCoupons")
    public List<CouponItem> getSelectedCoupons() {
        return SelectedCoupons;
    }

    /**
     * Rebuilds the header with Utils.createHeader when it has been set to null, so serialization
     * gets a fresh header instead of a null one.
     */
    @JSONField(name = "Header")
    public RequestHeader getHeader() {
        if (Header == null) {
            Header = Utils.createHeader();
        }
        return Header;
    }

    @JSONField(name = "AppType")
    public int getAppType() {
        return AppType;
    }

    @JSONField(name = "CityWhenBooking")
    public String getCityWhenBooking() {
        return CityWhenBooking;
    }

    @JSONField(name = "CityWhenBooking")
    public void setCityWhenBooking(final String cityWhenBooking) {
        CityWhenBooking = cityWhenBooking;
    }

    @JSONField(name = "ExtendDespField")
    public String getExtendDespField() {
        return ExtendDespField;
    }

    @JSONField(name = "ExtendByteField")
    public int getExtendByteField() {
        return ExtendByteField;
    }

    @JSONField(name = "RatePlanID")
    public int getRatePlanID() {
        return RatePlanID;
    }

    @JSONField(name = "HotelId")
    public String getHotelId() {
        return HotelId;
    }

    @JSONField(name = "RoomTypeId")
    public String getRoomTypeId() {
        return RoomTypeId;
    }

    @JSONField(name = "CouponProductID")
    public int getCouponProductID() {
        return CouponProductID;
    }

    @JSONField(name = "hotelDiscount")
    public HotelDiscount getHotelDiscount() {
        return hotelDiscount;
    }

    @JSONField(name = "hotelDiscount")
    public void setHotelDiscount(HotelDiscount hotelDiscount) {
        this.hotelDiscount = hotelDiscount;
    }

    @JSONField(name = "HotelHongbao")
    public HotelCoupon getHotelHongbao() {
        return HotelHongbao;
    }

    @JSONField(name = "HotelHongbao")
    public void setHotelHongbao(HotelCoupon hotelHongbao) {
        this.HotelHongbao = hotelHongbao;
    }

    /**
     * Publishes UseCoupon under the key HotelCoupon, so the JSON key differs from the field name.
     */
    @JSONField(name = "HotelCoupon")
    public HotelCoupon getHotelCoupon() {
        return UseCoupon;
    }

    /**
     * The accessor names differ from the field, but both the getter and the setter map to the
     * FullCutPromotion key.
     */
    @JSONField(name = "FullCutPromotion")
    public ProductPromotionInfo getFullCutProductPromotionInfo() {
        return FullCutPromotion;
    }


    @JSONField(name = "FullCutPromotion")
    public void setFullCutProductPromotionInfo(ProductPromotionInfo fullCutPromotion) {
        this.FullCutPromotion = fullCutPromotion;
    }

    @JSONField(name = "Currency")
    public String getCurrency() {
        return Currency;
    }

    @JSONField(name = "GuestNames")
    public List<String> getGuestNames() {
        return GuestNames;
    }

    @JSONField(name = "ArriveTimeEarly")
    public String getArriveTimeEarly() {
        return ArriveTimeEarly;
    }

    @JSONField(name = "ArriveTimeLate")
    public String getArriveTimeLate() {
        return ArriveTimeLate;
    }

    @JSONField(name = "PayType")
    public int getPayType() {
        return PayType;
    }

    @JSONField(name = "VouchMoney")
    public double getVouchMoney() {
        return VouchMoney;
    }

    @JSONField(name = "SupplierCardNo")
    public String getSupplierCardNo() {
        return SupplierCardNo;
    }

    @JSONField(name = "CustomerInvoice")
    public CustomerInvoice getCustomerInvoice() {
        return CustomerInvoice;
    }

    @JSONField(name = "VouchSetType")
    public int getVouchSetType() {
        return VouchSetType;
    }

    /**
     * A PayType of 1 counts as prepaid; any other value, including the default 0, returns false,
     * and serialize = false keeps this derived flag out of the JSON.
     */
    @JSONField(serialize = false)
    public boolean isPrepayRoom() {
        return PayType == 1;
    }

    /**
     * The method name does not follow the get or is prefix convention, so the annotation is what
     * ties it to the IsFiveToOneHotel key.
     */
    @JSONField(name = "IsFiveToOneHotel")
    public boolean IsFiveToOneHotel() {
        return IsFiveToOneHotel;
    }

    @JSONField(name = "IsFiveToOneHotel")
    public void setIsFiveToOneHotel(boolean isFiveToOneHotel) {
        IsFiveToOneHotel = isFiveToOneHotel;
    }

    @JSONField(name = "IsAllowMorePsn")
    public boolean isAllowMorePsn() {
        return isAllowMorePsn;
    }

    @JSONField(name = "IsAllowMorePsn")
    public void setIsAllowMorePsn(boolean isAllowMorePsn) {
        this.isAllowMorePsn = isAllowMorePsn;
    }

    /**
     * Both branches call into RoomInfo, so it must be set first. A full-cut room is priced from
     * RoomCount and RoomNight; for any other room only RoomCount is passed, and RoomNight has no
     * effect.
     */
    public double getTotalPriceRmb() {
        if (RoomInfo.isFullCutRoom()) {
            // 满减房计费天数等于入住天数.
            return RoomInfo.getFullCutRoomTotalPriceRmb(RoomCount, RoomNight);
        } else {
            return RoomInfo.getRoomTotalPriceRmb(RoomCount);
        }
    }

    @JSONField(name = "selectedhotelDiscounts")
    public List<HotelDiscountItem> getSelectedhotelDiscounts() {
        return selectedhotelDiscounts;
    }

    @JSONField(name = "selectedhotelDiscounts")
    public void setSelectedhotelDiscounts(List<HotelDiscountItem> selectedhotelDiscounts) {
        this.selectedhotelDiscounts = selectedhotelDiscounts;
    }

    @JSONField(name = "IsAroundSale")
    public boolean isIsAroundSale() {
        return IsAroundSale;
    }

    private boolean IsNeedForceCreateRepeatOrder;

    public boolean isIsNeedForceCreateRepeatOrder() {
        return IsNeedForceCreateRepeatOrder;
    }

    public void setIsNeedForceCreateRepeatOrder(boolean IsNeedForceCreateRepeatOrder) {
        this.IsNeedForceCreateRepeatOrder = IsNeedForceCreateRepeatOrder;
    }

    /**
     * Only the first selected coupon counts: values [20, 50] give 20, while [0, 50] give 0 because
     * isUseCoupon rejects a first value that is not positive.
     */
    @JSONField(serialize = false)
    public int getUsedCouponValue() {
        return isUseCoupon() ? SelectedCoupons.get(0).CouponValue : 0;
    }

    /**
     * False for a null list, an empty list or a first coupon value of zero or less; entries after
     * the first are never inspected.
     */
    @JSONField(serialize = false)
    public boolean isUseCoupon() {
        return SelectedCoupons != null && SelectedCoupons.size() > 0 && SelectedCoupons.get(0).CouponValue > 0;
    }

    @JSONField(name = "DistanceFromHotelWhenBooking")
    public String getDistanceFromHotelWhenBooking() {
        return DistanceFromHotelWhenBooking;
    }

    @JSONField(name = "DistanceFromHotelWhenBooking")
    public void setDistanceFromHotelWhenBooking(String distanceFromHotelWhenBooking) {
        DistanceFromHotelWhenBooking = distanceFromHotelWhenBooking;
    }

    private String TraceIdForOrder;

    public String getTraceIdForOrder() {
        return TraceIdForOrder;
    }

    public void setTraceIdForOrder(String traceIdForOrder) {
        TraceIdForOrder = traceIdForOrder;
    }

}
