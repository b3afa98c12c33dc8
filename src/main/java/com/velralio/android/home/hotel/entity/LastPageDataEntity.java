package com.velralio.android.home.hotel.entity;

import com.velralio.android.home.entity.HotelInfoRequestParam;

import java.io.Serializable;

/**
 * The hotel detail page the user left last (saved by HotelLastPagePreferencesUtils), offered again
 * on the home page.
 */
public class LastPageDataEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public String enUid;
    private String pageName;
    private String hotelName;
    private String commentScore;
    private String commentDes;
    private boolean global;
    private HotelInfoRequestParam refreshParams;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(String commentScore) {
        this.commentScore = commentScore;
    }

    public String getCommentDes() {
        return commentDes;
    }

    public void setCommentDes(String commentDes) {
        this.commentDes = commentDes;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public HotelInfoRequestParam getRefreshParams() {
        return refreshParams;
    }

    public void setRefreshParams(HotelInfoRequestParam refreshParams) {
        this.refreshParams = refreshParams;
    }
}
