package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelProductInfoV6Rp implements Serializable {
    private int breakfastNum;
    private int cancelType;
    private List<Gift> gifts;
    private HotelProductInfoV6Rp.HourInfo hourInfo;
    private int index;
    private String minCheckIn;
    private String mroomId;
    private String name;
    private List<String> newCancelDesc;
    private List<Integer> newCancelType;
    private int payType;
    private boolean prepayRoom;
    private HotelProductInfoV6Rp.Price price;
    private String productId;
    private List<HotelProductInfoV6Rp.PromotionTag> promotionTags;
    private boolean roomAvailable;
    private RoomGroupInfo roomGroupInfo;
    private String roomId;
    private HotelProductInfoV6Rp.RpInfo rpInfo;
    public String scrollToModule;
    private List<HotelProductInfoV6Rp.ShowItem> show;
    private boolean showTotal;
    private HotelProductInfoV6Rp srcRp;
    private String supplierName;
    private String tempRoomName;
    private int ticketBehindPrice;

    public int getBreakfastNum() {
        return breakfastNum;
    }

    public void setBreakfastNum(int breakfastNum) {
        this.breakfastNum = breakfastNum;
    }

    public int getCancelType() {
        return cancelType;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    public HotelProductInfoV6Rp.HourInfo getHourInfo() {
        return hourInfo;
    }

    public void setHourInfo(HotelProductInfoV6Rp.HourInfo hourInfo) {
        this.hourInfo = hourInfo;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMinCheckIn() {
        return minCheckIn;
    }

    public void setMinCheckIn(String minCheckIn) {
        this.minCheckIn = minCheckIn;
    }

    public String getMroomId() {
        return mroomId;
    }

    public void setMroomId(String mroomId) {
        this.mroomId = mroomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getNewCancelDesc() {
        return newCancelDesc;
    }

    public void setNewCancelDesc(List<String> newCancelDesc) {
        this.newCancelDesc = newCancelDesc;
    }

    public List<Integer> getNewCancelType() {
        return newCancelType;
    }

    public void setNewCancelType(List<Integer> newCancelType) {
        this.newCancelType = newCancelType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public boolean isPrepayRoom() {
        return prepayRoom;
    }

    public void setPrepayRoom(boolean prepayRoom) {
        this.prepayRoom = prepayRoom;
    }

    public HotelProductInfoV6Rp.Price getPrice() {
        return price;
    }

    public void setPrice(HotelProductInfoV6Rp.Price price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public List<HotelProductInfoV6Rp.PromotionTag> getPromotionTags() {
        return promotionTags;
    }

    public void setPromotionTags(List<HotelProductInfoV6Rp.PromotionTag> promotionTags) {
        this.promotionTags = promotionTags;
    }

    public boolean isRoomAvailable() {
        return roomAvailable;
    }

    public void setRoomAvailable(boolean roomAvailable) {
        this.roomAvailable = roomAvailable;
    }

    public RoomGroupInfo getRoomGroupInfo() {
        return roomGroupInfo;
    }

    public void setRoomGroupInfo(RoomGroupInfo roomGroupInfo) {
        this.roomGroupInfo = roomGroupInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public HotelProductInfoV6Rp.RpInfo getRpInfo() {
        return rpInfo;
    }

    public void setRpInfo(HotelProductInfoV6Rp.RpInfo rpInfo) {
        this.rpInfo = rpInfo;
    }

    public List<HotelProductInfoV6Rp.ShowItem> getShow() {
        return show;
    }

    public void setShow(List<HotelProductInfoV6Rp.ShowItem> show) {
        this.show = show;
    }

    public boolean getShowTotal() {
        return showTotal;
    }

    public void setShowTotal(boolean showTotal) {
        this.showTotal = showTotal;
    }

    public HotelProductInfoV6Rp getSrcRp() {
        return srcRp;
    }

    public void setSrcRp(HotelProductInfoV6Rp srcRp) {
        this.srcRp = srcRp;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getTempRoomName() {
        return tempRoomName;
    }

    public void setTempRoomName(String tempRoomName) {
        this.tempRoomName = tempRoomName;
    }

    public int getTicketBehindPrice() {
        return ticketBehindPrice;
    }

    public void setTicketBehindPrice(int ticketBehindPrice) {
        this.ticketBehindPrice = ticketBehindPrice;
    }
    // TODO method getTheStateFromTheFlags/1: int bool HotelDetailsAdapterV6$10.java:37 ## int bool HotelDetailsAdapterV6$3$1.java:34 ## int bool HotelDetailsAdapterV6.2.java:349 ## int bool HotelProductHelper.java:799

    public static class HourInfo implements Serializable {
        private String earlyArriveDate;
        private String jumpH5FillingUrl;
        private String lateCheckInTime;

        public String getEarlyArriveDate() {
            return earlyArriveDate;
        }

        public void setEarlyArriveDate(String earlyArriveDate) {
            this.earlyArriveDate = earlyArriveDate;
        }

        public String getJumpH5FillingUrl() {
            return jumpH5FillingUrl;
        }

        public void setJumpH5FillingUrl(String jumpH5FillingUrl) {
            this.jumpH5FillingUrl = jumpH5FillingUrl;
        }

        public String getLateCheckInTime() {
            return lateCheckInTime;
        }

        public void setLateCheckInTime(String lateCheckInTime) {
            this.lateCheckInTime = lateCheckInTime;
        }
    }

    public static class Price implements Serializable {
        private double priceDouble;
        private double subPriceDouble;
        private String subTotalPriceDouble;
        private String totalRmbDouble;
        private String totalTaxPriceRmbDouble;

        public double getPriceDouble() {
            return priceDouble;
        }

        public void setPriceDouble(double priceDouble) {
            this.priceDouble = priceDouble;
        }

        public double getSubPriceDouble() {
            return subPriceDouble;
        }

        public void setSubPriceDouble(double subPriceDouble) {
            this.subPriceDouble = subPriceDouble;
        }

        public String getSubTotalPriceDouble() {
            return subTotalPriceDouble;
        }

        public void setSubTotalPriceDouble(String subTotalPriceDouble) {
            this.subTotalPriceDouble = subTotalPriceDouble;
        }

        public String getTotalRmbDouble() {
            return totalRmbDouble;
        }

        public void setTotalRmbDouble(String totalRmbDouble) {
            this.totalRmbDouble = totalRmbDouble;
        }

        public String getTotalTaxPriceRmbDouble() {
            return totalTaxPriceRmbDouble;
        }

        public void setTotalTaxPriceRmbDouble(String totalTaxPriceRmbDouble) {
            this.totalTaxPriceRmbDouble = totalTaxPriceRmbDouble;
        }
    }

    public static class PromotionTag implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class RpInfo implements Serializable {
        private HotelProductInfoV6Rp.RpInfo.CancelRule cancelRule;
        private FlashSaleInfo flashSaleInfo;
        private RecInfo recInfo;
        private HotelProductInfoV6Rp.RpInfo.RpPack rpPack;

        public HotelProductInfoV6Rp.RpInfo.CancelRule getCancelRule() {
            return cancelRule;
        }

        public void setCancelRule(HotelProductInfoV6Rp.RpInfo.CancelRule cancelRule) {
            this.cancelRule = cancelRule;
        }

        public FlashSaleInfo getFlashSaleInfo() {
            return flashSaleInfo;
        }

        public void setFlashSaleInfo(FlashSaleInfo flashSaleInfo) {
            this.flashSaleInfo = flashSaleInfo;
        }

        public RecInfo getRecInfo() {
            return recInfo;
        }

        public void setRecInfo(RecInfo recInfo) {
            this.recInfo = recInfo;
        }

        public HotelProductInfoV6Rp.RpInfo.RpPack getRpPack() {
            return rpPack;
        }

        public void setRpPack(HotelProductInfoV6Rp.RpInfo.RpPack rpPack) {
            this.rpPack = rpPack;
        }

        public static class CancelRule implements Serializable {
            private String freeCancelRuleShowDesc;

            public String getFreeCancelRuleShowDesc() {
                return freeCancelRuleShowDesc;
            }

            public void setFreeCancelRuleShowDesc(String freeCancelRuleShowDesc) {
                this.freeCancelRuleShowDesc = freeCancelRuleShowDesc;
            }
        }

        public static class RpPack implements Serializable {
            private int attachFlag;

            public int getAttachFlag() {
                return attachFlag;
            }

            public void setAttachFlag(int attachFlag) {
                this.attachFlag = attachFlag;
            }
        }
    }

    public static class ShowItem implements Serializable {
    }
}
