package com.velralio.hotel.entity;

import com.velralio.hotel.engine.HotelImageSimple;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class HotelDetailsResponseNew implements Serializable {
    private String address;
    private double baiduLatitude;
    private double baiduLongitude;
    private String bookingTip;
    private String cityId;
    private String cityName;
    private String commentDes;
    private String commentPoint;
    private BigDecimal commentScore;
    private String commonKV;
    private String commonPromotion;
    public String countriesBelong;
    private long decorateDate;
    private String emptyRoom;
    private List<HotelFacility> facilities;
    private boolean fiveToOneHotel;
    private List<HotelFacility> gradeFacility;
    private boolean hasVideo;
    private boolean highStar;
    private HotelFilterRemakeInfo hotelFilterRemakeInfo;
    private HotelWendaInfo hotelWendaInfo;
    private List<HotelDetailsResponseNew.HourRoomType> hourRoomTypes;
    private String id;
    private boolean identifySign;
    private String imagesCount;
    private List<HotelImageSimple> imgList;
    private String importantInfo;
    public String interHotelInfo;
    private String limitingCondition;
    private Double lowestPriceSubCoupon;
    private String modelInfos;
    private String moreRoomTypes;
    private String name;
    public boolean notFinalPrice;
    private long openDate;
    public List<HotelDetailsResponseNew.OtherTextItem> otherText;
    private String phone;
    private List<HotelPolicy> policies;
    private boolean prePosition;
    private List<HotelProductInfoV6> preProducts;
    private List<HotelProductInfoV6> products;
    private List<RoomTypeInfoV6> roomTypes;
    public String tcHongBaoList;
    private String traceToken;
    private String trafficInfo;
    private String userComment;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getBaiduLatitude() {
        return baiduLatitude;
    }

    public void setBaiduLatitude(double baiduLatitude) {
        this.baiduLatitude = baiduLatitude;
    }

    public double getBaiduLongitude() {
        return baiduLongitude;
    }

    public void setBaiduLongitude(double baiduLongitude) {
        this.baiduLongitude = baiduLongitude;
    }

    public String getBookingTip() {
        return bookingTip;
    }

    public void setBookingTip(String bookingTip) {
        this.bookingTip = bookingTip;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCommentDes() {
        return commentDes;
    }

    public void setCommentDes(String commentDes) {
        this.commentDes = commentDes;
    }

    public String getCommentPoint() {
        return commentPoint;
    }

    public void setCommentPoint(String commentPoint) {
        this.commentPoint = commentPoint;
    }

    public BigDecimal getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(BigDecimal commentScore) {
        this.commentScore = commentScore;
    }

    public String getCommonKV() {
        return commonKV;
    }

    public void setCommonKV(String commonKV) {
        this.commonKV = commonKV;
    }

    public String getCommonPromotion() {
        return commonPromotion;
    }

    public void setCommonPromotion(String commonPromotion) {
        this.commonPromotion = commonPromotion;
    }

    public long getDecorateDate() {
        return decorateDate;
    }

    public void setDecorateDate(long decorateDate) {
        this.decorateDate = decorateDate;
    }

    public String getEmptyRoom() {
        return emptyRoom;
    }

    public void setEmptyRoom(String emptyRoom) {
        this.emptyRoom = emptyRoom;
    }

    public List<HotelFacility> getFacilities() {
        return facilities;
    }

    public void setFacilities(List<HotelFacility> facilities) {
        this.facilities = facilities;
    }

    public boolean isFiveToOneHotel() {
        return fiveToOneHotel;
    }

    public void setFiveToOneHotel(boolean fiveToOneHotel) {
        this.fiveToOneHotel = fiveToOneHotel;
    }

    public List<HotelFacility> getGradeFacility() {
        return gradeFacility;
    }

    public void setGradeFacility(List<HotelFacility> gradeFacility) {
        this.gradeFacility = gradeFacility;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isHighStar() {
        return highStar;
    }

    public void setHighStar(boolean highStar) {
        this.highStar = highStar;
    }

    public HotelFilterRemakeInfo getHotelFilterRemakeInfo() {
        return hotelFilterRemakeInfo;
    }

    public void setHotelFilterRemakeInfo(HotelFilterRemakeInfo hotelFilterRemakeInfo) {
        this.hotelFilterRemakeInfo = hotelFilterRemakeInfo;
    }

    public HotelWendaInfo getHotelWendaInfo() {
        return hotelWendaInfo;
    }

    public void setHotelWendaInfo(HotelWendaInfo hotelWendaInfo) {
        this.hotelWendaInfo = hotelWendaInfo;
    }

    public List<HotelDetailsResponseNew.HourRoomType> getHourRoomTypes() {
        return hourRoomTypes;
    }

    public void setHourRoomTypes(List<HotelDetailsResponseNew.HourRoomType> hourRoomTypes) {
        this.hourRoomTypes = hourRoomTypes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIdentifySign() {
        return identifySign;
    }

    public void setIdentifySign(boolean identifySign) {
        this.identifySign = identifySign;
    }

    public String getImagesCount() {
        return imagesCount;
    }

    public void setImagesCount(String imagesCount) {
        this.imagesCount = imagesCount;
    }

    public List<HotelImageSimple> getImgList() {
        return imgList;
    }

    public void setImgList(List<HotelImageSimple> imgList) {
        this.imgList = imgList;
    }

    public String getImportantInfo() {
        return importantInfo;
    }

    public void setImportantInfo(String importantInfo) {
        this.importantInfo = importantInfo;
    }

    public String getLimitingCondition() {
        return limitingCondition;
    }

    public void setLimitingCondition(String limitingCondition) {
        this.limitingCondition = limitingCondition;
    }

    public Double getLowestPriceSubCoupon() {
        return lowestPriceSubCoupon;
    }

    public void setLowestPriceSubCoupon(Double lowestPriceSubCoupon) {
        this.lowestPriceSubCoupon = lowestPriceSubCoupon;
    }

    public String getModelInfos() {
        return modelInfos;
    }

    public void setModelInfos(String modelInfos) {
        this.modelInfos = modelInfos;
    }

    public String getMoreRoomTypes() {
        return moreRoomTypes;
    }

    public void setMoreRoomTypes(String moreRoomTypes) {
        this.moreRoomTypes = moreRoomTypes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getOpenDate() {
        return openDate;
    }

    public void setOpenDate(long openDate) {
        this.openDate = openDate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<HotelPolicy> getPolicies() {
        return policies;
    }

    public void setPolicies(List<HotelPolicy> policies) {
        this.policies = policies;
    }

    public void setPrePosition(boolean prePosition) {
        this.prePosition = prePosition;
    }

    public List<HotelProductInfoV6> getPreProducts() {
        return preProducts;
    }

    public void setPreProducts(List<HotelProductInfoV6> preProducts) {
        this.preProducts = preProducts;
    }

    public List<HotelProductInfoV6> getProducts() {
        return products;
    }

    public void setProducts(List<HotelProductInfoV6> products) {
        this.products = products;
    }

    public List<RoomTypeInfoV6> getRoomTypes() {
        return roomTypes;
    }

    public void setRoomTypes(List<RoomTypeInfoV6> roomTypes) {
        this.roomTypes = roomTypes;
    }

    public String getTraceToken() {
        return traceToken;
    }

    public void setTraceToken(String traceToken) {
        this.traceToken = traceToken;
    }

    public String getTrafficInfo() {
        return trafficInfo;
    }

    public void setTrafficInfo(String trafficInfo) {
        this.trafficInfo = trafficInfo;
    }

    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }
    // TODO method setFlagsToMoreBool/0:  stmt HotelDetailsActivity.10.java:485

    public static class HourRoomType implements Serializable {
    }

    public static class OtherTextItem implements Serializable {
        public List<HotelDetailsResponseNew.OtherTextItem.Item> items;
        public int type;

        public static class Item implements Serializable {
            public String text;
        }
    }
}
