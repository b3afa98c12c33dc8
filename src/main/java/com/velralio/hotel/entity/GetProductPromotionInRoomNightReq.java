package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ArrayList;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.MemberCouponInfoEntity;

public class GetProductPromotionInRoomNightReq implements Serializable {
    public boolean accidentInsurance;
    public String additionInfo;
    public GetProductPromotionInRoomNightReq.BargainInfoInPromotion bargainInfo;
    public int cancelRuleType;
    public boolean canCreditLive;
    public Date checkInDate;
    public String commonPromotion;
    public long controlTag;
    public boolean creditProduct;
    public List<DayCtripPromotion> ctripPromotions;
    public List<ProductDayPriceInfo> dayPrices;
    public int elongIntegralType;
    public String expandForRoomNight;
    public List<HongBaoNotAvailableReason> hongBaoNotAvailableReason;
    public String hotelCityId;
    public String hotelCityName;
    public InterParam interParam;
    public String memberGradeId;
    public MileageOffsetDetails mileageOffsetDetails;
    public boolean needInsurance;
    public List<Integer> newCancelType;
    public Map<String,Object> passthroughInfo;
    public int payType;
    public String productPromotions;
    public String productSelectRelationInfo;
    public int roomNum;
    public String roomTicketRightId;
    public boolean selectFreeRoom;
    public List<ShowPromotionType> showPromotionTypeList;
    public ArrayList<MemberCouponInfoEntity> tcHotelGiftBagList;
    public String userCityId;
    public String userCityName;
    public BigDecimal vouchMoneyRMB;
    public int vouchMoneyType;

    public void setAccidentInsurance(boolean accidentInsurance) {
        this.accidentInsurance = accidentInsurance;
    }

    public void setAdditionInfo(String additionInfo) {
        this.additionInfo = additionInfo;
    }

    public void setBargainInfo(GetProductPromotionInRoomNightReq.BargainInfoInPromotion bargainInfo) {
        this.bargainInfo = bargainInfo;
    }

    public void setCancelRuleType(int cancelRuleType) {
        this.cancelRuleType = cancelRuleType;
    }

    public void setCanCreditLive(boolean canCreditLive) {
        this.canCreditLive = canCreditLive;
    }

    public void setCheckInDate(Date checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCommonPromotion(String commonPromotion) {
        this.commonPromotion = commonPromotion;
    }

    public void setControlTag(long controlTag) {
        this.controlTag = controlTag;
    }

    public void setCreditProduct(boolean creditProduct) {
        this.creditProduct = creditProduct;
    }

    public void setCtripPromotions(List<DayCtripPromotion> ctripPromotions) {
        this.ctripPromotions = ctripPromotions;
    }

    public void setDayPrices(List<ProductDayPriceInfo> dayPrices) {
        this.dayPrices = dayPrices;
    }

    public void setElongIntegralType(int elongIntegralType) {
        this.elongIntegralType = elongIntegralType;
    }

    public void setExpandForRoomNight(String expandForRoomNight) {
        this.expandForRoomNight = expandForRoomNight;
    }

    public void setHotelCityId(String hotelCityId) {
        this.hotelCityId = hotelCityId;
    }

    public void setHotelCityName(String hotelCityName) {
        this.hotelCityName = hotelCityName;
    }

    public void setInterParam(InterParam interParam) {
        this.interParam = interParam;
    }

    public void setMemberGradeId(String memberGradeId) {
        this.memberGradeId = memberGradeId;
    }

    public void setMileageOffsetDetails(MileageOffsetDetails mileageOffsetDetails) {
        this.mileageOffsetDetails = mileageOffsetDetails;
    }

    public void setNeedInsurance(boolean needInsurance) {
        this.needInsurance = needInsurance;
    }

    public void setNewCancelType(List<Integer> newCancelType) {
        this.newCancelType = newCancelType;
    }

    public void setPassthroughInfo(Map<String,Object> passthroughInfo) {
        this.passthroughInfo = passthroughInfo;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setProductPromotions(String productPromotions) {
        this.productPromotions = productPromotions;
    }

    public void setProductSelectRelationInfo(String productSelectRelationInfo) {
        this.productSelectRelationInfo = productSelectRelationInfo;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public void setRoomTicketRightId(String roomTicketRightId) {
        this.roomTicketRightId = roomTicketRightId;
    }

    public void setSelectFreeRoom(boolean selectFreeRoom) {
        this.selectFreeRoom = selectFreeRoom;
    }

    public void setShowPromotionTypeList(List<ShowPromotionType> showPromotionTypeList) {
        this.showPromotionTypeList = showPromotionTypeList;
    }

    public void setTcHotelGiftBagList(ArrayList<MemberCouponInfoEntity> tcHotelGiftBagList) {
        this.tcHotelGiftBagList = tcHotelGiftBagList;
    }

    public void setUserCityId(String userCityId) {
        this.userCityId = userCityId;
    }

    public void setUserCityName(String userCityName) {
        this.userCityName = userCityName;
    }

    public void setVouchMoneyRMB(BigDecimal vouchMoneyRMB) {
        this.vouchMoneyRMB = vouchMoneyRMB;
    }

    public void setVouchMoneyType(int vouchMoneyType) {
        this.vouchMoneyType = vouchMoneyType;
    }

    /** The product's bargaining terms, sent so the promotions can be priced against them. */
    public static class BargainInfoInPromotion implements Serializable {
        public double upperLimitAmount;
        public double bargainingDiscount;

        public BargainInfoInPromotion() {
        }

        public BargainInfoInPromotion(double upperLimitAmount, double bargainingDiscount) {
            this.upperLimitAmount = upperLimitAmount;
            this.bargainingDiscount = bargainingDiscount;
        }
    }
}
