package com.velralio.hotel.entity;

import com.velralio.hotel.request.ExtraCouponItem;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.velralio.myelong.usermanager.User;
import java.util.UUID;

public class HotelOrderSubmitParam implements Serializable {
    private int activityType;
    private ArrayList<AdditionProduct> additionProducts;
    public Calendar ArriveDate;
    public String ArriveTimeEarly;
    public String ArriveTimeLate;
    public String ArriveTimeLateShow;
    private String bonusId;
    public String bottomUrl;
    private HotelOrderSubmitParam.CanBeExtendedInfo canBeExtendedInfo;
    public String CancelDescription;
    public double CashAmount;
    public boolean chooseDiscountCard;
    public String cityId;
    public String CityID;
    public String CityName;
    private String cityWhenBooking;
    public boolean cLongProduct;
    public String commentDes;
    public String commentPoint;
    public BigDecimal commentScore;
    public ArrayList<Object> commonDirectDiscounts;
    public String ConnectorEmail;
    private String connectorIdCard;
    public String ConnectorMobile;
    public String ConnectorName;
    private HotelOrderContinueInfo continueInfo;
    public short countriesBelong;
    public double couponUsable;
    private boolean creditAuthorized;
    private double ctripDiscountMoney;
    private String ctripOrderPriceChangeInfo;
    private List<DayCtripPromotion> ctripPromotionPriceInfo;
    public String ctripTags;
    public String Currency;
    public int derivativeType;
    public WeChatDiscountCard.WeChatDiscountCardInfo discountCardInfo;
    public String discountMoney;
    public String DiscountPromotionInfo;
    public String DistanceFromHotelWhenBooking;
    public int ecpType;
    private String ehCouponActivityId;
    private List<EquityItem> equityItemList;
    public String expectAddMileage;
    private ArrayList<ExtraCouponItem> extraCouponItems;
    public int extraCouponMemberType;
    public BigDecimal feeAmount;
    public long flags;
    public boolean freeMileageEntitlement;
    private String groupProductUsePromotions;
    public List<String> GuestNames;
    public String guests;
    public String GuestType;
    public ArrayList<HotelOrderGuest> Gutests;
    public boolean hasGiftPackage;
    public HotelOrderSubmitParam.Header Header;
    public String highestDiscountId;
    public String HotelAdress;
    private HotelFillinInfo hotelFillinInfo = new HotelFillinInfo();
    public String HotelId;
    private LatAndLonInfo hotelLatAndLong;
    public String HotelName;
    private InternationalInfo interInfo;
    public InvoiceCustomerInfo invoiceCustomerInfo;
    private boolean isAllowMorePsn;
    public boolean IsAroundSale;
    public int IsBookingFromApartmentChannel;
    public boolean isCheckFreeRoom;
    public boolean isClickNoShare;
    public boolean isCollection;
    private boolean isFiveToOneHotel;
    public boolean IsMaJiaProduct;
    private boolean isNeedForceCreateRepeatOrder;
    public boolean IsNeedInvoice;
    public boolean isNeedPreInvoice;
    private boolean isNotShowPriceDetail;
    public boolean IsPrimeRoom;
    public int isRecRP;
    private boolean isrightNowArray;
    private LatAndLonInfo latAndLonInfo;
    public String Latitude;
    public Calendar LeaveDate;
    public String Longitude;
    public String MaJiaPolicyID;
    public String memberGradeId;
    public String memberGradeName;
    public String newCancelRuleDesc;
    public String NotesToElong;
    public String NotesToHotel;
    public NotRecommendAdditionPro notRecommendAdditionPro;
    public int orderEntrance;
    private List<OrderInsuranceInfo> orderInsuranceInfo;
    private String orderTraceId;
    public String pageOpenEvent;
    public int pageType;
    private String passthroughInfo;
    private double payAmount;
    public int paymentFlowType;
    public int PayType;
    private String phone;
    public String positionFailedReason;
    public String productId;
    public int promotionType;
    public List<String> qunarArriveTime;
    public int RatePlanID;
    public String rechargeTicketsData;
    public String ResaleSrcOrderId;
    public int RoomCount;
    public RoomCouponInfo roomCouponInfo;
    public RoomGroupInfo RoomGroupInfo;
    public Room RoomInfo;
    public int RoomNight;
    public String RoomTypeId;
    public String roomTypeName;
    private RpPackOrder rpPackOrder;
    public SceneryOrderInfo sceneryOrderInfo;
    private String searchActivityId;
    private String searchEntranceId;
    public String SearchTraceID;
    public String SessionId;
    public String sHotelId;
    private List<ShowPromotionType> showPromotionTypeList;
    public List<SpecialOption> specialOptionList;
    public int star;
    public double TotalPrice;
    public double TotalPriceRmb;
    private String traceIdForOrder;
    private String traceToken;
    private String useNewProductRule;
    public double VouchMoney;
    public double VouchMoneyRMB;
    private int vouchMoneyType;
    public int VouchSetType;
    private WXqbBargain WXAppBargain;

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public ArrayList<AdditionProduct> getAdditionProducts() {
        return additionProducts;
    }

