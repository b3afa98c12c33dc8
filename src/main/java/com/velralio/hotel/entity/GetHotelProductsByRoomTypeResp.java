package com.velralio.hotel.entity;

import com.velralio.hotel.activity.hotelorder.bean.HuabeiInstalmentInfo;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.MemberCouponInfoEntity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetHotelProductsByRoomTypeResp implements Serializable {
    private GetHotelProductsByRoomTypeResp.CashBackCard cashBackCard;
    private String cityNotes;
    private String commonParams;
    public String commonPromotion;
    private String experienceMemberLevel;
    public String flag;
    private String idCardPrivacyTip;
    public List<HuabeiInstalmentInfo> instalmentInfos;
    public InterHotelInfo interHotelInfo;
    private LimitingCondition limitingCondition;
    public Object loginDiscountDes;
    private List<ModelInfo> modelInfos;
    private int onlyOneRoomForCredit;
    public String openId;
    private int orderNewOld;
    private List<Room> products;
    public List<HongbaoRecordAllFields> recordList;
    private RoomGroupInfo roomInfo;
    public ArrayList<MemberCouponInfoEntity> tcHongBaoList;
    private boolean useNewVouchCancelRule;

    public GetHotelProductsByRoomTypeResp.CashBackCard getCashBackCard() {
        return cashBackCard;
    }

    public void setCashBackCard(GetHotelProductsByRoomTypeResp.CashBackCard cashBackCard) {
        this.cashBackCard = cashBackCard;
    }

    public String getCityNotes() {
        return cityNotes;
    }

    public void setCityNotes(String cityNotes) {
        this.cityNotes = cityNotes;
    }

    public String getCommonParams() {
        return commonParams;
    }

    public void setCommonParams(String commonParams) {
        this.commonParams = commonParams;
    }

    public String getExperienceMemberLevel() {
        return experienceMemberLevel;
    }

    public void setExperienceMemberLevel(String experienceMemberLevel) {
        this.experienceMemberLevel = experienceMemberLevel;
    }

    public String getIdCardPrivacyTip() {
        return idCardPrivacyTip;
    }

    public void setIdCardPrivacyTip(String idCardPrivacyTip) {
        this.idCardPrivacyTip = idCardPrivacyTip;
    }

    public LimitingCondition getLimitingCondition() {
        return limitingCondition;
    }

    public void setLimitingCondition(LimitingCondition limitingCondition) {
        this.limitingCondition = limitingCondition;
    }

    public Object getLoginDiscountDes() {
        return loginDiscountDes;
    }

    public List<ModelInfo> getModelInfos() {
        return modelInfos;
    }

    public void setModelInfos(List<ModelInfo> modelInfos) {
        this.modelInfos = modelInfos;
    }

    public int getOnlyOneRoomForCredit() {
        return onlyOneRoomForCredit;
    }

    public void setOnlyOneRoomForCredit(int onlyOneRoomForCredit) {
        this.onlyOneRoomForCredit = onlyOneRoomForCredit;
    }

    public int getOrderNewOld() {
        return orderNewOld;
    }

    public void setOrderNewOld(int orderNewOld) {
        this.orderNewOld = orderNewOld;
    }

    public List<Room> getProducts() {
        return products;
    }

    public void setProducts(List<Room> products) {
        this.products = products;
    }

    public RoomGroupInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomGroupInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public boolean isUseNewVouchCancelRule() {
        return useNewVouchCancelRule;
    }

    public void setUseNewVouchCancelRule(boolean useNewVouchCancelRule) {
        this.useNewVouchCancelRule = useNewVouchCancelRule;
    }

    public static class CashBackCard implements Serializable {
        private String buttonText;
        private String buttonUrl;
        private double cashRatio;
        private String expirationDay;
        private boolean hasWeekendCashBack;
        private String mainTitle;
        private String subTitle;

        public String getButtonText() {
            return buttonText;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public String getButtonUrl() {
            return buttonUrl;
        }

        public void setButtonUrl(String buttonUrl) {
            this.buttonUrl = buttonUrl;
        }

        public double getCashRatio() {
            return cashRatio;
        }

        public void setCashRatio(double cashRatio) {
            this.cashRatio = cashRatio;
        }

        public String getExpirationDay() {
            return expirationDay;
        }

        public void setExpirationDay(String expirationDay) {
            this.expirationDay = expirationDay;
        }

        public boolean isHasWeekendCashBack() {
            return hasWeekendCashBack;
        }

        public void setHasWeekendCashBack(boolean hasWeekendCashBack) {
            this.hasWeekendCashBack = hasWeekendCashBack;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
}
