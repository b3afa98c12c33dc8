package com.velralio.hotel.entity;

import java.io.Serializable;

public class WeChatDiscountCard implements Serializable {
    private String discountMoney;
    private boolean isDisplay;
    private String outCardCode;
    private String subTips;
    private String title;

    public String getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }

    public boolean getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(boolean isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getOutCardCode() {
        return outCardCode;
    }

    public void setOutCardCode(String outCardCode) {
        this.outCardCode = outCardCode;
    }

    public String getSubTips() {
        return subTips;
    }

    public void setSubTips(String subTips) {
        this.subTips = subTips;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class WeChatDiscountCardInfo implements Serializable {
        private String cardNo;

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
    }
}
