package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class HotelSearchParam implements Serializable {
    public String AreaId;
    public String AreaName;
    public String AreaType;
    public int benifitType;
    public int booleanFlag;
    public boolean businessTravelPop;
    public boolean businessTrip;
    public Calendar CheckInDate;
    public Calendar CheckOutDate;
    public String CityID;
    public String CityName;
    public long controlTag;
    public String filterDatas;
    private List<FilterItemResult> filterItemResultList;
    public LatAndLonInfo GuestGPS;
    public int HighestPrice;
    public List<HotelFilterData> hotelFilterDatas;
    private String hotelFilterFlag;
    public String hotelIds;
    private double hotFilterHighPrice;
    private int imageFlag;
    public int imageMode;
    private String intelligentSearchText;
    public int inter;
    public boolean IsAroundSale;
    public boolean isAtCurrentCity;
    public boolean isPinMode;
    public boolean IsPositioning;
    public boolean IsSearchAgain;
    private HotelKeyword keywordPara;
    public double Latitude;
    private boolean LMHotelSearch;
    public double Longitude;
    public int LowestPrice;
    public int MemberLevel;
    public int MutilpleFilter;
    public String needDynamicJoint;
    private NewCityRankInfo newCityRankInfo;
    public String OrderBy;
    public int PageIndex;
    public String pageOpenEvent;
    public int PageSize;
    public String preLoadKey;
    public int Radius;
    private int requestFrom;
    public RoomPerson roomPerson;
    private String searchActivityId;
    private String searchEntranceId;
    public String SearchTraceID;
    public int SearchType;
    public String SessionId;
    public String StarCode;
    private String sugActInfo;
    public List<Integer> talentRecomendIds;
    private int talentRecomendImageSize;
    public String timeZone;
    public String traceToken;
    public String userLocation;
    public String userPropertyCtripPromotion;

    public Calendar getCheckInDate() {
        return CheckInDate;
    }

    public void setCheckInDate(Calendar CheckInDate) {
        this.CheckInDate = CheckInDate;
    }

    public Calendar getCheckOutDate() {
        return CheckOutDate;
    }

    public void setCheckOutDate(Calendar CheckOutDate) {
        this.CheckOutDate = CheckOutDate;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String CityID) {
        this.CityID = CityID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public List<FilterItemResult> getFilterItemResultList() {
        return filterItemResultList;
    }

    public void setFilterItemResultList(List<FilterItemResult> filterItemResultList) {
        this.filterItemResultList = filterItemResultList;
    }

    public int getHighestPrice() {
        return HighestPrice;
    }

    public void setHighestPrice(int HighestPrice) {
        this.HighestPrice = HighestPrice;
    }

    public void setHotelFilterFlag(String hotelFilterFlag) {
        this.hotelFilterFlag = hotelFilterFlag;
    }

    public void setHotFilterHighPrice(double hotFilterHighPrice) {
        this.hotFilterHighPrice = hotFilterHighPrice;
    }

    public void setImageFlag(int imageFlag) {
        this.imageFlag = imageFlag;
    }

    public String getIntelligentSearchText() {
        return intelligentSearchText;
    }

    public void setIntelligentSearchText(String intelligentSearchText) {
        this.intelligentSearchText = intelligentSearchText;
    }

    public void setKeywordPara(HotelKeyword keywordPara) {
        this.keywordPara = keywordPara;
    }

    public boolean isLMHotelSearch() {
        return LMHotelSearch;
    }

    public void setLMHotelSearch(boolean LMHotelSearch) {
        this.LMHotelSearch = LMHotelSearch;
    }

    public int getLowestPrice() {
        return LowestPrice;
    }

    public void setLowestPrice(int LowestPrice) {
        this.LowestPrice = LowestPrice;
    }

    public void setNewCityRankInfo(NewCityRankInfo newCityRankInfo) {
        this.newCityRankInfo = newCityRankInfo;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public String getPreLoadKey() {
        return preLoadKey;
    }

    public void setRequestFrom(int requestFrom) {
        this.requestFrom = requestFrom;
    }

    public String getSearchActivityId() {
        return searchActivityId;
    }

    public void setSearchActivityId(String searchActivityId) {
        this.searchActivityId = searchActivityId;
    }

    public String getSearchEntranceId() {
        return searchEntranceId;
    }

    public void setSearchEntranceId(String searchEntranceId) {
        this.searchEntranceId = searchEntranceId;
    }

    public String getSearchTraceID() {
        return SearchTraceID;
    }

    public void setSearchTraceID(String SearchTraceID) {
        this.SearchTraceID = SearchTraceID;
    }

    public int getSearchType() {
        return SearchType;
    }

    public String getStarCode() {
        return StarCode;
    }

    public void setStarCode(String StarCode) {
        this.StarCode = StarCode;
    }

    public String getSugActInfo() {
        return sugActInfo;
    }

    public void setSugActInfo(String sugActInfo) {
        this.sugActInfo = sugActInfo;
    }

    public void setTalentRecomendImageSize(int talentRecomendImageSize) {
        this.talentRecomendImageSize = talentRecomendImageSize;
    }
    // TODO method refreshSearchTraceID/0:  stmt HotelHomeSearchFragment.5.java:218 ##  stmt HotelListTalentRecommendActivity.java:101 ##  stmt HotelRenQiRankingListActivity.java:180 ##  stmt AsyncRefreshHotelListManager.java:127
    // TODO method clone/0:  assign:com.velralio.hotel.entity.HotelSearchParam HotelHomeSearchFragment.5.java:719
    // TODO method clearKeywordPara/0:  stmt HotelHomeSearchFragment.7.java:565 ##  stmt HotelHomeSearchFragment.8.java:163
    // TODO method toString/0:  arg:parseObject:com.alibaba.fastjson.JSON:java.lang.String HotelSearchKeyWordSelectActivityNew.java:584
    // TODO method setNewHotelFilterSearchParam/5: com.velralio.hotel.entity.FilterItemResult;java.util.List<com.velralio.hotel.entity.FilterItemResult>;java.util.List<com.velralio.hotel.entity.HotelSearchChildDataInfo>;com.velralio.hotel.entity.HotelKeyword;null stmt HotelListPreLoadUtil.java:132
    // TODO method setSugactInfo/3: java.util.List<com.velralio.hotel.entity.FilterItemResult>;java.util.List<com.velralio.hotel.entity.HotelSearchChildDataInfo>;com.velralio.hotel.entity.HotelKeyword stmt HotelListPreLoadUtil.java:133
}
