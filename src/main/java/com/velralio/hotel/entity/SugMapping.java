package com.velralio.hotel.entity;

import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.netmid.request.RequestOption;
import java.io.Serializable;
import java.util.List;

public class SugMapping extends RequestOption {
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

    public static class MappingItem implements Serializable {
        public boolean domesticGAT;
        public String flag;
        public String originId;
        public String regionId;
        public String type;
    }
}