    public void setAdditionProducts(ArrayList<AdditionProduct> additionProducts) {
        this.additionProducts = additionProducts;
    }

    public Calendar getArriveDate() {
        return ArriveDate;
    }

    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    public HotelOrderSubmitParam.CanBeExtendedInfo getCanBeExtendedInfo() {
        return canBeExtendedInfo;
    }

    public void setCanBeExtendedInfo(HotelOrderSubmitParam.CanBeExtendedInfo canBeExtendedInfo) {
        this.canBeExtendedInfo = canBeExtendedInfo;
    }

    public void setCityWhenBooking(String cityWhenBooking) {
        this.cityWhenBooking = cityWhenBooking;
    }

    public void setConnectorIdCard(String connectorIdCard) {
        this.connectorIdCard = connectorIdCard;
    }

    public String getConnectorMobile() {
        return ConnectorMobile;
    }

    public HotelOrderContinueInfo getContinueInfo() {
        return continueInfo;
    }

    public void setContinueInfo(HotelOrderContinueInfo continueInfo) {
        this.continueInfo = continueInfo;
    }

    public void setCreditAuthorized(boolean creditAuthorized) {
        this.creditAuthorized = creditAuthorized;
    }

    public void setCtripDiscountMoney(double ctripDiscountMoney) {
        this.ctripDiscountMoney = ctripDiscountMoney;
    }

    public void setCtripOrderPriceChangeInfo(String ctripOrderPriceChangeInfo) {
        this.ctripOrderPriceChangeInfo = ctripOrderPriceChangeInfo;
    }

    public void setCtripPromotionPriceInfo(List<DayCtripPromotion> ctripPromotionPriceInfo) {
        this.ctripPromotionPriceInfo = ctripPromotionPriceInfo;
    }

    public void setDerivativeType(int derivativeType) {
        this.derivativeType = derivativeType;
    }

    public void setDistanceFromHotelWhenBooking(String DistanceFromHotelWhenBooking) {
        this.DistanceFromHotelWhenBooking = DistanceFromHotelWhenBooking;
    }

    public void setEhCouponActivityId(String ehCouponActivityId) {
        this.ehCouponActivityId = ehCouponActivityId;
    }

    public void setEquityItemList(List<EquityItem> equityItemList) {
        this.equityItemList = equityItemList;
    }

    public void setExtraCouponItems(ArrayList<ExtraCouponItem> extraCouponItems) {
        this.extraCouponItems = extraCouponItems;
    }

    public void setGroupProductUsePromotions(String groupProductUsePromotions) {
        this.groupProductUsePromotions = groupProductUsePromotions;
    }

    public HotelOrderSubmitParam.Header getHeader() {
        return Header;
    }

    public HotelFillinInfo getHotelFillinInfo() {
        return hotelFillinInfo;
    }

    public void setHotelFillinInfo(HotelFillinInfo hotelFillinInfo) {
        this.hotelFillinInfo = hotelFillinInfo;
    }

    public String getHotelId() {
        return HotelId;
    }

    public void setHotelLatAndLong(LatAndLonInfo hotelLatAndLong) {
        this.hotelLatAndLong = hotelLatAndLong;
    }

    public InternationalInfo getInterInfo() {
        return interInfo;
    }

    public void setInterInfo(InternationalInfo interInfo) {
        this.interInfo = interInfo;
    }

    public void setIsAllowMorePsn(boolean isAllowMorePsn) {
        this.isAllowMorePsn = isAllowMorePsn;
    }

    public void setIsFiveToOneHotel(boolean isFiveToOneHotel) {
        this.isFiveToOneHotel = isFiveToOneHotel;
    }

    public void setIsNeedForceCreateRepeatOrder(boolean isNeedForceCreateRepeatOrder) {
        this.isNeedForceCreateRepeatOrder = isNeedForceCreateRepeatOrder;
    }

    public void setIsNotShowPriceDetail(boolean isNotShowPriceDetail) {
        this.isNotShowPriceDetail = isNotShowPriceDetail;
    }

