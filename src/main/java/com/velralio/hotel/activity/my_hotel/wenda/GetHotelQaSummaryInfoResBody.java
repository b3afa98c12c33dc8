package com.velralio.hotel.activity.my_hotel.wenda;

import java.io.Serializable;
import java.util.List;

public class GetHotelQaSummaryInfoResBody implements Serializable {
    public List<GetHotelQaSummaryInfoResBody.QAListItem> myQAList;
    public GetHotelQaSummaryInfoResBody.QaSummaryInfo qaSummaryInfo;

    public static class QAListItem implements Serializable {
        public String tabTitle;
    }

    public static class QASummaryInfoItem implements Serializable {
        public String itemCount;
        public String itemTitle;
    }

    public static class QaSummaryInfo implements Serializable {
        public List<GetHotelQaSummaryInfoResBody.QASummaryInfoItem> summaryList;
        public String title;
    }
}
