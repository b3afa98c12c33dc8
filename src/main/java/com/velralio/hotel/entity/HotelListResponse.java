package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelListResponse implements Serializable {
    public String appNewMemberLoginBanner;
    public ArrayList<Integer> asyncReqStep;
    private List<CityHotelRanking> cityHotelRankings;
    public String DestinationCorrection;
    private HotelListResponse.HotelCommon hotelCommon;
    public int HotelCount;
    private HotelFilterRemakeInfo hotelFilterRemakeInfo;
    public List<HotelListItem> HotelList;
    public boolean IsError;
    public PriceTrendInfo priceTrendInfo;
    private int rankListHotelCount;
    public String recallRadius;
    public int recallSearchType;
    public String SessionId;
    private boolean showSubCouponPrice;
    public List<HotelListResponse.SurroundRecomHotel> SurroundRecomHotels;
    public List<TalentRecommend> talentRecommends;
    public int TalentRecType;
    public List<HotelListResponse.ThemeHotel> themeHotel;
    private String traceToken;
    private boolean useNewRecallReason4Recom;

    public List<CityHotelRanking> getCityHotelRankings() {
        return cityHotelRankings;
    }

    public void setCityHotelRankings(List<CityHotelRanking> cityHotelRankings) {
        this.cityHotelRankings = cityHotelRankings;
    }

    /** Same flag as the IsError field of the reply. */
    public boolean isError() {
        return IsError;
    }

    public void setError(boolean error) {
        this.IsError = error;
    }

    public HotelListResponse.HotelCommon getHotelCommon() {
        return hotelCommon;
    }

    public void setHotelCommon(HotelListResponse.HotelCommon hotelCommon) {
        this.hotelCommon = hotelCommon;
    }

    public HotelFilterRemakeInfo getHotelFilterRemakeInfo() {
        return hotelFilterRemakeInfo;
    }

    public void setHotelFilterRemakeInfo(HotelFilterRemakeInfo hotelFilterRemakeInfo) {
        this.hotelFilterRemakeInfo = hotelFilterRemakeInfo;
    }

    public List<HotelListItem> getHotelList() {
        return HotelList;
    }

    public void setHotelList(List<HotelListItem> hotelList) {
        this.HotelList = hotelList;
    }

    public PriceTrendInfo getPriceTrendInfo() {
        return priceTrendInfo;
    }

    public int getRankListHotelCount() {
        return rankListHotelCount;
    }

    public void setRankListHotelCount(int rankListHotelCount) {
        this.rankListHotelCount = rankListHotelCount;
    }

    public boolean isShowSubCouponPrice() {
        return showSubCouponPrice;
    }

    public void setIsShowSubCouponPrice(boolean showSubCouponPrice) {
        this.showSubCouponPrice = showSubCouponPrice;
    }

    public List<HotelListResponse.SurroundRecomHotel> getSurroundRecomHotels() {
        return SurroundRecomHotels;
    }

    public String getTraceToken() {
        return traceToken;
    }

    public void setTraceToken(String traceToken) {
        this.traceToken = traceToken;
    }

    public boolean isUseNewRecallReason4Recom() {
        return useNewRecallReason4Recom;
    }

    public void setUseNewRecallReason4Recom(boolean useNewRecallReason4Recom) {
        this.useNewRecallReason4Recom = useNewRecallReason4Recom;
    }

    public static class HotelCommon implements Serializable {
        private String hotelRecommendTip;

        public String getHotelRecommendTip() {
            return hotelRecommendTip;
        }

        public void setHotelRecommendTip(String hotelRecommendTip) {
            this.hotelRecommendTip = hotelRecommendTip;
        }
    }

    public static class SurroundRecomHotel implements Serializable {
    }

    public static class ThemeHotel implements Serializable {
        public String title;
        public String url;
    }
}
