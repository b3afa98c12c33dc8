package com.velralio.entity.hotel;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class HotelSearchParam implements Serializable {
    public String AreaName;
    public String CardNo;
    public Calendar CheckInDate;
    public Calendar CheckOutDate;
    public String CityID;
    public String CityName;
    public int Filter;
    public HotelSearchParam.Header Header;
    public int HighestPrice;
    public String IntelligentSearchText;
    public boolean IsAroundSale;
    public boolean IsPositioning;
    public boolean IsSearchAgain;
    public double Latitude;
    public double Longitude;
    public int LowestPrice;
    public int MemberLevel;
    public int MutilpleFilter;
    private List<FastFilterIns> newFastFilterInfo;
    public String pageOpenEvent;
    public int Radius;
    private String searchActivityId;
    private String searchEntranceId;
    public int SearchType;

    public void setNewFastFilterInfo(List<FastFilterIns> newFastFilterInfo) {
        this.newFastFilterInfo = newFastFilterInfo;
    }

    public void setSearchActivityId(String searchActivityId) {
        this.searchActivityId = searchActivityId;
    }

    public void setSearchEntranceId(String searchEntranceId) {
        this.searchEntranceId = searchEntranceId;
    }

    public static class Header implements Serializable {
        public String ChannelId;
    }

    /** Names of cities whose map coordinates need correcting; none are listed. */
    public static final String[] CITYS_NEED_FIXED_GPS = {};
}
