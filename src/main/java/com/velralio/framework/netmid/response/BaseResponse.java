/*
 * Base response bean holding the server's IsError flag, error code and message plus the raw
 * response text, with isValid the inverse of IsError.
 */
package com.velralio.framework.netmid.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.base.service.JsonService;

/**
 * <p>BaseResponse</p>
 * <p>响应基类</p>
 */
public class BaseResponse<T> implements IResponse<T> {

    private static final long serialVersionUID = 3071623550266909302L;
    private boolean IsError;

    private String ErrorCode;
    private String ErrorMessage;

    protected String respContent;

    public BaseResponse() {
    }

    /**
     * 判断返回值是否有效
     */
    @Override
    public boolean isValid() {
        // IsError defaults to false, so an object whose flag was never set counts as valid.
        return !IsError;
    }

    @Override
    public String toString() {
        return JsonService.toJson(this);
    }

    /**
     * 失败时的错误码
     */
    @JSONField(name = "ErrorCode")
    @Override
    public String getErrorCode() {
        return ErrorCode;
    }

    /**
     * 失败时的错误信息
     */
    @JSONField(name = "ErrorMessage")
    @Override
    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getRespContent() {
        return respContent;
    }

    @JSONField(name = "IsError")
    public boolean isIsError() {
        return IsError;
    }

    @Override
    public void setContent(T respContent) {
        // Only String content is stored; content of any other type is ignored, and respContent
        // keeps its earlier value.
        if (respContent instanceof String) {
            this.respContent = (String) respContent;
        }
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setIsError(boolean isError) {
        IsError = isError;
    }
}
