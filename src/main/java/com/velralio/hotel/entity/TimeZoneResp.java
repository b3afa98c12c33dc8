package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.Map;

public class TimeZoneResp implements Serializable {
    public Map<String, TimeZoneResp.MappingResult> mappingMap;

    public static class MappingResult implements Serializable {
        public long currentTime;
        public String timeZone;
    }
}
