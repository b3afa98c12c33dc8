package com.velralio.hotel.entity;

import java.io.Serializable;

public class NotRecommendAdditionPro implements Serializable {
    public String productCode;
    public String productKindCode;
}
