package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import java.util.List;

public class SugMapping implements Serializable {
    private String beanClass;
    private String husky;
    private JSONObject jsonParam;
    public List<SugMapping.MappingItem> mappingList;
    private int tag;

    public void setBeanClass(String beanClass) {
        this.beanClass = beanClass;
    }

    public void setHusky(String husky) {
        this.husky = husky;
    }

    public void setJsonParam(JSONObject jsonParam) {
        this.jsonParam = jsonParam;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
    // TODO method addHeader/2: java.lang.String;java.lang.String stmt IHotelTimeZoneService.java:84 ## java.lang.String;java.lang.String stmt IHotelTimeZoneService.java:139

    public static class MappingItem implements Serializable {
        public boolean domesticGAT;
        public String flag;
        public String originId;
        public String regionId;
        public String type;
    }
}
