/*
 * Wraps a success flag, a ShareData payload and a platform type as one serializable object. Each
 * accessor pair's @JSONField name fixes the JSON keys.
 */
package com.qualerel.android.module.webapp.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ShareToJsParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 是否成功
     */
    private String isSuccess;

    /**
     * 参数
     */
    private ShareData Parameter;

    /**
     * 平台类型
     */
    private String platformType;
    
    /**
     * isSuccess is a String, so fastjson reads and writes it as text, not as a JSON boolean.
     */
    @JSONField(name = "isSuccess")
    public String getIsSuccess() {
        return isSuccess;
    }

    @JSONField(name = "isSuccess")
    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * Keeps the key capitalized as "Parameter"; fastjson's default naming from getParameter would
     * give "parameter".
     */
    @JSONField(name = "Parameter")
    public ShareData getParameter() {
        return Parameter;
    }

    @JSONField(name = "Parameter")
    public void setParameter(ShareData parameter) {
        Parameter = parameter;
    }

    @JSONField(name = "platformType")
    public String getPlatformType() {
        return platformType;
    }

    @JSONField(name = "platformType")
    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

}
