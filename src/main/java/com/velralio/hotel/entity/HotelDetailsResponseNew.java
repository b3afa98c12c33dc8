package com.velralio.hotel.entity;

import com.velralio.hotel.engine.HotelImageSimple;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.ArrayList;
import com.velralio.hotel.tchotel.hotelorderfill.invoice.entity.MemberCouponInfoEntity;

public class HotelDetailsResponseNew implements Serializable {
    private String address;
    private List<Advertising> advertising;
    private String baiduLatitude;
    private String baiduLongitude;
    private String bigOperatingTip;
    private String bookingTip;
    private String cityId;
    private String cityName;
    private HotelCommentResponse comment;
    private String commentDes;
    private String commentPoint;
    private BigDecimal commentScore;
    private String commonKV;
    private String commonPromotion;
    public short countriesBelong;
    private long decorateDate;
    private int decorateType;
    public int ecpType;
    private List<RoomTypeInfoV6> emptyRoom;
    private int enHanceType;
    private List<HotelFacility> facilities;
    private boolean fiveToOneHotel;
    private long flags;
    private List<HotelFacility> gradeFacility;
    private boolean hasVideo;
    private boolean highStar;
    private List<HotelDetailsResponseNew.HotelDetailTicketPromotionInfoItem> hotelDetailTicketPromotionInfo;
    private HotelFilterRemakeInfo hotelFilterRemakeInfo;
    private HotelWendaInfo hotelWendaInfo;
    private List<RoomTypeInfoV6> hourRoomTypes;
    private String id;
    private boolean identifySign;
    private String imagesCount;
    private List<HotelImageSimple> imgList;
    private ImportantInfo importantInfo;
    public InterHotelInfo interHotelInfo;
    private LimitingCondition limitingCondition;
    private Object loginDiscountDes;
    private Double lowestPriceSubCoupon;
    private List<ModelInfo> modelInfos;
    private List<RoomTypeInfoV6> moreRoomTypes;
    private String name;
    public boolean notFinalPrice;
    private long openDate;
    private int orderNewOld;
    public List<HotelDetailsResponseNew.OtherTextItem> otherText;
    private String phone;
    private List<HotelPolicy> policies;
    private boolean prePosition;
    private List<HotelProductInfoV6> preProducts;
    private List<HotelProductInfoV6> products;
    private String promoteLoginBannerList;
    public List<HotelDetailsResponseNew.Record> recordList;
    private List<RoomTypeInfoV6> roomTypes;
    private String sessionId;
    private boolean showSubCouponPrice;
    public ArrayList<MemberCouponInfoEntity> tcHongBaoList;
    private String traceToken;
    private String trafficInfo;
    private boolean useNewVouchCancelRule;
    private String userComment;
    public List<HotelVideoCommentItem> videoComments;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<Advertising> getAdvertising() {
        return advertising;
    }

    public void setAdvertising(List<Advertising> advertising) {
        this.advertising = advertising;
    }

    public String getBaiduLatitude() {
        return baiduLatitude;
    }

    public void setBaiduLatitude(String baiduLatitude) {
        this.baiduLatitude = baiduLatitude;
    }

    public String getBaiduLongitude() {
        return baiduLongitude;
    }

    public void setBaiduLongitude(String baiduLongitude) {
        this.baiduLongitude = baiduLongitude;
    }

