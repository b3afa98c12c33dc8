/*
 * Holds a notification's title, content, type, target URL and two tracking event payloads. The
 * show payload is read back directly. The click payload is only exposed folded into the URL by
 * getClickUrl.
 */
package com.velralio.lib.awareness.entity;

import android.text.TextUtils;

import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.base.service.JsonService;

public class NotiEntity {
    private String title;

    private String content;

    private int type;

    private String url;

    private EventData showData;

    private EventData clickData;
    public void setClickData(EventData clickData) {
        this.clickData = clickData;
    }

    public void setShowData(EventData showData) {
        this.showData = showData;
    }

    public EventData getShowData() {
        return showData;
    }

    public String getTitle() {
        return title;
    }

    // 拼接点击埋点数据到跳转链接
    public String getClickUrl() {
        String clickUrl = url;
        // With no click data, or with an empty or null url, the url is returned unchanged, and a
        // null url stays null.
        if(clickData != null && !TextUtils.isEmpty(url)) {
            if(url.contains("?")) {
                clickUrl += "&NOTI_CLICK_DATA=" + JsonService.toJson(clickData);
            }else {
                clickUrl += "?NOTI_CLICK_DATA=" + JsonService.toJson(clickData);
            }
        }
        return clickUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
