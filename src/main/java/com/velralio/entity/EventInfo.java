/*
 * Holds one hotel event for display: description, id, share and page links, a logo, a title, a
 * favourite count and a favourite flag, each set and read through accessors on private fields.
 */
package com.velralio.entity;

/**
 * 酒店活动
 */
public class EventInfo {

    /**
     * 介绍
     */
    private String description;

    /**
     * 活动id
     */
    private String eventId;

    /**
     * 收藏量
     */
    private int favoriteNum;

    /**
     * The accessors for this flag are getIsMyFavorites and setIsMyFavorites, so bean-based mappers
     * see a property named isMyFavorites rather than myFavorites.
     */
    private boolean isMyFavorites;

    /**
     * LOGO
     */
    private String mLogo;

    /**
     * 标题
     */
    private String seoTitle;

    /**
     * 分享地址
     */
    private String shareUrl;
    /**
     * 地址
     */
    private String url;

    public String getDescription() {
        return description;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * The count is a primitive int, so it reads 0 when never set rather than null.
     */
    public int getFavoriteNum() {
        return favoriteNum;
    }

    public boolean getIsMyFavorites() {
        return isMyFavorites;
    }

    public String getSeoTitle() {
        return seoTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The accessor pair getmLogo and setmLogo keeps the lower-case m, so the derived bean property
     * name is mLogo.
     */
    public String getmLogo() {
        return mLogo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public void setIsMyFavorites(boolean isMyFavorites) {
        this.isMyFavorites = isMyFavorites;
    }

    public void setSeoTitle(String seoTitle) {
        this.seoTitle = seoTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setmLogo(String mLogo) {
        this.mLogo = mLogo;
    }

}
