package com.velralio.myelong.entity.others;

import com.velralio.myelong.entity.RecentOrderShortRentRespOrderInfo;
import com.velralio.myelong.entity.RefundOrderOperationTraceInfo;

/**
 * A hotel order of a list: the app's HotelOrderEntity under this module's name, with what the refund list adds (the
 * refund's amount and steps, and the short-rent order it may be).
 */
public class HotelOrderEntity extends com.velralio.entity.hotel.HotelOrderEntity {
    public RecentOrderShortRentRespOrderInfo recentOrderShortRentRespOrderInfo;
    private RefundOrderOperationTraceInfo refundOrderOperationTraceInfo;
    private String refundAmount;

    public RefundOrderOperationTraceInfo getRefundOrderOperationTraceInfo() {
        return refundOrderOperationTraceInfo;
    }

    public void setRefundOrderOperationTraceInfo(RefundOrderOperationTraceInfo refundOrderOperationTraceInfo) {
        this.refundOrderOperationTraceInfo = refundOrderOperationTraceInfo;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }
}