    public void setIsrightNowArray(boolean isrightNowArray) {
        this.isrightNowArray = isrightNowArray;
    }

    public void setLatAndLonInfo(LatAndLonInfo latAndLonInfo) {
        this.latAndLonInfo = latAndLonInfo;
    }

    public Calendar getLeaveDate() {
        return LeaveDate;
    }

    public void setOrderInsuranceInfo(List<OrderInsuranceInfo> orderInsuranceInfo) {
        this.orderInsuranceInfo = orderInsuranceInfo;
    }

    public void setOrderTraceId(String orderTraceId) {
        this.orderTraceId = orderTraceId;
    }

    public void setPassthroughInfo(String passthroughInfo) {
        this.passthroughInfo = passthroughInfo;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setPaymentFlowType(int paymentFlowType) {
        this.paymentFlowType = paymentFlowType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRoomCount() {
        return RoomCount;
    }

    public String getRoomTypeId() {
        return RoomTypeId;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRpPackOrder(RpPackOrder rpPackOrder) {
        this.rpPackOrder = rpPackOrder;
    }

    public String getSearchActivityId() {
        return searchActivityId;
    }

    public void setSearchActivityId(String searchActivityId) {
        this.searchActivityId = searchActivityId;
    }

    public String getSearchEntranceId() {
        return searchEntranceId;
    }

    public void setSearchEntranceId(String searchEntranceId) {
        this.searchEntranceId = searchEntranceId;
    }

    public String getSearchTraceID() {
        return SearchTraceID;
    }

    public void setSearchTraceID(String SearchTraceID) {
        this.SearchTraceID = SearchTraceID;
    }

    public List<ShowPromotionType> getShowPromotionTypeList() {
        return showPromotionTypeList;
    }

    public void setShowPromotionTypeList(List<ShowPromotionType> showPromotionTypeList) {
        this.showPromotionTypeList = showPromotionTypeList;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTraceIdForOrder(String traceIdForOrder) {
        this.traceIdForOrder = traceIdForOrder;
    }

    public String getTraceToken() {
        return traceToken;
    }

    public void setTraceToken(String traceToken) {
        this.traceToken = traceToken;
    }

    public void setUseNewProductRule(String useNewProductRule) {
        this.useNewProductRule = useNewProductRule;
    }

    public void setVouchMoneyType(int vouchMoneyType) {
        this.vouchMoneyType = vouchMoneyType;
    }

    public void setWXAppBargain(WXqbBargain WXAppBargain) {
        this.WXAppBargain = WXAppBargain;
    }

    public static class CanBeExtendedInfo implements Serializable {
        private long baseOrderId;

        public void setBaseOrderId(long baseOrderId) {
            this.baseOrderId = baseOrderId;
        }
    }

    public static class Header implements Serializable {
        public String ChannelId;
        public String AccessToken;

        /** Takes the signed-in user's current session token, as after a new sign-in. */
        public void refreshAccessToken() {
            AccessToken = User.getInstance().getSessionToken();
        }
    }

    // the product's Ctrip promotions for one room, as the server sends them
    private List<CtripPromotionSummaryEntity> ctripPromotionSummary;

    public void setCtripPromotionSummary(List<CtripPromotionSummaryEntity> ctripPromotionSummary) {
        this.ctripPromotionSummary = ctripPromotionSummary;
    }

    /** The Ctrip promotions for roomCount rooms: each one-room discount times roomCount. */
    public List<CtripPromotionSummaryEntity> getCtripPromotionSummary(int roomCount) {
        List<CtripPromotionSummaryEntity> result = new ArrayList<>();
        if (ctripPromotionSummary != null) {
            for (CtripPromotionSummaryEntity one : ctripPromotionSummary) {
                if (one == null) {
                    continue;
                }
                CtripPromotionSummaryEntity rooms = new CtripPromotionSummaryEntity();
                rooms.setAdditionPromotionDesc(one.getAdditionPromotionDesc());
                rooms.setHidden(one.isHidden());
                rooms.setOperationComponents(one.getOperationComponents());
                rooms.setPromotionMethod(one.getPromotionMethod());
                rooms.setPromotionTag(one.getPromotionTag());
                rooms.setSaleCostDiscountTotal(one.getSaleCostDiscountTotal() * roomCount);
                result.add(rooms);
            }
        }
        return result;
    }

    public boolean IsFiveToOneHotel() {
        return isFiveToOneHotel;
    }

    /** A new trace id for the next order request. */
    public void refreshSearchTraceID() {
        SearchTraceID = UUID.randomUUID().toString();
    }
}
