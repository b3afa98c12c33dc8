package com.velralio.hotel.activity.hotelorderDetail;

/**
 * 订单详情和发票逻辑数据层
 */
public abstract class HotelOrderDetailsModel {
    // 上下文
    HotelOrderDetailsTEActivity activity;
    //orderId
    String orderId;

    /**
     * Base holder for order detail and invoice data. Subclasses in this package read these fields
     * directly.
     */
    public HotelOrderDetailsModel(HotelOrderDetailsTEActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }
}
