package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class ProductPromotionInRoomNightResp implements Serializable {
    private ProductPromotionInRoomNightResp.AdditionMemberRightInfo additionMemberRightInfo;
    private List<AdditionProductItem> additionProducts;
    public CreditHotelInfo creditHotelInfo;
    private Double cutdownAmount;
    private int cutdownAmountDoubleValue;
    private String groupProductUsePromotions;
    private String selectedFanxianTips;
    private String selectedLijianTips;
    private List<ShowPromotionType> showPromotionTypeList;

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

    public String getGroupProductUsePromotions() {
        return groupProductUsePromotions;
    }

    public void setGroupProductUsePromotions(String groupProductUsePromotions) {
        this.groupProductUsePromotions = groupProductUsePromotions;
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

    public static class AdditionMemberRightInfo implements Serializable {
        public boolean hasCanUseRoomTicket;
        private String memberRights;
        private ProductPromotionInRoomNightResp.AdditionMemberRightInfo.RoomTicket roomTicket;
        private double roomTicketAmount;
        public boolean selectRightExist;

        public String getMemberRights() {
            return memberRights;
        }

        public void setMemberRights(String memberRights) {
            this.memberRights = memberRights;
        }

        public ProductPromotionInRoomNightResp.AdditionMemberRightInfo.RoomTicket getRoomTicket() {
            return roomTicket;
        }

        public void setRoomTicket(ProductPromotionInRoomNightResp.AdditionMemberRightInfo.RoomTicket roomTicket) {
            this.roomTicket = roomTicket;
        }

        public double getRoomTicketAmount() {
            return roomTicketAmount;
        }

        public void setRoomTicketAmount(double roomTicketAmount) {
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
}
