package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class HotelListItem implements Serializable {
    private List<HotelActivityTag> activityTags;
    private int adMark;
    private String allRoomDesc;
    private boolean apartment;
    private List<HotelListItem.AppLeftSideTag> appLeftSideTags;
    private String appNewMemberLoginDes;
    private String brandProtection;
    private String browseDesc;
    public boolean canShowAtmosphere;
    private HotelCategoryInfo categoryInfo;
    private String cityID;
    private CommentAndBookingInfo commentAndBookingInfo;
    private String commentDes;
    private String commentMainTag;
    private Double commentScore;
    private String commentScoreString;
    public int controlFlag;
    public int countriesBelong;
    private String currency;
    private int decorateType;
    private HotelListItem.DirectBusinessHotelInfo directBusinessHotelInfo;
    private FlashSaleInfo flashSaleInfo;
    private boolean hasbook;
    private boolean hasFavorited;
    private boolean hasVideo;
    private String hotelId;
    private String hotelName;
    public String hotelNameEn;
    private HotSellIncidental hotSellIncidental;
    private double hourLowestPriceSubCoupon;
    private String hoursStayTime;
    public HotelListItem.InstalmentInfo instalmentInfo;
    private boolean isAroundSale;
    public boolean isHotelBrowser;
    private List<ProductTagInfo> leftTags;
    private String loginDiscountDes;
    private double lowestPrice;
    private double lowestPriceSubCoupon;
    private String minPriceCutdown;
    private String minPriceInventoriesDes;
    private Double minPriceSubCouponPromotionBefore;
    private NewRecallReason newRecallReason;
    private String newStarCode;
    private OperationListImagePositionFrame oListImagePositionFrame;
    private String picUrl;
    private String priceCutdownText;
    private String promoteBookingTip;
    private int QTypeIcon;
    private List<RankingListInfo> rankList;
    private boolean recommendAD;
    private String recommendAdName;
    private boolean recommendHotel;
    public int refreshStatus;
    private List<HotelListItem.RightTag> rightTags;
    private List<HotelListItem.RpInfo> rpInfos;
    private List<SceneCommentPhrase> sceneCommentPhraseList;
    private String scoreNumShowPosition;
    public String sellingPointPositionContent;
    private boolean showHourPrice;
    public int taxPrice;
    private String tcStar;
    private int totalCommentCount;
    public int totalPromotionPrice;
    private String trafficInfo;
    private boolean unsigned;

    public List<HotelActivityTag> getActivityTags() {
        return activityTags;
    }

    public void setActivityTags(List<HotelActivityTag> activityTags) {
        this.activityTags = activityTags;
    }

    public int getAdMark() {
        return adMark;
    }

    public void setAdMark(int adMark) {
        this.adMark = adMark;
    }

    public String getAllRoomDesc() {
        return allRoomDesc;
    }

    public void setAllRoomDesc(String allRoomDesc) {
        this.allRoomDesc = allRoomDesc;
    }

    public boolean isApartment() {
        return apartment;
    }

    public void setApartment(boolean apartment) {
        this.apartment = apartment;
    }

    public List<HotelListItem.AppLeftSideTag> getAppLeftSideTags() {
        return appLeftSideTags;
    }

    public void setAppLeftSideTags(List<HotelListItem.AppLeftSideTag> appLeftSideTags) {
        this.appLeftSideTags = appLeftSideTags;
    }

    public String getAppNewMemberLoginDes() {
        return appNewMemberLoginDes;
    }

    public void setAppNewMemberLoginDes(String appNewMemberLoginDes) {
        this.appNewMemberLoginDes = appNewMemberLoginDes;
    }

    public String getBrandProtection() {
        return brandProtection;
    }

    public void setBrandProtection(String brandProtection) {
        this.brandProtection = brandProtection;
    }

    public String getBrowseDesc() {
        return browseDesc;
    }

    public void setBrowseDesc(String browseDesc) {
        this.browseDesc = browseDesc;
    }

    public HotelCategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(HotelCategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public CommentAndBookingInfo getCommentAndBookingInfo() {
        return commentAndBookingInfo;
    }

    public void setCommentAndBookingInfo(CommentAndBookingInfo commentAndBookingInfo) {
        this.commentAndBookingInfo = commentAndBookingInfo;
    }

    public String getCommentDes() {
        return commentDes;
    }

    public void setCommentDes(String commentDes) {
        this.commentDes = commentDes;
    }

    public String getCommentMainTag() {
        return commentMainTag;
    }

    public void setCommentMainTag(String commentMainTag) {
        this.commentMainTag = commentMainTag;
    }

    public Double getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(Double commentScore) {
        this.commentScore = commentScore;
    }

    public String getCommentScoreString() {
        return commentScoreString;
    }

    public void setCommentScoreString(String commentScoreString) {
        this.commentScoreString = commentScoreString;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getDecorateType() {
        return decorateType;
    }

    public void setDecorateType(int decorateType) {
        this.decorateType = decorateType;
    }

    public HotelListItem.DirectBusinessHotelInfo getDirectBusinessHotelInfo() {
        return directBusinessHotelInfo;
    }

    public void setDirectBusinessHotelInfo(HotelListItem.DirectBusinessHotelInfo directBusinessHotelInfo) {
        this.directBusinessHotelInfo = directBusinessHotelInfo;
    }

    public FlashSaleInfo getFlashSaleInfo() {
        return flashSaleInfo;
    }

    public void setFlashSaleInfo(FlashSaleInfo flashSaleInfo) {
        this.flashSaleInfo = flashSaleInfo;
    }

    public boolean isHasbook() {
        return hasbook;
    }

    public void setHasbook(boolean hasbook) {
        this.hasbook = hasbook;
    }

    public boolean isHasFavorited() {
        return hasFavorited;
    }

    public void setHasFavorited(boolean hasFavorited) {
        this.hasFavorited = hasFavorited;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public HotSellIncidental getHotSellIncidental() {
        return hotSellIncidental;
    }

    public void setHotSellIncidental(HotSellIncidental hotSellIncidental) {
        this.hotSellIncidental = hotSellIncidental;
    }

    public double getHourLowestPriceSubCoupon() {
        return hourLowestPriceSubCoupon;
    }

    public void setHourLowestPriceSubCoupon(double hourLowestPriceSubCoupon) {
        this.hourLowestPriceSubCoupon = hourLowestPriceSubCoupon;
    }

    public String getHoursStayTime() {
        return hoursStayTime;
    }

    public void setHoursStayTime(String hoursStayTime) {
        this.hoursStayTime = hoursStayTime;
    }

    public boolean isIsAroundSale() {
        return isAroundSale;
    }

    public void setIsAroundSale(boolean isAroundSale) {
        this.isAroundSale = isAroundSale;
    }

    public List<ProductTagInfo> getLeftTags() {
        return leftTags;
    }

    public void setLeftTags(List<ProductTagInfo> leftTags) {
        this.leftTags = leftTags;
    }

    public String getLoginDiscountDes() {
        return loginDiscountDes;
    }

    public void setLoginDiscountDes(String loginDiscountDes) {
        this.loginDiscountDes = loginDiscountDes;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public double getLowestPriceSubCoupon() {
        return lowestPriceSubCoupon;
    }

    public void setLowestPriceSubCoupon(double lowestPriceSubCoupon) {
        this.lowestPriceSubCoupon = lowestPriceSubCoupon;
    }

    public String getMinPriceCutdown() {
        return minPriceCutdown;
    }

    public void setMinPriceCutdown(String minPriceCutdown) {
        this.minPriceCutdown = minPriceCutdown;
    }

    public String getMinPriceInventoriesDes() {
        return minPriceInventoriesDes;
    }

    public void setMinPriceInventoriesDes(String minPriceInventoriesDes) {
        this.minPriceInventoriesDes = minPriceInventoriesDes;
    }

    public Double getMinPriceSubCouponPromotionBefore() {
        return minPriceSubCouponPromotionBefore;
    }

    public void setMinPriceSubCouponPromotionBefore(Double minPriceSubCouponPromotionBefore) {
        this.minPriceSubCouponPromotionBefore = minPriceSubCouponPromotionBefore;
    }

    public NewRecallReason getNewRecallReason() {
        return newRecallReason;
    }

    public void setNewRecallReason(NewRecallReason newRecallReason) {
        this.newRecallReason = newRecallReason;
    }

    public String getNewStarCode() {
        return newStarCode;
    }

    public void setNewStarCode(String newStarCode) {
        this.newStarCode = newStarCode;
    }

    public OperationListImagePositionFrame getoListImagePositionFrame() {
        return oListImagePositionFrame;
    }

    public void setOListImagePositionFrame(OperationListImagePositionFrame oListImagePositionFrame) {
        this.oListImagePositionFrame = oListImagePositionFrame;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPriceCutdownText() {
        return priceCutdownText;
    }

    public void setPriceCutdownText(String priceCutdownText) {
        this.priceCutdownText = priceCutdownText;
    }

    public String getPromoteBookingTip() {
        return promoteBookingTip;
    }

    public void setPromoteBookingTip(String promoteBookingTip) {
        this.promoteBookingTip = promoteBookingTip;
    }

    public int getQTypeIcon() {
        return QTypeIcon;
    }

    public void setQTypeIcon(int QTypeIcon) {
        this.QTypeIcon = QTypeIcon;
    }

    public List<RankingListInfo> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankingListInfo> rankList) {
        this.rankList = rankList;
    }

    public boolean isRecommendAD() {
        return recommendAD;
    }

    public void setRecommendAD(boolean recommendAD) {
        this.recommendAD = recommendAD;
    }

    public String getRecommendAdName() {
        return recommendAdName;
    }

    public void setRecommendAdName(String recommendAdName) {
        this.recommendAdName = recommendAdName;
    }

    public boolean isRecommendHotel() {
        return recommendHotel;
    }

    public void setRecommendHotel(boolean recommendHotel) {
        this.recommendHotel = recommendHotel;
    }

    public List<HotelListItem.RightTag> getRightTags() {
        return rightTags;
    }

    public void setRightTags(List<HotelListItem.RightTag> rightTags) {
        this.rightTags = rightTags;
    }

    public List<HotelListItem.RpInfo> getRpInfos() {
        return rpInfos;
    }

    public void setRpInfos(List<HotelListItem.RpInfo> rpInfos) {
        this.rpInfos = rpInfos;
    }

    public List<SceneCommentPhrase> getSceneCommentPhraseList() {
        return sceneCommentPhraseList;
    }

    public void setSceneCommentPhraseList(List<SceneCommentPhrase> sceneCommentPhraseList) {
        this.sceneCommentPhraseList = sceneCommentPhraseList;
    }

    public String getScoreNumShowPosition() {
        return scoreNumShowPosition;
    }

    public void setScoreNumShowPosition(String scoreNumShowPosition) {
        this.scoreNumShowPosition = scoreNumShowPosition;
    }

    public boolean isShowHourPrice() {
        return showHourPrice;
    }

    public void setShowHourPrice(boolean showHourPrice) {
        this.showHourPrice = showHourPrice;
    }

    public String getTcStar() {
        return tcStar;
    }

    public void setTcStar(String tcStar) {
        this.tcStar = tcStar;
    }

    public int getTotalCommentCount() {
        return totalCommentCount;
    }

    public void setTotalCommentCount(int totalCommentCount) {
        this.totalCommentCount = totalCommentCount;
    }

    public String getTrafficInfo() {
        return trafficInfo;
    }

    public void setTrafficInfo(String trafficInfo) {
        this.trafficInfo = trafficInfo;
    }

    public boolean isUnsigned() {
        return unsigned;
    }

    public void setUnsigned(boolean unsigned) {
        this.unsigned = unsigned;
    }

    public static class AppLeftSideTag extends ProductTagInfo {
    }

    public static class DirectBusinessHotelInfo implements Serializable {
        public List<HotelListItem.DirectBusinessHotelInfo.Label> labels;
        public String name;
        public Integer price;
        public Integer pricePromotionBefore;
        public HotelListItem.DirectBusinessHotelInfo.Rate rate;

        public static class Label extends ProductTagInfo {
        }

        public static class Rate implements Serializable {
            private String backGroundColor;
            private String bgColor;
            private String color;
            private String rateDesc;
            private String rectangleLineColor;

            public String getBackGroundColor() {
                return backGroundColor;
            }

            public void setBackGroundColor(String backGroundColor) {
                this.backGroundColor = backGroundColor;
            }

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getRateDesc() {
                return rateDesc;
            }

            public void setRateDesc(String rateDesc) {
                this.rateDesc = rateDesc;
            }

            public String getRectangleLineColor() {
                return rectangleLineColor;
            }

            public void setRectangleLineColor(String rectangleLineColor) {
                this.rectangleLineColor = rectangleLineColor;
            }
        }
    }

    public static class InstalmentInfo implements Serializable {
        public String instalment;
        public String principal;
    }

    public static class RightTag extends ProductTagInfo {
    }

    public static class RpInfo implements Serializable {
        public String name;
        public double price;
    }

    /**
     * Drawable of the hotel's badge, 0 for none. The app carries no badge art, so no badge is
     * shown.
     */
    public int getHotelBadgeIconId(boolean newStyle) {
        return 0;
    }

    /** Drawable of the decoration (renovation) icon, 0 for none; the app carries no such art. */
    public int getDecorateIconId(boolean newStyle) {
        return 0;
    }

    public int getDecorateIconIdNew(boolean newStyle) {
        return getDecorateIconId(newStyle);
    }
}
