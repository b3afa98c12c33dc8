package com.velralio.hotel.entity;

import java.io.Serializable;

public class GetHotelOrderResp implements Serializable {
    public int paymentFlowType;
}
