package com.velralio.hotel.tchotel.homepage.entity;

import java.io.Serializable;

public class UserPropertyCtripPromotionBean implements Serializable {
    private int userPropertyCtripPromotion;

    public int getUserPropertyCtripPromotion() {
        return userPropertyCtripPromotion;
    }

    public void setUserPropertyCtripPromotion(int userPropertyCtripPromotion) {
        this.userPropertyCtripPromotion = userPropertyCtripPromotion;
    }
}
