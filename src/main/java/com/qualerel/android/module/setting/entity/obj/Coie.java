/*
 * Serializable data for a startup image or video entry: display window, media and redirect URLs,
 * event tracking data with impression and click URLs, and tag codes for show, click and close.
 */
package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 启动图信息
 */
@SuppressWarnings("serial")
public class Coie implements Serializable {

    public static String TAG_SHOW = "1";
    public static String TAG_CLICK = "2";
    public static String TAG_CLOSE = "3";

    /**
     * Dates, times and counts are all held as strings, so callers parse them before use.
     */
    public String startDate;
    public String endDate;
    public String imageUrl;
    public String movieUrl;
    public String stayTime;
    public String showLimitCount;
    public String redirectUrl;
    public String md5Url;

    public String markId;

    public EventItem eventTag;

    public static class EventItem implements Serializable {
        public String category;
        public String eventId;
        public String eventParameter;

        public ArrayList<String> impressionUrls;
        public ArrayList<String> clickUrls;
    }

    public String movieShowEvent;
    public String movieClickEvent;
    public String imageShowEvent;
    public String imageClickEvent;

    public String dspCode;
    // 宏替换参数
    public String macroReplace;
}
