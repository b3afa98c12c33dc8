package com.velralio.hotel.entity;

import java.io.Serializable;

public class AdditionProductDetailInfoResp implements Serializable {
    public String couponTitle;
    public String productDetail;
    public int productMode;
    public SeasonCardDetail seasionCardDetail;
}
