package com.velralio.hotel.entity;

import com.velralio.entity.DeliveryDetailInfo;
import java.io.Serializable;
import java.util.List;

public class HotelOrderExpressLogEntity implements Serializable {
    private List<DeliveryDetailInfo> deliveryList;

    public List<DeliveryDetailInfo> getDeliveryList() {
        return deliveryList;
    }

    public void setDeliveryList(List<DeliveryDetailInfo> deliveryList) {
        this.deliveryList = deliveryList;
    }
}
