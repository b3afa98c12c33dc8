package com.velralio.monitor.modules.bundle;

import com.alibaba.fastjson.JSONObject;
import com.velralio.monitor.IInfo;

public class BundleUpdateInfo implements IInfo {
    private String cloudId;
    private String bizName;
    private String logName;
    private String logType;
    private String startTime;
    private String endTime;
    private String stage;
    private int errorCode;

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toJson() {
        JSONObject object = new JSONObject();
        object.put("logName", logName);
        object.put("logType", logType);
        object.put("bizName", bizName);
        JSONObject property = new JSONObject();
        property.put("cloudId", cloudId);
        property.put("startTime", startTime);
        property.put("endTime", endTime);
        property.put("stage", stage);
        property.put("errorCode", errorCode);
        object.put("property", property);
        return object.toJSONString();
    }
}
