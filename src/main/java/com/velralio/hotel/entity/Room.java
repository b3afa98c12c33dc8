package com.velralio.hotel.entity;

import com.velralio.entity.hotel.VouchSet;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.math.RoundingMode;

public class Room implements Serializable {
    private List<RoomAdditionInfo> additionInfoList;
    public String advantageReminder;
    private int availableInvoiceType;
    private String availableInvoiceTypeDes;
    private String beforeUpgradeMRoomTypeId;
    private String bonusId;
    private boolean bookingProduct;
    private Room.BoTao121Product boTao121Product;
    private boolean boTaoNewMemberProduct;
    private boolean boTaoShare;
    private String breakfastInfo;
    private int breakfastNum;
    private String brightDesc;
    private boolean canCancelInsurance;
    private String cancelableDescription;
    private String cancelRuleDesc;
    private List<String> cancelRuleOptions;
    private int cancelType;
    private boolean canRecommendProduct;
    private PromotionCompositeInfo compositeInfo;
    private String couponRechargeBatchNo;
    private List<DayCtripPromotion> ctripPromotions;
    public List<ProductDayPriceInfo> DayPrices;
    public List<HoldingTimeItem> DefaultOptionsForToday;
    private BigInteger depositMoney;
    private int derivativeType;
    private String describe;
    private int discountPercent;
    private Double exclusiveDiscount;
    public String expandForRoomNight;
    private String extraBedInfo;
    public int extraCouponMemberType;
    private String extraFeeDesc;
    private String flags;
    private GiftPackageInfo giftPackageInfo;
    private BindGroup group;
    public List<HoldingTimeItem> HoldingTimeOptions;
    private GetHotelTicketProduct hotelTicketProduct;
    private boolean hourRoom;
    private HourRoomInfo hourRoomInfo;
    private boolean huaZhuBoTaoNewMember;
    private boolean huaZhuShare;
    private String increaseAmountCurrency;
    private Double increaseAmountString;
    public HotelProductInfoV6.InterProductInfo interInfo;
    private String invoiceContentList;
    public int InvoiceMode;
    private String invoiceTypeList;
    public boolean IsAvailable;
    private boolean isExclusiveProduct;
    private boolean isHotelTicketProduct;
    private boolean isLastMinutesRoom;
    private boolean isMaJiaProduct;
    private boolean isOnTimeConfirm;
    private boolean isPhoneOnly;
    private boolean isResaleProduct;
    private boolean isTimeLimit;
    private boolean isUpgradeRoom;
    private String lastMinutesRoomDes;
    private String maJiaID;
    private int maxBookingNum;
    public Meals meals;
    private int memberLevel;
    public int MinCheckInRooms;
    private int minStocks;
    private String mroomId;
    public boolean NeedEnName;
    private boolean needVerifyProduct;
    private boolean needVouch;
    private List<String> newCancelDesc;
    private List<Integer> newCancelType;
    private boolean noContidionVouch;
    private String offlinePayTypeDesc;
    private String onlinePayTypeDesc;
    private int onTimeConfirmAmount;
    private boolean orderBanned;
    private List<CommonText> otherText;
    private boolean packageCancelInsurance;
    private boolean packagePriceClaim;
    public int PayType;
    private String payTypeDesc;
    private PersonalizedDetainType personalizedDetainType;
    private boolean prepayRoom;
    public List<PrepayRule> PrepayRules;
    public PriceInfo PriceInfo;
    public String ProductId;
    private String productName;
    private String productUniqueId;
    private List<ProductPromotionInfo> promotions;
    private List<PromotionSummaryShow> promotionSummaryShow;
    private List<PromotionSummaryShow> promotionSummaryShowTotal;
    private List<ProductTagInfo> promotionTags;
    public int RatePlanId;
    public RatePlanInfo ratePlanInfo;
    private String rateplanStructureNameCn;
    public List<HongBaoNotAvailableReason> reasonForHongBaoNotAvailable;
    private Double rebateSum;
    private Double rebateTotalPrice;
    private String resaleSrcOrderId;
    private String roomArea;
    private boolean roomAvailable;
    private int roomBedType;
    private RoomGroupInfo roomGroupInfo;
    public String RoomId;
    private List<RoomOption> roomOptions;
    private String roomTypeName;
    private RoomUpgradeRecInfo roomUpgradeRecInfo;
    public String scrollToModule;
    private String selectRelationInfo;
    public String SHotelId;
    private boolean showHoldingTime;
    public String smokeInfo;
    private Room srcRp;
    private ProductSubtitleInfo subtitle;
    public int SupplierId;
    private String supplierName;
    private List<ProductTagInfo> tags;
    private String tempRoomName;
    private int ticketBehindPrice;
    private String timeLimit;
    public boolean TimeOptionsSwitchForBookToday;
    private List<RoomTips> tipsList;
    private boolean visible;
    private boolean vouch;
    private String vouchPayTypeDesc;
    private VouchResult vouchResult;
    public VouchSet VouchSet;
    private Map<String,Object> vouchUnifyInfo;
    private String window;

