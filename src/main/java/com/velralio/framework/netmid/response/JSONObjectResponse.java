/*
 * Response that keeps the raw fastjson object and reads validity, error code and message straight
 * from its IsError, ErrorCode and ErrorMessage keys.
 */
package com.velralio.framework.netmid.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JSONObjectResponse implements IResponse<JSONObject> {

    private static final long serialVersionUID = 1L;

    private JSONObject content;

    /**
     * 判断返回值是否有效
     */
    @Override
    public boolean isValid() {
        // setContent must have been called first; a missing IsError key reads as false, so that
        // response counts as valid.
        return !content.getBooleanValue("IsError");
    }

    @Override
    public String getErrorCode() {
        return content.getString("ErrorCode");
    }

    @Override
    public String getErrorMessage() {
        return content.getString("ErrorMessage");
    }

    @Override
    public String toString() {
        return JSON.toJSONString(content);
    }

    @Override
    public void setContent(JSONObject content) {
        this.content = content;
    }

}
