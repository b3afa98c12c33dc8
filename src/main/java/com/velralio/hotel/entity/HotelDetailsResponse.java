package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.ArrayList;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.MemberCouponInfoEntity;

public class HotelDetailsResponse implements Serializable {
    private String address;
    private double baiduLatitude;
    private double baiduLongitude;
    private String cityId;
    private String cityName;
    private BigDecimal commentScore;
    private String commonParams;
    public String commonPromotion;
    private List<RoomGroup> groupRooms;
    private HotelCommentResponse hotelDetailCommentInfo;
    private String hotelId;
    private CoordinatesInfo hotelLocationInfo;
    private String hotelName;
    private ImportantInfo importantInfo;
    public InterHotelInfo interHotelInfo;
    public double Latitude;
    private LimitingCondition limitingCondition;
    public Object loginDiscountDes;
    public double Longitude;
    private List<ModelInfo> modelInfos;
    private int newStarCode;
    private int orderNewOld;
    private List<Room> recProducts;
    private List<RoomGroup> roomGroups;
    private List<RoomGroup> roomTypes;
    private boolean showSubCouponPrice;
    public ArrayList<MemberCouponInfoEntity> tcHongBaoList;
    private String traceToken;
    private boolean useNewVouchCancelRule;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** The Baidu pair, or the bd09 pair of the location info when the pair was not sent. */
    public double getBaiduLatitude() {
        return baiduLatitude == 0 && hotelLocationInfo != null ? hotelLocationInfo.getLatbd09() : baiduLatitude;
    }

    public void setBaiduLatitude(double baiduLatitude) {
        this.baiduLatitude = baiduLatitude;
    }

    public double getBaiduLongitude() {
        return baiduLongitude == 0 && hotelLocationInfo != null ? hotelLocationInfo.getLngbd09() : baiduLongitude;
    }

    public void setBaiduLongitude(double baiduLongitude) {
        this.baiduLongitude = baiduLongitude;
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

    public BigDecimal getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(BigDecimal commentScore) {
        this.commentScore = commentScore;
    }

    public String getCommonParams() {
        return commonParams;
    }

    public void setCommonParams(String commonParams) {
        this.commonParams = commonParams;
    }

    public void setGroupRooms(List<RoomGroup> groupRooms) {
        this.groupRooms = groupRooms;
    }

    public HotelCommentResponse getHotelDetailCommentInfo() {
        return hotelDetailCommentInfo;
    }

    public void setHotelDetailCommentInfo(HotelCommentResponse hotelDetailCommentInfo) {
        this.hotelDetailCommentInfo = hotelDetailCommentInfo;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public CoordinatesInfo getHotelLocationInfo() {
        return hotelLocationInfo;
    }

    public void setHotelLocationInfo(CoordinatesInfo hotelLocationInfo) {
        this.hotelLocationInfo = hotelLocationInfo;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public ImportantInfo getImportantInfo() {
        return importantInfo;
    }

    public void setImportantInfo(ImportantInfo importantInfo) {
        this.importantInfo = importantInfo;
    }

    public LimitingCondition getLimitingCondition() {
        return limitingCondition;
    }

    public void setLimitingCondition(LimitingCondition limitingCondition) {
        this.limitingCondition = limitingCondition;
    }

    public List<ModelInfo> getModelInfos() {
        return modelInfos;
    }

    public void setModelInfos(List<ModelInfo> modelInfos) {
        this.modelInfos = modelInfos;
    }

    public int getNewStarCode() {
        return newStarCode;
    }

    public void setNewStarCode(int newStarCode) {
        this.newStarCode = newStarCode;
    }

    public int getOrderNewOld() {
        return orderNewOld;
    }

    public void setOrderNewOld(int orderNewOld) {
        this.orderNewOld = orderNewOld;
    }

    public List<Room> getRecProducts() {
        return recProducts;
    }

    public void setRecProducts(List<Room> recProducts) {
        this.recProducts = recProducts;
    }

    public List<RoomGroup> getRoomGroups() {
        return roomGroups;
    }

    public void setRoomGroups(List<RoomGroup> roomGroups) {
        this.roomGroups = roomGroups;
    }

    public List<RoomGroup> getRoomTypes() {
        return roomTypes;
    }

    public void setRoomTypes(List<RoomGroup> roomTypes) {
        this.roomTypes = roomTypes;
    }

    public boolean isShowSubCouponPrice() {
        return showSubCouponPrice;
    }

    public void setShowSubCouponPrice(boolean showSubCouponPrice) {
        this.showSubCouponPrice = showSubCouponPrice;
    }

    public String getTraceToken() {
        return traceToken;
    }

    public void setTraceToken(String traceToken) {
        this.traceToken = traceToken;
    }

    public boolean isUseNewVouchCancelRule() {
        return useNewVouchCancelRule;
    }

    public void setUseNewVouchCancelRule(boolean useNewVouchCancelRule) {
        this.useNewVouchCancelRule = useNewVouchCancelRule;
    }
}
