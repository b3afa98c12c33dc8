package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class SearchHistoryResp implements Serializable {
    public List<HotelFilterInfo> data;
}
