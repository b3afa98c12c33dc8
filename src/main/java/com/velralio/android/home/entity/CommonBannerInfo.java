/*
 * Serializable holder for one banner's display data: title, HTML content, image, link with its
 * type, an interval and a banner code. Every field is a string with a plain getter and setter, and
 * nothing is checked or converted.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * Banner已读信息
 */
public class CommonBannerInfo implements Serializable{

    /**
     * 标题
     */
    private String title;

    /**
     * 内容（HTML）
     */
    private String content;

    /**
     * 图片
     */
    private String imgUrl;

    /**
     * 链接地址
     */
    private String link;

    /**
     * 间隔
     */
    private String intervals;

    /**
     * bannerCode
     */
    private String bannerCode;
    /**
     * 链接类型
     */
    private String linkType;

    public String getBannerCode() {
        return bannerCode;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Returns the interval as stored text; no number conversion happens here, so an empty or
     * non-numeric value passes through unchanged.
     */
    public String getIntervals() {
        return intervals;
    }

    public String getLink() {
        return link;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getTitle() {
        return title;
    }

    public void setBannerCode(String bannerCode) {
        this.bannerCode = bannerCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntervals(String intervals) {
        this.intervals = intervals;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
