package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.UUID;

public class HotelSearchParam implements Serializable, Cloneable {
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
    public List<HotelFilterData> filterDatas;
    private List<FilterItemResult> filterItemResultList = new ArrayList<>();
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
    public int userPropertyCtripPromotion;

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

    public String getHotelFilterFlag() {
        return hotelFilterFlag;
    }

    public void setHotelFilterFlag(String hotelFilterFlag) {
        this.hotelFilterFlag = hotelFilterFlag;
    }

    public double getHotFilterHighPrice() {
        return hotFilterHighPrice;
    }

    public void setHotFilterHighPrice(double hotFilterHighPrice) {
        this.hotFilterHighPrice = hotFilterHighPrice;
    }

    public int getImageFlag() {
        return imageFlag;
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

    public HotelKeyword getKeywordPara() {
        return keywordPara;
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

    public NewCityRankInfo getNewCityRankInfo() {
        return newCityRankInfo;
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

    public int getRequestFrom() {
        return requestFrom;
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

    public int getTalentRecomendImageSize() {
        return talentRecomendImageSize;
    }

    public void setTalentRecomendImageSize(int talentRecomendImageSize) {
        this.talentRecomendImageSize = talentRecomendImageSize;
    }

    /** A new trace id for the next list request, so its log lines can be told apart. */
    public void refreshSearchTraceID() {
        SearchTraceID = UUID.randomUUID().toString();
    }

    public void clearKeywordPara() {
        keywordPara = null;
    }

    /**
     * The request filters: the sort, the chosen filters, the selected area leaves and the
     * keyword's own filter, each as one type id / filter id pair.
     */
    public void setNewHotelFilterSearchParam(FilterItemResult sortResult, List<FilterItemResult> filterInfos,
            List<HotelSearchChildDataInfo> areaInfos, HotelKeyword keyword, Object extra) {
        List<FilterItemResult> items = new ArrayList<>();
        if (sortResult != null) {
            items.add(sortResult);
        }
        if (filterInfos != null) {
            for (FilterItemResult info : filterInfos) {
                if (info != null) {
                    items.add(info);
                }
            }
        }
        if (areaInfos != null) {
            for (HotelSearchChildDataInfo area : areaInfos) {
                addSelectedLeaves(area, items);
            }
        }
        if (keyword != null && keyword.getHotelFilterInfo() != null) {
            items.add(keyword.getHotelFilterInfo());
        }
        setKeywordPara(keyword);
        filterItemResultList = items;
        hotelFilterDatas = new ArrayList<>();
        for (FilterItemResult item : items) {
            HotelFilterData data = new HotelFilterData();
            data.setTypeId(item.getTypeId());
            data.setFilterId(item.getFilterId());
            hotelFilterDatas.add(data);
        }
    }

    private static void addSelectedLeaves(HotelSearchChildDataInfo info, List<FilterItemResult> out) {
        if (info == null) {
            return;
        }
        if (info.getChildDataInfos() != null && !info.getChildDataInfos().isEmpty()) {
            for (HotelSearchChildDataInfo child : info.getChildDataInfos()) {
                addSelectedLeaves(child, out);
            }
        } else if (info.isSelect() && info.getTag() instanceof FilterItemResult) {
            out.add((FilterItemResult) info.getTag());
        }
    }

    /** The suggestion trace of the keyword, else of the first chosen filter that has one. */
    public void setSugactInfo(List<FilterItemResult> filterInfos, List<HotelSearchChildDataInfo> areaInfos,
            HotelKeyword keyword) {
        String info = keyword != null ? keyword.getSugActInfo() : null;
        if ((info == null || info.isEmpty()) && filterInfos != null) {
            for (FilterItemResult item : filterInfos) {
                if (item != null && item.traceToken != null && !item.traceToken.isEmpty()) {
                    info = item.traceToken;
                    break;
                }
            }
        }
        sugActInfo = info;
    }

    /** A copy whose dates can be changed without touching this one. */
    @Override
    public HotelSearchParam clone() {
        try {
            HotelSearchParam copy = (HotelSearchParam) super.clone();
            copy.CheckInDate = CheckInDate == null ? null : (Calendar) CheckInDate.clone();
            copy.CheckOutDate = CheckOutDate == null ? null : (Calendar) CheckOutDate.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The request body: this param as JSON. */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