    public List<RoomAdditionInfo> getAdditionInfoList() {
        return additionInfoList;
    }

    public void setAdditionInfoList(List<RoomAdditionInfo> additionInfoList) {
        this.additionInfoList = additionInfoList;
    }

    public int getAvailableInvoiceType() {
        return availableInvoiceType;
    }

    public void setAvailableInvoiceType(int availableInvoiceType) {
        this.availableInvoiceType = availableInvoiceType;
    }

    public String getAvailableInvoiceTypeDes() {
        return availableInvoiceTypeDes;
    }

    public void setAvailableInvoiceTypeDes(String availableInvoiceTypeDes) {
        this.availableInvoiceTypeDes = availableInvoiceTypeDes;
    }

    public String getBeforeUpgradeMRoomTypeId() {
        return beforeUpgradeMRoomTypeId;
    }

    public void setBeforeUpgradeMRoomTypeId(String beforeUpgradeMRoomTypeId) {
        this.beforeUpgradeMRoomTypeId = beforeUpgradeMRoomTypeId;
    }

    public String getBonusId() {
        return bonusId;
    }

    public void setBonusId(String bonusId) {
        this.bonusId = bonusId;
    }

    public boolean isBookingProduct() {
        return bookingProduct;
    }

    public void setBookingProduct(boolean bookingProduct) {
        this.bookingProduct = bookingProduct;
    }

    public Room.BoTao121Product getBoTao121Product() {
        return boTao121Product;
    }

    public void setBoTao121Product(Room.BoTao121Product boTao121Product) {
        this.boTao121Product = boTao121Product;
    }

    public boolean getBoTaoNewMemberProduct() {
        return boTaoNewMemberProduct;
    }

    public void setBoTaoNewMemberProduct(boolean boTaoNewMemberProduct) {
        this.boTaoNewMemberProduct = boTaoNewMemberProduct;
    }

    public boolean isBoTaoShare() {
        return boTaoShare;
    }

    public void setBoTaoShare(boolean boTaoShare) {
        this.boTaoShare = boTaoShare;
    }

    public String getBreakfastInfo() {
        return breakfastInfo;
    }

    public void setBreakfastInfo(String breakfastInfo) {
        this.breakfastInfo = breakfastInfo;
    }

    public int getBreakfastNum() {
        return breakfastNum;
    }

    public void setBreakfastNum(int breakfastNum) {
        this.breakfastNum = breakfastNum;
    }

    public String getBrightDesc() {
        return brightDesc;
    }

    public void setBrightDesc(String brightDesc) {
        this.brightDesc = brightDesc;
    }

    public boolean isCanCancelInsurance() {
        return canCancelInsurance;
    }

    public void setCanCancelInsurance(boolean canCancelInsurance) {
        this.canCancelInsurance = canCancelInsurance;
    }

    public String getCancelableDescription() {
        return cancelableDescription;
    }

