package com.velralio.myelong.entity.others;

import java.io.Serializable;

/**
 * A banner of the mileage mall: picture and where it leads.
 */
public class ClientAdvInfo implements Serializable {
    public String picUrl;
    public String jumpLink;
    public String title;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
