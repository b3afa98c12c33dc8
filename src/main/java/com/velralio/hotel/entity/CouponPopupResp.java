package com.velralio.hotel.entity;

import java.io.Serializable;

public class CouponPopupResp implements Serializable {
    public boolean promoteLoginShow;
    public int promoteLoginType;
}
