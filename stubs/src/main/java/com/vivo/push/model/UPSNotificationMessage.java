/* Stand-in for the vivo push SDK (com.vivo.push.model): a notification message - title, content, skip type and content, params. */
package com.vivo.push.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage implements Serializable {
    private long msgId;
    private String title;
    private String content;
    private int skipType;
    private String skipContent;
    private HashMap<String, String> params = new HashMap<>();

    public long getMsgId() { return msgId; }
    public void setMsgId(long v) { msgId = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
    public int getSkipType() { return skipType; }
    public void setSkipType(int v) { skipType = v; }
    public String getSkipContent() { return skipContent; }
    public void setSkipContent(String v) { skipContent = v; }
    public Map<String, String> getParams() { return params; }
    public void setParams(Map<String, String> v) { params = v == null ? new HashMap<String, String>() : new HashMap<>(v); }
}
