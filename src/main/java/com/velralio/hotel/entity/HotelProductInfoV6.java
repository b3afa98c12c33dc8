package com.velralio.hotel.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;
import com.velralio.hotel.utils.HotelBitUtils;

public class HotelProductInfoV6 implements Serializable, MultiItemEntity {

    @Override
    public int getItemType() {
        return 1;
    }

    private List<RoomAdditionInfoV6> additionList;
    private boolean available;
    private String beforeMRoomId;
    private int breakfastNum;
    private int cancelType;
    private String couponRechargeBatchNo;
    private List<HotelProductInfoV6.DayPrice> dayPrices;
    private long flags;
    private List<Gift> gifts;
    private HotelProductInfoV6.HourInfo hourInfo;
    public HotelProductInfoV6.InstalmentInfo instalmentInfo;
    private String lastMinDes;
    private int minStocks;
    private String mroomId;
    private String name;
    private List<String> newCancelDesc;
    private List<Integer> newCancelType;
    private boolean packageCancelInsurance;
    private boolean packagePriceClaim;
    private int payType;
    private boolean prepayRoom;
    private HotelProductInfoV6.Price price;
    private String productId;
    private List<HotelProductInfoV6.PromotionTag> promotionTags;
    private int rebateAllDouble;
    private String rebateSum;
    private String rebateTotal;
    private int rebateTotalDouble;
    private String resaleTips;
    private String roomArea;
    private boolean roomAvailable;
    private String roomBedType;
    private RoomGroupInfo roomGroupInfo;
    private String roomId;
    private RatePlanInfoV6 rpInfo;
    public String scrollToModule;
    private List<HotelProductInfoV6.ShowItem> show;
    private boolean showTotal;
    private HotelProductInfoV6 srcRp;
    private String structureName;
    private ProductSubtitleInfo subtitle;
    private String supplierName;
    private String tempRoomName;
    private int ticketBehindPrice;
    private String tips;
    private String window;

    public List<RoomAdditionInfoV6> getAdditionList() {
        return additionList;
    }

    public void setAdditionList(List<RoomAdditionInfoV6> additionList) {
        this.additionList = additionList;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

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

    public String getCouponRechargeBatchNo() {
        return couponRechargeBatchNo;
    }

    public void setCouponRechargeBatchNo(String couponRechargeBatchNo) {
        this.couponRechargeBatchNo = couponRechargeBatchNo;
    }

    public List<HotelProductInfoV6.DayPrice> getDayPrices() {
        return dayPrices;
    }

    public void setDayPrices(List<HotelProductInfoV6.DayPrice> dayPrices) {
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

    public HotelProductInfoV6.HourInfo getHourInfo() {
        return hourInfo;
    }

    public void setHourInfo(HotelProductInfoV6.HourInfo hourInfo) {
        this.hourInfo = hourInfo;
    }

    public String getLastMinDes() {
        return lastMinDes;
    }

    public void setLastMinDes(String lastMinDes) {
        this.lastMinDes = lastMinDes;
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

    public String getRoomArea() {
        return roomArea;
    }

    public void setRoomArea(String roomArea) {
        this.roomArea = roomArea;
    }

    public boolean isRoomAvailable() {
        return roomAvailable;
    }

    public void setRoomAvailable(boolean roomAvailable) {
        this.roomAvailable = roomAvailable;
    }

    public String getRoomBedType() {
        return roomBedType;
    }

    public void setRoomBedType(String roomBedType) {
        this.roomBedType = roomBedType;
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

    public RatePlanInfoV6 getRpInfo() {
        return rpInfo;
    }

    public void setRpInfo(RatePlanInfoV6 rpInfo) {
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

    public String getStructureName() {
        return structureName;
    }

    public void setStructureName(String structureName) {
        this.structureName = structureName;
    }

    public ProductSubtitleInfo getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(ProductSubtitleInfo subtitle) {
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

    public String getWindow() {
        return window;
    }

    public void setWindow(String window) {
        this.window = window;
    }

    public static class BedType implements Serializable {
        public String bedTypeId;
        public String bedTypeName;
        public boolean isSelected;
    }

    public static class DayPrice implements Serializable {
    }

    public static class HourInfo implements Serializable {
        private boolean closing;

        public boolean isClosing() {
            return closing;
        }

        public void setClosing(boolean closing) {
            this.closing = closing;
        }
    }

    public static class InstalmentInfo implements Serializable {
        public String instalment;
        public String principal;
    }

    public static class InterProductInfo implements Serializable {
        public String otaId;
        public String otaSettlementId;
        public HotelProductInfoV6.InterProductInfo.PersonHold personHold;

        public static class PersonHold implements Serializable {
            public int maxAdultNum;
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
