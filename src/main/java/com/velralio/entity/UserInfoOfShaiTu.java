package com.velralio.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class UserInfoOfShaiTu {
    @JSONField(name = "IsError")
    private boolean isError;
    @JSONField(name = "PhoneNo")
    private String phoneNo;

    public boolean isError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