    public void setCancelableDescription(String cancelableDescription) {
        this.cancelableDescription = cancelableDescription;
    }

    public void setCancelRuleDesc(String cancelRuleDesc) {
        this.cancelRuleDesc = cancelRuleDesc;
    }

    public List<String> getCancelRuleOptions() {
        return cancelRuleOptions;
    }

    public void setCancelRuleOptions(List<String> cancelRuleOptions) {
        this.cancelRuleOptions = cancelRuleOptions;
    }

    public int getCancelType() {
        return cancelType;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    public boolean isCanRecommendProduct() {
        return canRecommendProduct;
    }

    public void setCanRecommendProduct(boolean canRecommendProduct) {
        this.canRecommendProduct = canRecommendProduct;
    }

    public PromotionCompositeInfo getCompositeInfo() {
        return compositeInfo;
    }

    public void setCompositeInfo(PromotionCompositeInfo compositeInfo) {
        this.compositeInfo = compositeInfo;
    }

    public String getCouponRechargeBatchNo() {
        return couponRechargeBatchNo;
    }

    public void setCouponRechargeBatchNo(String couponRechargeBatchNo) {
        this.couponRechargeBatchNo = couponRechargeBatchNo;
    }

    public List<DayCtripPromotion> getCtripPromotions() {
        return ctripPromotions;
    }

    public void setCtripPromotions(List<DayCtripPromotion> ctripPromotions) {
        this.ctripPromotions = ctripPromotions;
    }

    public List<ProductDayPriceInfo> getDayPrices() {
        return DayPrices;
    }

    public void setDayPrices(List<ProductDayPriceInfo> dayPrices) {
        this.DayPrices = dayPrices;
    }

    public BigInteger getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(BigInteger depositMoney) {
        this.depositMoney = depositMoney;
    }

    public int getDerivativeType() {
        return derivativeType;
    }

    public void setDerivativeType(int derivativeType) {
        this.derivativeType = derivativeType;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    public Double getExclusiveDiscount() {
        return exclusiveDiscount;
    }

    public void setExclusiveDiscount(Double exclusiveDiscount) {
        this.exclusiveDiscount = exclusiveDiscount;
    }

    public String getExtraBedInfo() {
        return extraBedInfo;
    }

    public void setExtraBedInfo(String extraBedInfo) {
        this.extraBedInfo = extraBedInfo;
    }

    public String getExtraFeeDesc() {
        return extraFeeDesc;
    }

    public void setExtraFeeDesc(String extraFeeDesc) {
        this.extraFeeDesc = extraFeeDesc;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public GiftPackageInfo getGiftPackageInfo() {
        return giftPackageInfo;
    }

    public void setGiftPackageInfo(GiftPackageInfo giftPackageInfo) {
        this.giftPackageInfo = giftPackageInfo;
    }

    public BindGroup getGroup() {
        return group;
    }

    public void setGroup(BindGroup group) {
        this.group = group;
    }

    public List<HoldingTimeItem> getHoldingTimeOptions() {
        return HoldingTimeOptions;
    }

    public void setHoldingTimeOptions(List<HoldingTimeItem> HoldingTimeOptions) {
        this.HoldingTimeOptions = HoldingTimeOptions;
    }

    public GetHotelTicketProduct getHotelTicketProduct() {
        return hotelTicketProduct;
    }

    public void setHotelTicketProduct(GetHotelTicketProduct hotelTicketProduct) {
        this.hotelTicketProduct = hotelTicketProduct;
    }

    public boolean isHourRoom() {
        return hourRoom;
    }

    public void setHourRoom(boolean hourRoom) {
        this.hourRoom = hourRoom;
    }

    public HourRoomInfo getHourRoomInfo() {
        return hourRoomInfo;
    }

    public void setHourRoomInfo(HourRoomInfo hourRoomInfo) {
        this.hourRoomInfo = hourRoomInfo;
    }

    public boolean isHuaZhuBoTaoNewMember() {
        return huaZhuBoTaoNewMember;
    }

    public void setHuaZhuBoTaoNewMember(boolean huaZhuBoTaoNewMember) {
        this.huaZhuBoTaoNewMember = huaZhuBoTaoNewMember;
    }

    public boolean isHuaZhuShare() {
        return huaZhuShare;
    }

    public void setHuaZhuShare(boolean huaZhuShare) {
        this.huaZhuShare = huaZhuShare;
    }

    public String getIncreaseAmountCurrency() {
        return increaseAmountCurrency;
    }

    public void setIncreaseAmountCurrency(String increaseAmountCurrency) {
        this.increaseAmountCurrency = increaseAmountCurrency;
    }

    public Double getIncreaseAmountString() {
        return increaseAmountString;
    }

    public void setIncreaseAmountString(Double increaseAmountString) {
        this.increaseAmountString = increaseAmountString;
    }

    public HotelProductInfoV6.InterProductInfo getInterInfo() {
        return interInfo;
    }

    public String getInvoiceContentList() {
        return invoiceContentList;
    }

    public void setInvoiceContentList(String invoiceContentList) {
        this.invoiceContentList = invoiceContentList;
    }

    public String getInvoiceTypeList() {
        return invoiceTypeList;
    }

    public void setInvoiceTypeList(String invoiceTypeList) {
        this.invoiceTypeList = invoiceTypeList;
    }

    public boolean getisExclusiveProduct() {
        return isExclusiveProduct;
    }

    public void setIsExclusiveProduct(boolean isExclusiveProduct) {
        this.isExclusiveProduct = isExclusiveProduct;
    }

    public boolean getIsHotelTicketProduct() {
        return isHotelTicketProduct;
    }

    public void setIsHotelTicketProduct(boolean isHotelTicketProduct) {
        this.isHotelTicketProduct = isHotelTicketProduct;
    }

    public boolean isIsLastMinutesRoom() {
        return isLastMinutesRoom;
    }

    public void setIsLastMinutesRoom(boolean isLastMinutesRoom) {
        this.isLastMinutesRoom = isLastMinutesRoom;
    }

    public boolean isIsMaJiaProduct() {
        return isMaJiaProduct;
    }

    public void setIsMaJiaProduct(boolean isMaJiaProduct) {
        this.isMaJiaProduct = isMaJiaProduct;
    }

    public boolean isIsOnTimeConfirm() {
        return isOnTimeConfirm;
    }

    public void setIsOnTimeConfirm(boolean isOnTimeConfirm) {
        this.isOnTimeConfirm = isOnTimeConfirm;
    }

    public boolean isIsPhoneOnly() {
        return isPhoneOnly;
    }

    public void setIsPhoneOnly(boolean isPhoneOnly) {
        this.isPhoneOnly = isPhoneOnly;
    }

    public boolean getIsResaleProduct() {
        return isResaleProduct;
    }

    public void setIsResaleProduct(boolean isResaleProduct) {
        this.isResaleProduct = isResaleProduct;
    }

    public boolean isIsTimeLimit() {
        return isTimeLimit;
    }

    public void setIsTimeLimit(boolean isTimeLimit) {
        this.isTimeLimit = isTimeLimit;
    }

    public boolean isIsUpgradeRoom() {
        return isUpgradeRoom;
    }

    public void setIsUpgradeRoom(boolean isUpgradeRoom) {
        this.isUpgradeRoom = isUpgradeRoom;
    }

    public String getLastMinutesRoomDes() {
        return lastMinutesRoomDes;
    }

    public void setLastMinutesRoomDes(String lastMinutesRoomDes) {
        this.lastMinutesRoomDes = lastMinutesRoomDes;
    }

    public String getMaJiaID() {
        return maJiaID;
    }

    public void setMaJiaID(String maJiaID) {
        this.maJiaID = maJiaID;
    }

    public int getMaxBookingNum() {
        return maxBookingNum;
    }

    public void setMaxBookingNum(int maxBookingNum) {
        this.maxBookingNum = maxBookingNum;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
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

    public boolean isNeedVerifyProduct() {
        return needVerifyProduct;
    }

    public void setNeedVerifyProduct(boolean needVerifyProduct) {
        this.needVerifyProduct = needVerifyProduct;
    }

    public boolean isNeedVouch() {
        return needVouch;
    }

    public void setNeedVouch(boolean needVouch) {
        this.needVouch = needVouch;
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

    public boolean isNoContidionVouch() {
        return noContidionVouch;
    }

    public void setNoContidionVouch(boolean noContidionVouch) {
        this.noContidionVouch = noContidionVouch;
    }

    public String getOfflinePayTypeDesc() {
        return offlinePayTypeDesc;
    }

    public void setOfflinePayTypeDesc(String offlinePayTypeDesc) {
        this.offlinePayTypeDesc = offlinePayTypeDesc;
    }

    public String getOnlinePayTypeDesc() {
        return onlinePayTypeDesc;
    }

    public void setOnlinePayTypeDesc(String onlinePayTypeDesc) {
        this.onlinePayTypeDesc = onlinePayTypeDesc;
    }

    public int getOnTimeConfirmAmount() {
        return onTimeConfirmAmount;
    }

    public void setOnTimeConfirmAmount(int onTimeConfirmAmount) {
        this.onTimeConfirmAmount = onTimeConfirmAmount;
    }

    public boolean isOrderBanned() {
        return orderBanned;
    }

    public void setOrderBanned(boolean orderBanned) {
        this.orderBanned = orderBanned;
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
        return PayType;
    }

    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public void setPayTypeDesc(String payTypeDesc) {
        this.payTypeDesc = payTypeDesc;
    }

    public PersonalizedDetainType getPersonalizedDetainType() {
        return personalizedDetainType;
    }

    public void setPersonalizedDetainType(PersonalizedDetainType personalizedDetainType) {
        this.personalizedDetainType = personalizedDetainType;
    }

    public boolean isPrepayRoom() {
        return prepayRoom;
    }

    public void setPrepayRoom(boolean prepayRoom) {
        this.prepayRoom = prepayRoom;
    }

    public PriceInfo getPriceInfo() {
        return PriceInfo;
    }

    public void setPriceInfo(PriceInfo PriceInfo) {
        this.PriceInfo = PriceInfo;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductUniqueId() {
        return productUniqueId;
    }

    public void setProductUniqueId(String productUniqueId) {
        this.productUniqueId = productUniqueId;
    }

    public List<ProductPromotionInfo> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<ProductPromotionInfo> promotions) {
        this.promotions = promotions;
    }

    public List<PromotionSummaryShow> getPromotionSummaryShow() {
        return promotionSummaryShow;
    }

    public void setPromotionSummaryShow(List<PromotionSummaryShow> promotionSummaryShow) {
        this.promotionSummaryShow = promotionSummaryShow;
    }

    /** Operation labels placed on the product row (image or title per location). */
    private OperationListImagePositionFrame oListImagePositionFrame;

    public OperationListImagePositionFrame getoListImagePositionFrame() {
        return oListImagePositionFrame;
    }

    public void setoListImagePositionFrame(OperationListImagePositionFrame oListImagePositionFrame) {
        this.oListImagePositionFrame = oListImagePositionFrame;
    }

    public List<PromotionSummaryShow> getPromotionSummaryShowTotal() {
        return promotionSummaryShowTotal;
    }

    public void setPromotionSummaryShowTotal(List<PromotionSummaryShow> promotionSummaryShowTotal) {
        this.promotionSummaryShowTotal = promotionSummaryShowTotal;
    }

    public List<ProductTagInfo> getPromotionTags() {
        return promotionTags;
    }

    public void setPromotionTags(List<ProductTagInfo> promotionTags) {
        this.promotionTags = promotionTags;
    }

    public int getRatePlanId() {
        return RatePlanId;
    }

    public RatePlanInfo getRatePlanInfo() {
        return ratePlanInfo;
    }

    public String getRateplanStructureNameCn() {
        return rateplanStructureNameCn;
    }

    public void setRateplanStructureNameCn(String rateplanStructureNameCn) {
        this.rateplanStructureNameCn = rateplanStructureNameCn;
    }

    public Double getRebateSum() {
        return rebateSum;
    }

    public void setRebateSum(Double rebateSum) {
        this.rebateSum = rebateSum;
    }

    public Double getRebateTotalPrice() {
        return rebateTotalPrice;
    }

    public void setRebateTotalPrice(Double rebateTotalPrice) {
        this.rebateTotalPrice = rebateTotalPrice;
    }

    public String getResaleSrcOrderId() {
        return resaleSrcOrderId;
    }

    public void setResaleSrcOrderId(String resaleSrcOrderId) {
        this.resaleSrcOrderId = resaleSrcOrderId;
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

    public int getRoomBedType() {
        return roomBedType;
    }

    public void setRoomBedType(int roomBedType) {
        this.roomBedType = roomBedType;
    }

    public RoomGroupInfo getRoomGroupInfo() {
        return roomGroupInfo;
    }

    public void setRoomGroupInfo(RoomGroupInfo roomGroupInfo) {
        this.roomGroupInfo = roomGroupInfo;
    }

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String RoomId) {
        this.RoomId = RoomId;
    }

    public List<RoomOption> getRoomOptions() {
        return roomOptions;
    }

    public void setRoomOptions(List<RoomOption> roomOptions) {
        this.roomOptions = roomOptions;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public RoomUpgradeRecInfo getRoomUpgradeRecInfo() {
        return roomUpgradeRecInfo;
    }

    public void setRoomUpgradeRecInfo(RoomUpgradeRecInfo roomUpgradeRecInfo) {
        this.roomUpgradeRecInfo = roomUpgradeRecInfo;
    }

    public String getSelectRelationInfo() {
        return selectRelationInfo;
    }

    public void setSelectRelationInfo(String selectRelationInfo) {
        this.selectRelationInfo = selectRelationInfo;
    }

    public String getSHotelID() {
        return SHotelId;
    }

    public boolean isShowHoldingTime() {
        return showHoldingTime;
    }

    public void setShowHoldingTime(boolean showHoldingTime) {
        this.showHoldingTime = showHoldingTime;
    }

    public Room getSrcRp() {
        return srcRp;
    }

    public void setSrcRp(Room srcRp) {
        this.srcRp = srcRp;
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

    public List<ProductTagInfo> getTags() {
        return tags;
    }

    public void setTags(List<ProductTagInfo> tags) {
        this.tags = tags;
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

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public List<RoomTips> getTipsList() {
        return tipsList;
    }

    public void setTipsList(List<RoomTips> tipsList) {
        this.tipsList = tipsList;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVouch() {
        return vouch;
    }

    public void setVouch(boolean vouch) {
        this.vouch = vouch;
    }

    public String getVouchPayTypeDesc() {
        return vouchPayTypeDesc;
    }

    public void setVouchPayTypeDesc(String vouchPayTypeDesc) {
        this.vouchPayTypeDesc = vouchPayTypeDesc;
    }

    public VouchResult getVouchResult() {
        return vouchResult;
    }

    public void setVouchResult(VouchResult vouchResult) {
        this.vouchResult = vouchResult;
    }

    public VouchSet getVouchSet() {
        return VouchSet;
    }

    public Map<String,Object> getVouchUnifyInfo() {
        return vouchUnifyInfo;
    }

    public void setVouchUnifyInfo(Map<String,Object> vouchUnifyInfo) {
        this.vouchUnifyInfo = vouchUnifyInfo;
    }

    public String getWindow() {
        return window;
    }

    public void setWindow(String window) {
        this.window = window;
    }

    public static class BoTao121Product implements Serializable {
        public String boTao121RpDescription;
        public boolean isBoTao121Product;
    }

    public static final int PAYTYPE_PAYATHOTEL = 0;
    public static final int PAYTYPE_PREPAY = 1;

    // the product is a long-stay ("C-long") product, which needs the guest's ID card
    private boolean cLongProduct;

    public boolean iscLongProduct() {
        return cLongProduct;
    }

    public void setcLongProduct(boolean cLongProduct) {
        this.cLongProduct = cLongProduct;
    }

    private static double round2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** First night's price of roomCount rooms. */
    public double getRoomFirstDayPrice(int roomCount) {
        return PriceInfo == null ? 0 : round2(roomCount * PriceInfo.FirstDayPrice);
    }

    public double getRoomFirstDayPriceRmb(int roomCount) {
        return PriceInfo == null ? 0 : round2(roomCount * PriceInfo.FirstDayPriceRmb);
    }

    /** Whole stay's price of roomCount rooms. */
    public double getRoomTotalPrice(int roomCount) {
        return PriceInfo == null ? 0 : round2(roomCount * PriceInfo.TotalPrice);
    }

    public double getRoomTotalPriceRmb(int roomCount) {
        return PriceInfo == null ? 0 : round2(roomCount * PriceInfo.getTotalPriceRmb());
    }

    /** Whole stay's taxes of roomCount rooms. */
    public double getTaxPrice(int roomCount) {
        return PriceInfo == null ? 0 : round2(roomCount * PriceInfo.TotalTaxPrice);
    }

    public double getTaxPriceRmb(int roomCount) {
        return PriceInfo == null ? 0 : round2(roomCount * PriceInfo.getTotalTaxPriceRmbDouble());
    }

    /**
     * Guarantee owed for roomCount rooms when arriving in holding-time option arriveType: prepaid
     * rooms owe the whole stay; otherwise VouchSet decides (no condition, room count or arrival
     * time), charging the first night (VouchMoneyType 1) or the whole stay (2).
     */
    public double getVouchMoneyByArriveTime(int arriveType, int roomCount) {
        return vouchMoney(arriveType, roomCount, false);
    }

    public double getVouchMoneyRmbByArriveTime(int arriveType, int roomCount) {
        return vouchMoney(arriveType, roomCount, true);
    }

    /** As the two-argument form when vouchFlag is set; without it no guarantee is owed. */
    public double getVouchMoneyByArriveTime(int arriveType, int roomCount, boolean vouchFlag, boolean extraFlag) {
        return vouchFlag ? getVouchMoneyByArriveTime(arriveType, roomCount) : 0;
    }

    public double getVouchMoneyRmbByArriveTime(int arriveType, int roomCount, boolean vouchFlag) {
        return vouchFlag ? getVouchMoneyRmbByArriveTime(arriveType, roomCount) : 0;
    }

    private double vouchMoney(int arriveType, int roomCount, boolean rmb) {
        double total = rmb ? getRoomTotalPriceRmb(roomCount) : getRoomTotalPrice(roomCount);
        double firstDay = rmb ? getRoomFirstDayPriceRmb(roomCount) : getRoomFirstDayPrice(roomCount);
        if (PayType == PAYTYPE_PREPAY) {
            return total;
        }
        if (VouchSet == null) {
            return 0;
        }
        boolean vouch;
        if (!VouchSet.IsRoomCountVouch && !VouchSet.IsArriveTimeVouch) {
            vouch = true;
        } else if (VouchSet.IsRoomCountVouch && roomCount >= VouchSet.RoomCount) {
            vouch = true;
        } else if (VouchSet.IsArriveTimeVouch) {
            if (HoldingTimeOptions == null || HoldingTimeOptions.isEmpty()) {
                return total;
            }
            vouch = arriveType >= 0 && arriveType < HoldingTimeOptions.size()
                    && HoldingTimeOptions.get(arriveType).NeedVouch;
        } else {
            vouch = false;
        }
        if (vouch) {
            if (VouchSet.VouchMoneyType == 1) {
                return firstDay;
            } else if (VouchSet.VouchMoneyType == 2) {
                return total;
            }
        }
        return 0;
    }
}
