package com.velralio.hotel.tchotel.redpackage;

import java.io.Serializable;
import java.util.ArrayList;

public class GetRedPaperRes implements Serializable {

    public static class Coupon implements Serializable {
        public String activityId;
        public String amount;
        public String amountLimit;
        public String batchId;
        public String couponType;
        public String expireDateStr;
        public String extraData;
        public String isWillExpire;
        public String name;
        public String projectId;
        public int promotionFlag;
        public String useDetail;
    }

    public static class CouponList implements Serializable {
        public ArrayList<GetRedPaperRes.Coupon> couponList;
        public int key;
        public String title;
    }
}
