/*
 * Carries refund data as plain public fields with no accessors. Order and refund amounts and the
 * flags are kept as strings, next to lists of line items and of selectable reasons, each a nested
 * serializable type.
 */
package com.velralio.hotel.tchotel.hotelrefund.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GetHotelOrderBeforeRefundResBody implements Serializable {
    public String orderAmount;
    public String refundAmount;
    public String hotelExtend;
    public String isRefundInsurance;
    public String instructions;
    public ArrayList<RefundDetailObj> refundDetailsList;
    public ArrayList<RefundReasonObj> refundReasonList;

    public static class RefundDetailObj implements Serializable {
        public String name;
        public String amount;
        public String num;
    }

    public static class RefundReasonObj implements Serializable {
        public String id;
        public String name;
    }
}
