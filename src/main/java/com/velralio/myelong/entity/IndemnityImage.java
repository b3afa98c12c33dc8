package com.velralio.myelong.entity;

import java.io.Serializable;

/**
 * A voucher image uploaded for an indemnity.
 */
public class IndemnityImage implements Serializable {
    public String imageUrl;
    public String smallImageUrl;
    /** The large and the small image's name (path) on the image server. */
    public String maxImageName;
    public String minImageName;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }
}
