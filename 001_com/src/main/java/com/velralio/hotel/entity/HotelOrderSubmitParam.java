package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HotelOrderSubmitParam implements Serializable {
    private ArrayList<AdditionProduct> additionProducts;
    public Calendar ArriveDate;
    private String bonusId;
    public String bottomUrl;
    private HotelOrderSubmitParam.CanBeExtendedInfo canBeExtendedInfo;
    public double CashAmount;
    public boolean chooseDiscountCard;
    public String cityId;
    public String CityID;
    public String CityName;
    public String commentDes;
    public String commentPoint;
    public BigDecimal commentScore;
    public ArrayList<Object> commonDirectDiscounts;
    public String ConnectorEmail;
    public String ConnectorMobile;
    public String ConnectorName;
    public String countriesBelong;
    private double ctripDiscountMoney;
    private String ctripPromotionPriceInfo;
    public String ctripTags;
    public String Currency;
    public String discountCardInfo;
    public String discountMoney;
    public int ecpType;
    private String ehCouponActivityId;
    private List<EquityItem> equityItemList;
    public String expectAddMileage;
    private String extraCouponItems;
    public long flags;
    public boolean freeMileageEntitlement;
    private String groupProductUsePromotions;
    public List<String> GuestNames;
    public ArrayList<HotelOrderGuest> Gutests;
    public HotelOrderSubmitParam.Header Header;
    public String highestDiscountId;
    public String HotelAdress;
    private HotelFillinInfo hotelFillinInfo;
    public String HotelId;
    public String HotelName;
    private boolean isAllowMorePsn;
    public boolean IsAroundSale;
    public int IsBookingFromApartmentChannel;
    public boolean isCheckFreeRoom;
    public boolean isClickNoShare;
    public boolean isCollection;
    private boolean isFiveToOneHotel;
    public boolean IsNeedInvoice;
    public boolean IsPrimeRoom;
    public String Latitude;
    public Calendar LeaveDate;
    public String Longitude;
    public String newCancelRuleDesc;
    public int orderEntrance;
    private List<OrderInsuranceInfo> orderInsuranceInfo;
    public String pageOpenEvent;
    public int pageType;
    public int PayType;
    private String phone;
    public String productId;
    public int promotionType;
    public int RatePlanID;
    public String rechargeTicketsData;
    public String ResaleSrcOrderId;
    public int RoomCount;
    public RoomCouponInfo roomCouponInfo;
    public RoomGroupInfo RoomGroupInfo;
    public Room RoomInfo;
    public String RoomTypeId;
    public String roomTypeName;
    private RpPackOrder rpPackOrder;
    public SceneryOrderInfo sceneryOrderInfo;
    private String searchActivityId;
    private String searchEntranceId;
    public String SearchTraceID;
    private List<ShowPromotionType> showPromotionTypeList;
    public int star;
    public double TotalPrice;
    public double TotalPriceRmb;
    private String traceToken;
    public double VouchMoney;
    public String VouchMoneyRMB;
    private int vouchMoneyType;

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

    public String getConnectorMobile() {
        return ConnectorMobile;
    }

    public void setCtripDiscountMoney(double ctripDiscountMoney) {
        this.ctripDiscountMoney = ctripDiscountMoney;
    }

    public void setCtripPromotionPriceInfo(String ctripPromotionPriceInfo) {
        this.ctripPromotionPriceInfo = ctripPromotionPriceInfo;
    }

    public void setEhCouponActivityId(String ehCouponActivityId) {
        this.ehCouponActivityId = ehCouponActivityId;
    }

    public void setEquityItemList(List<EquityItem> equityItemList) {
        this.equityItemList = equityItemList;
    }

    public void setExtraCouponItems(String extraCouponItems) {
        this.extraCouponItems = extraCouponItems;
    }

    public void setGroupProductUsePromotions(String groupProductUsePromotions) {
        this.groupProductUsePromotions = groupProductUsePromotions;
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

    public void setIsAllowMorePsn(boolean isAllowMorePsn) {
        this.isAllowMorePsn = isAllowMorePsn;
    }

    public void setIsFiveToOneHotel(boolean isFiveToOneHotel) {
        this.isFiveToOneHotel = isFiveToOneHotel;
    }

    public Calendar getLeaveDate() {
        return LeaveDate;
    }

    public void setOrderInsuranceInfo(List<OrderInsuranceInfo> orderInsuranceInfo) {
        this.orderInsuranceInfo = orderInsuranceInfo;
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

    public void setShowPromotionTypeList(List<ShowPromotionType> showPromotionTypeList) {
        this.showPromotionTypeList = showPromotionTypeList;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public String getTraceToken() {
        return traceToken;
    }

    public void setTraceToken(String traceToken) {
        this.traceToken = traceToken;
    }

    public void setVouchMoneyType(int vouchMoneyType) {
        this.vouchMoneyType = vouchMoneyType;
    }
    // TODO method getCtripPromotionSummary/1: ERR:com.velralio.hotel.activity.HotelOrderActivity.getRoomCount var:java.util.List<com.velralio.hotel.entity.CtripPromotionSummaryEntity> HotelOrderFillinPriceFunction.java:1185
    // TODO method refreshSearchTraceID/0:  stmt OrderDetailsFunctionStatus.java:1977 ##  stmt OrderDetailMethodCallHandler.java:182

    public static class CanBeExtendedInfo implements Serializable {
        private long baseOrderId;

        public void setBaseOrderId(long baseOrderId) {
            this.baseOrderId = baseOrderId;
        }
    }

    public static class Header implements Serializable {
        public String ChannelId;
    }
}
