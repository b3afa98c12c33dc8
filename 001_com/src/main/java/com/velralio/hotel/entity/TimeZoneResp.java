package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class TimeZoneResp implements Serializable {
    public List<TimeZoneResp.MappingMapItem> mappingMap;

    public static class MappingMapItem implements Serializable {
    }

    public static class MappingResult implements Serializable {
        public long currentTime;
        public String timeZone;
    }
}