    public void setBigOperatingTip(String bigOperatingTip) {
        this.bigOperatingTip = bigOperatingTip;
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

    public HotelCommentResponse getComment() {
        return comment;
    }

    public void setComment(HotelCommentResponse comment) {
        this.comment = comment;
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

    public int getDecorateType() {
        return decorateType;
    }

    public void setDecorateType(int decorateType) {
        this.decorateType = decorateType;
    }

    public List<RoomTypeInfoV6> getEmptyRoom() {
        return emptyRoom;
    }

    public void setEmptyRoom(List<RoomTypeInfoV6> emptyRoom) {
        this.emptyRoom = emptyRoom;
    }

    public int getEnHanceType() {
        return enHanceType;
    }

    public void setEnHanceType(int enHanceType) {
        this.enHanceType = enHanceType;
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

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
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

    public List<HotelDetailsResponseNew.HotelDetailTicketPromotionInfoItem> getHotelDetailTicketPromotionInfo() {
        return hotelDetailTicketPromotionInfo;
    }

    public void setHotelDetailTicketPromotionInfo(List<HotelDetailsResponseNew.HotelDetailTicketPromotionInfoItem> hotelDetailTicketPromotionInfo) {
        this.hotelDetailTicketPromotionInfo = hotelDetailTicketPromotionInfo;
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

    public List<RoomTypeInfoV6> getHourRoomTypes() {
        return hourRoomTypes;
    }

    public void setHourRoomTypes(List<RoomTypeInfoV6> hourRoomTypes) {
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

    public Object getLoginDiscountDes() {
        return loginDiscountDes;
    }

    public void setLoginDiscountDes(Object loginDiscountDes) {
        this.loginDiscountDes = loginDiscountDes;
    }

    public Double getLowestPriceSubCoupon() {
        return lowestPriceSubCoupon;
    }

    public void setLowestPriceSubCoupon(Double lowestPriceSubCoupon) {
        this.lowestPriceSubCoupon = lowestPriceSubCoupon;
    }

    public List<ModelInfo> getModelInfos() {
        return modelInfos;
    }

    public void setModelInfos(List<ModelInfo> modelInfos) {
        this.modelInfos = modelInfos;
    }

    public List<RoomTypeInfoV6> getMoreRoomTypes() {
        return moreRoomTypes;
    }

    public void setMoreRoomTypes(List<RoomTypeInfoV6> moreRoomTypes) {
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

    public int getOrderNewOld() {
        return orderNewOld;
    }

    public void setOrderNewOld(int orderNewOld) {
        this.orderNewOld = orderNewOld;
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

    public boolean isPrePosition() {
        return prePosition;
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

    public String getPromoteLoginBannerList() {
        return promoteLoginBannerList;
    }

    public void setPromoteLoginBannerList(String promoteLoginBannerList) {
        this.promoteLoginBannerList = promoteLoginBannerList;
    }

    public List<RoomTypeInfoV6> getRoomTypes() {
        return roomTypes;
    }

    public void setRoomTypes(List<RoomTypeInfoV6> roomTypes) {
        this.roomTypes = roomTypes;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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

    public String getTrafficInfo() {
        return trafficInfo;
    }

    public void setTrafficInfo(String trafficInfo) {
        this.trafficInfo = trafficInfo;
    }

    public boolean isUseNewVouchCancelRule() {
        return useNewVouchCancelRule;
    }

    public void setUseNewVouchCancelRule(boolean useNewVouchCancelRule) {
        this.useNewVouchCancelRule = useNewVouchCancelRule;
    }

    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    public static class HotelDetailTicketPromotionInfoItem implements Serializable {
    }

    public static class OtherTextItem implements Serializable {
        public List<HotelDetailsResponseNew.OtherTextItem.Item> items;
        public int type;

        public static class Item implements Serializable {
            public String text;
        }
    }

    public static class Record implements Serializable {
    }

    /**
     * Splits the flags of every rate plan (room types, more room types and hour rooms) into their
     * bits, before the pages read them.
     */
    public void setFlagsToMoreBool() {
        parseFlags(roomTypes);
        parseFlags(moreRoomTypes);
        parseFlags(hourRoomTypes);
    }

    private static void parseFlags(List<RoomTypeInfoV6> types) {
        if (types == null) {
            return;
        }
        for (RoomTypeInfoV6 type : types) {
            if (type == null) {
                continue;
            }
            for (List<HotelProductInfoV6Rp> rps : java.util.Arrays.asList(type.getProducts(), type.getSubItems())) {
                if (rps == null) {
                    continue;
                }
                for (HotelProductInfoV6Rp rp : rps) {
                    if (rp != null) {
                        rp.parseFlags();
                    }
                }
            }
        }
    }
}
