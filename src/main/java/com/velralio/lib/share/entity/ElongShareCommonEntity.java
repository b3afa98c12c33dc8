package com.velralio.lib.share.entity;

import java.io.Serializable;

public class ElongShareCommonEntity implements Serializable {
    public String defaultTitle;
    public String defaultDescription;
    public String defaultUrl;
    public String defaultImageUrl;
    public String weixinSessionTitle;
    public String weixinSessionDescription;
    public String weixinSessionUrl;
    public String weixinSessionThumbnailImageUrl;
    public String weixinTimelineTitle;
    public String weixinTimelineDescription;
    public String weixinTimelineUrl;
    public String weixinTimelineThumbnailImageUrl;
    public String weixinMiniProgramTitle;
    public String weixinMiniProgramDescription;
    public String weixinMiniProgramWebPageUrl;
    public String weixinMiniProgramPath;
    public String weixinMiniProgramThumbnailImageUrl;
    public String messageContent;
    public String copyContent;
}
