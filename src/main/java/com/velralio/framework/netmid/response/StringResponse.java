package com.velralio.framework.netmid.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The reply text as it came; callers parse getContent() themselves. The envelope fields (IsError,
 * ErrorCode, ErrorMessage) are read from the text when asked for.
 */
public class StringResponse extends BaseResponse<String> {

    private static final long serialVersionUID = 1L;

    private String content;

    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
        super.setContent(content);
    }

    private JSONObject envelope() {
        try {
            Object parsed = JSON.parse(content);
            if (parsed instanceof JSONObject) {
                return (JSONObject) parsed;
            }
        } catch (Exception e) {
            // not a JSON object: no envelope
        }
        return null;
    }

    @Override
    public boolean isValid() {
        JSONObject json = envelope();
        return json == null || !json.getBooleanValue("IsError");
    }

    @Override
    public boolean isIsError() {
        return !isValid();
    }

    @Override
    public String getErrorCode() {
        JSONObject json = envelope();
        return json == null ? null : json.getString("ErrorCode");
    }

    @Override
    public String getErrorMessage() {
        JSONObject json = envelope();
        return json == null ? null : json.getString("ErrorMessage");
    }

    @Override
    public String toString() {
        return content;
    }
}
