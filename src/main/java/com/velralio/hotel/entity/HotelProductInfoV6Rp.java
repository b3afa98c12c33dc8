package com.velralio.hotel.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;
import com.velralio.hotel.utils.HotelBitUtils;

public class HotelProductInfoV6Rp implements Serializable, MultiItemEntity {

    @Override
    public int getItemType() {
        return 3;
    }

    private List<RoomAdditionInfoV6> additionList;
    private int breakfastNum;
    private int cancelType;
    private String couponRechargeBatchNo;
    private List<HotelProductInfoV6Rp.DayPrice> dayPrices;
    private long flags;
    private List<Gift> gifts;
    private HotelProductInfoV6Rp.HourInfo hourInfo;
    private int index;
    private String lastMinDes;
    private String minCheckIn;
    /** The fewest and the most rooms one order books (the order's Room.MinCheckInRooms and maxBookingNum). */
    private int minCheckInRooms;
    private int maxBookingNum;
    private String minPricetDes;
    private int minStocks;
    private String mroomId;
    private String name;
    private List<String> newCancelDesc;
    private List<Integer> newCancelType;
    private List<CommonText> otherText;
    private boolean packageCancelInsurance;
    private boolean packagePriceClaim;
    private int payType;
    private boolean prepayRoom;
    private HotelProductInfoV6Rp.Price price;
    /** The stay's price as the order's room carries it (Room.PriceInfo). */
    private PriceInfo priceInfo;
    private String productId;
    private List<HotelProductInfoV6Rp.PromotionTag> promotionTags;
    private int rebateAllDouble;
    private String rebateSum;
    private String rebateTotal;
    private int rebateTotalDouble;
    private String resaleTips;
    private boolean roomAvailable;
    private String roomBedTypeDetailContent;
    private RoomGroupInfo roomGroupInfo;
    private String roomId;
    private String roomTypeName;
    private RatePlanInfoV6 rpInfo;
    public String scrollToModule;
    private List<HotelProductInfoV6Rp.ShowItem> show;
    private boolean showTotal;
    private HotelProductInfoV6Rp srcRp;
    private String structureName;
    private HotelProductInfoV6Rp.Subtitle subtitle;
    private String supplierName;
    private String tempRoomName;
    private int ticketBehindPrice;
    private String tips;
    private List<RoomTips> tipsList;

    public List<RoomAdditionInfoV6> getAdditionList() {
        return additionList;
    }

