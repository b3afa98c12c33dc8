package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelProductInfoV6 implements Serializable {
    private String beforeMRoomId;
    private int breakfastNum;
    private int cancelType;
    private long flags;
    private List<Gift> gifts;
    public String instalmentInfo;
    private String lastMinDes;
    private String minStocks;
    private String mroomId;
    private String name;
    private int payType;
    private boolean prepayRoom;
    private HotelProductInfoV6.Price price;
    private String productId;
    private List<HotelProductInfoV6.PromotionTag> promotionTags;
    private String resaleTips;
    private boolean roomAvailable;
    private RoomGroupInfo roomGroupInfo;
    private String roomId;
    private HotelProductInfoV6.RpInfo rpInfo;
    public String scrollToModule;
    private List<HotelProductInfoV6.ShowItem> show;
    private boolean showTotal;
    private HotelProductInfoV6 srcRp;
    private String supplierName;
    private String tempRoomName;
    private int ticketBehindPrice;

    public String getBeforeMRoomId() {
        return beforeMRoomId;
    }

    public void setBeforeMRoomId(String beforeMRoomId) {
        this.beforeMRoomId = beforeMRoomId;
    }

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

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    public String getLastMinDes() {
        return lastMinDes;
    }

    public void setLastMinDes(String lastMinDes) {
        this.lastMinDes = lastMinDes;
    }

    public String getMinStocks() {
        return minStocks;
    }

    public void setMinStocks(String minStocks) {
        this.minStocks = minStocks;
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

    public HotelProductInfoV6.Price getPrice() {
        return price;
    }

    public void setPrice(HotelProductInfoV6.Price price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public List<HotelProductInfoV6.PromotionTag> getPromotionTags() {
        return promotionTags;
    }

    public void setPromotionTags(List<HotelProductInfoV6.PromotionTag> promotionTags) {
        this.promotionTags = promotionTags;
    }

    public String getResaleTips() {
        return resaleTips;
    }

    public void setResaleTips(String resaleTips) {
        this.resaleTips = resaleTips;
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

    public HotelProductInfoV6.RpInfo getRpInfo() {
        return rpInfo;
    }

    public void setRpInfo(HotelProductInfoV6.RpInfo rpInfo) {
        this.rpInfo = rpInfo;
    }

    public List<HotelProductInfoV6.ShowItem> getShow() {
        return show;
    }

    public void setShow(List<HotelProductInfoV6.ShowItem> show) {
        this.show = show;
    }

    public boolean getShowTotal() {
        return showTotal;
    }

    public void setShowTotal(boolean showTotal) {
        this.showTotal = showTotal;
    }

    public HotelProductInfoV6 getSrcRp() {
        return srcRp;
    }

    public void setSrcRp(HotelProductInfoV6 srcRp) {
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
    // TODO method getTheStateFromTheFlags/1: int bool HotelDetailsAdapterV6$8.java:37 ## int bool HotelProductHelper.java:257 ## int bool HotelProductHelper.java:826

    public static class BedType implements Serializable {
        public String bedTypeName;
        public boolean isSelected;
    }

    public static class InterProductInfo implements Serializable {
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
        private FlashSaleInfo flashSaleInfo;
        private RecInfo recInfo;
        private HotelProductInfoV6.RpInfo.RpPack rpPack;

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

        public HotelProductInfoV6.RpInfo.RpPack getRpPack() {
            return rpPack;
        }

        public void setRpPack(HotelProductInfoV6.RpInfo.RpPack rpPack) {
            this.rpPack = rpPack;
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
