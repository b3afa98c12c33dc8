package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductPromotionInRoomNightResp implements Serializable {
    private ProductPromotionInRoomNightResp.AdditionMemberRightInfo additionMemberRightInfo;
    private List<AdditionProductItem> additionProducts;
    public String advantageReminders;
    private boolean autoApplyCashback;
    private String checkinTipOfPromotion;
    public CreditHotelInfo creditHotelInfo;
    private Double cutdownAmount;
    private int cutdownAmountDoubleValue;
    private ProductPromotionInRoomNightResp.GiveMileage giveMileage;
    private String groupProductUsePromotions;
    public String insuranceUrl;
    private String mileagePromotionDetail;
    private Map<String,Object> passthroughInfo;
    private PersonalizedDetainType personalizedDetainType;
    private String selectedFanxianTips;
    private String selectedLijianTips;
    private List<ShowPromotionType> showPromotionTypeList;
    private WeChatDiscountCard weChatDiscountCard;

    public ProductPromotionInRoomNightResp.AdditionMemberRightInfo getAdditionMemberRightInfo() {
        return additionMemberRightInfo;
    }

    public void setAdditionMemberRightInfo(ProductPromotionInRoomNightResp.AdditionMemberRightInfo additionMemberRightInfo) {
        this.additionMemberRightInfo = additionMemberRightInfo;
    }

    public List<AdditionProductItem> getAdditionProducts() {
        return additionProducts;
    }

    public void setAdditionProducts(List<AdditionProductItem> additionProducts) {
        this.additionProducts = additionProducts;
    }

    public boolean isAutoApplyCashback() {
        return autoApplyCashback;
    }

    public void setAutoApplyCashback(boolean autoApplyCashback) {
        this.autoApplyCashback = autoApplyCashback;
    }

    public String getCheckinTipOfPromotion() {
        return checkinTipOfPromotion;
    }

    public void setCheckinTipOfPromotion(String checkinTipOfPromotion) {
        this.checkinTipOfPromotion = checkinTipOfPromotion;
    }

    public Double getCutdownAmount() {
        return cutdownAmount;
    }

    public void setCutdownAmount(Double cutdownAmount) {
        this.cutdownAmount = cutdownAmount;
    }

    public int getCutdownAmountDoubleValue() {
        return cutdownAmountDoubleValue;
    }

    public void setCutdownAmountDoubleValue(int cutdownAmountDoubleValue) {
        this.cutdownAmountDoubleValue = cutdownAmountDoubleValue;
    }

    public ProductPromotionInRoomNightResp.GiveMileage getGiveMileage() {
        return giveMileage;
    }

    public void setGiveMileage(ProductPromotionInRoomNightResp.GiveMileage giveMileage) {
        this.giveMileage = giveMileage;
    }

    public String getGroupProductUsePromotions() {
        return groupProductUsePromotions;
    }

    public void setGroupProductUsePromotions(String groupProductUsePromotions) {
        this.groupProductUsePromotions = groupProductUsePromotions;
    }

    public String getMileagePromotionDetail() {
        return mileagePromotionDetail;
    }

    public void setMileagePromotionDetail(String mileagePromotionDetail) {
        this.mileagePromotionDetail = mileagePromotionDetail;
    }

    public Map<String,Object> getPassthroughInfo() {
        return passthroughInfo;
    }

    public void setPassthroughInfo(Map<String,Object> passthroughInfo) {
        this.passthroughInfo = passthroughInfo;
    }

    public PersonalizedDetainType getPersonalizedDetainType() {
        return personalizedDetainType;
    }

    public void setPersonalizedDetainType(PersonalizedDetainType personalizedDetainType) {
        this.personalizedDetainType = personalizedDetainType;
    }

    public String getSelectedFanxianTips() {
        return selectedFanxianTips;
    }

    public void setSelectedFanxianTips(String selectedFanxianTips) {
        this.selectedFanxianTips = selectedFanxianTips;
    }

    public String getSelectedLijianTips() {
        return selectedLijianTips;
    }

    public void setSelectedLijianTips(String selectedLijianTips) {
        this.selectedLijianTips = selectedLijianTips;
    }

    public List<ShowPromotionType> getShowPromotionTypeList() {
        return showPromotionTypeList;
    }

    public void setShowPromotionTypeList(List<ShowPromotionType> showPromotionTypeList) {
        this.showPromotionTypeList = showPromotionTypeList;
    }

    public WeChatDiscountCard getWeChatDiscountCard() {
        return weChatDiscountCard;
    }

    public void setWeChatDiscountCard(WeChatDiscountCard weChatDiscountCard) {
        this.weChatDiscountCard = weChatDiscountCard;
    }

    public static class AdditionMemberRightInfo implements Serializable {
        public boolean hasCanUseRoomTicket;
        private ArrayList<AdditionMemberRight> memberRights;
        private ProductPromotionInRoomNightResp.AdditionMemberRightInfo.RoomTicket roomTicket;
        private Double roomTicketAmount;
        public boolean selectRightExist;

        public ArrayList<AdditionMemberRight> getMemberRights() {
            return memberRights;
        }

        public void setMemberRights(ArrayList<AdditionMemberRight> memberRights) {
            this.memberRights = memberRights;
        }

        public ProductPromotionInRoomNightResp.AdditionMemberRightInfo.RoomTicket getRoomTicket() {
            return roomTicket;
        }

        public void setRoomTicket(ProductPromotionInRoomNightResp.AdditionMemberRightInfo.RoomTicket roomTicket) {
            this.roomTicket = roomTicket;
        }

        public Double getRoomTicketAmount() {
            return roomTicketAmount;
        }

        public void setRoomTicketAmount(Double roomTicketAmount) {
            this.roomTicketAmount = roomTicketAmount;
        }

        public static class RoomTicket implements Serializable {
            private String desc;
            private String title;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    public static class GiveMileage implements Serializable {
        private String amount;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
