package com.velralio.myelong.entity.others;

import java.io.Serializable;
import java.util.List;

/**
 * A page of hotel orders (the refund list).
 */
public class HotelOrderListEntity implements Serializable {
    public List<HotelOrderEntity> orders;
    public int totalCount;

    public List<HotelOrderEntity> getOrders() {
        return orders;
    }

    public void setOrders(List<HotelOrderEntity> orders) {
        this.orders = orders;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
