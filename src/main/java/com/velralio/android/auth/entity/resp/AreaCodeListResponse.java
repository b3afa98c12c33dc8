/*
 * A serializable response envelope for an area-code list request. fastjson fills the entity list
 * from the "data" key, and the three error fields from ErrorCode, ErrorMessage and IsError. Until
 * parsing sets them, the code and message are empty strings and IsError is false. The list stays
 * null when "data" is absent.
 */
package com.velralio.android.auth.entity.resp;

import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.auth.entity.AreaCodeEntity;

import java.io.Serializable;
import java.util.List;

public class AreaCodeListResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<AreaCodeEntity> areaCodeEntities;
    private String ErrorCode = "";
    private String ErrorMessage = "";
    private boolean IsError = false;

    public List<AreaCodeEntity> getAreaCodeEntities() {
        return areaCodeEntities;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    /**
     * The name isIsError follows the IsError field, and it pairs with setIsError.
     */
    public boolean isIsError() {
        return IsError;
    }

    @JSONField(name = "data")
    public void setAreaCodeEntities(List<AreaCodeEntity> areaCodeEntities) {
        this.areaCodeEntities = areaCodeEntities;
    }

    @JSONField(name = "ErrorCode")
    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    @JSONField(name = "IsError")
    public void setIsError(boolean error) {
        IsError = error;
    }


}
