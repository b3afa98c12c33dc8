package com.velralio.hotel.entity.order.req;

import com.velralio.hotel.entity.GetProductPromotionInRoomNightReq;
import com.velralio.hotel.request.GetVouchPrepayRuleReq;
import java.io.Serializable;

public class FillInOrderReq implements Serializable {
    private String checkInDate;
    private String checkOutDate;
    private String hotelId;
    private GetProductPromotionInRoomNightReq promotionMergeReq;
    private GetVouchPrepayRuleReq roomCountMergeReq;

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setPromotionMergeReq(GetProductPromotionInRoomNightReq promotionMergeReq) {
        this.promotionMergeReq = promotionMergeReq;
    }

    public void setRoomCountMergeReq(GetVouchPrepayRuleReq roomCountMergeReq) {
        this.roomCountMergeReq = roomCountMergeReq;
    }
}