    public void setAdditionList(List<RoomAdditionInfoV6> additionList) {
        this.additionList = additionList;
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

    public String getCouponRechargeBatchNo() {
        return couponRechargeBatchNo;
    }

    public void setCouponRechargeBatchNo(String couponRechargeBatchNo) {
        this.couponRechargeBatchNo = couponRechargeBatchNo;
    }

    public List<HotelProductInfoV6Rp.DayPrice> getDayPrices() {
        return dayPrices;
    }

    public void setDayPrices(List<HotelProductInfoV6Rp.DayPrice> dayPrices) {
        this.dayPrices = dayPrices;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
        this.flagStates = null;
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLastMinDes() {
        return lastMinDes;
    }

    public void setLastMinDes(String lastMinDes) {
        this.lastMinDes = lastMinDes;
    }

    public int getMinCheckInRooms() {
        return minCheckInRooms;
    }

    public void setMinCheckInRooms(int minCheckInRooms) {
        this.minCheckInRooms = minCheckInRooms;
    }

    public int getMaxBookingNum() {
        return maxBookingNum;
    }

    public void setMaxBookingNum(int maxBookingNum) {
        this.maxBookingNum = maxBookingNum;
    }

    public String getMinCheckIn() {
        return minCheckIn;
    }

    public void setMinCheckIn(String minCheckIn) {
        this.minCheckIn = minCheckIn;
    }

    public String getMinPricetDes() {
        return minPricetDes;
    }

    public void setMinPricetDes(String minPricetDes) {
        this.minPricetDes = minPricetDes;
    }

    public int getMinStocks() {
        return minStocks;
    }

    public void setMinStocks(int minStocks) {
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

    public List<CommonText> getOtherText() {
        return otherText;
    }

    public void setOtherText(List<CommonText> otherText) {
        this.otherText = otherText;
    }

    public boolean isPackageCancelInsurance() {
        return packageCancelInsurance;
    }

    public void setPackageCancelInsurance(boolean packageCancelInsurance) {
        this.packageCancelInsurance = packageCancelInsurance;
    }

    public boolean isPackagePriceClaim() {
        return packagePriceClaim;
    }

    public void setPackagePriceClaim(boolean packagePriceClaim) {
        this.packagePriceClaim = packagePriceClaim;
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

    public int getRebateAllDouble() {
        return rebateAllDouble;
    }

    public void setRebateAllDouble(int rebateAllDouble) {
        this.rebateAllDouble = rebateAllDouble;
    }

    public String getRebateSum() {
        return rebateSum;
    }

    public void setRebateSum(String rebateSum) {
        this.rebateSum = rebateSum;
    }

    public String getRebateTotal() {
        return rebateTotal;
    }

    public void setRebateTotal(String rebateTotal) {
        this.rebateTotal = rebateTotal;
    }

    public int getRebateTotalDouble() {
        return rebateTotalDouble;
    }

    public void setRebateTotalDouble(int rebateTotalDouble) {
        this.rebateTotalDouble = rebateTotalDouble;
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

    public String getRoomBedTypeDetailContent() {
        return roomBedTypeDetailContent;
    }

    public void setRoomBedTypeDetailContent(String roomBedTypeDetailContent) {
        this.roomBedTypeDetailContent = roomBedTypeDetailContent;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PriceInfo priceInfo) {
        this.priceInfo = priceInfo;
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

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public RatePlanInfoV6 getRpInfo() {
        return rpInfo;
    }

    public void setRpInfo(RatePlanInfoV6 rpInfo) {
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

    public String getStructureName() {
        return structureName;
    }

    public void setStructureName(String structureName) {
        this.structureName = structureName;
    }

    public HotelProductInfoV6Rp.Subtitle getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(HotelProductInfoV6Rp.Subtitle subtitle) {
        this.subtitle = subtitle;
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

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<RoomTips> getTipsList() {
        return tipsList;
    }

    public void setTipsList(List<RoomTips> tipsList) {
        this.tipsList = tipsList;
    }

    public static class DayPrice implements Serializable {
    }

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
        private String minPriceCutdownDoubleValue;
        private double onlySubCtripTotalPrice;
        private String priceCutdownText;
        private double priceDouble;
        private double subPriceDouble;
        private double subTotalPriceDouble;
        private double totalRmbDouble;
        private double totalTaxPriceRmbDouble;

        public String getMinPriceCutdownDoubleValue() {
            return minPriceCutdownDoubleValue;
        }

        public void setMinPriceCutdownDoubleValue(String minPriceCutdownDoubleValue) {
            this.minPriceCutdownDoubleValue = minPriceCutdownDoubleValue;
        }

        public double getOnlySubCtripTotalPrice() {
            return onlySubCtripTotalPrice;
        }

        public void setOnlySubCtripTotalPrice(double onlySubCtripTotalPrice) {
            this.onlySubCtripTotalPrice = onlySubCtripTotalPrice;
        }

        public String getPriceCutdownText() {
            return priceCutdownText;
        }

        public void setPriceCutdownText(String priceCutdownText) {
            this.priceCutdownText = priceCutdownText;
        }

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

        public double getSubTotalPriceDouble() {
            return subTotalPriceDouble;
        }

        public void setSubTotalPriceDouble(double subTotalPriceDouble) {
            this.subTotalPriceDouble = subTotalPriceDouble;
        }

        public double getTotalRmbDouble() {
            return totalRmbDouble;
        }

        public void setTotalRmbDouble(double totalRmbDouble) {
            this.totalRmbDouble = totalRmbDouble;
        }

        public double getTotalTaxPriceRmbDouble() {
            return totalTaxPriceRmbDouble;
        }

        public void setTotalTaxPriceRmbDouble(double totalTaxPriceRmbDouble) {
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


    public static class ShowItem implements Serializable {
    }

    public static class Subtitle implements Serializable {
        private boolean available;
        private String name;

        public boolean isAvailable() {
            return available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    // flags split into its 64 bits by parseFlags
    private transient boolean[] flagStates;

    /** Splits flags into its bits; getTheStateFromTheFlags reads them. */
    public void parseFlags() {
        boolean[] states = new boolean[64];
        for (int i = 0; i < states.length; i++) {
            states[i] = HotelBitUtils.getBit(flags, i) == 1;
        }
        flagStates = states;
    }

    /** Whether bit index of flags is set. */
    public boolean getTheStateFromTheFlags(int index) {
        if (flagStates == null) {
            parseFlags();
        }
        return index >= 0 && index < flagStates.length && flagStates[index];
    }
}
