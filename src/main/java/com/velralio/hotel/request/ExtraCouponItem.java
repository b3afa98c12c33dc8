package com.velralio.hotel.request;

import java.io.Serializable;

public class ExtraCouponItem implements Serializable {
    public String promotionId;
    public int promotionType;
    public String upperLimit;
}
