/*
 * Serializable price entry for one day, keyed by a yyyy.MM.dd date string that
 * WeekViewEntity.getExtraByDate matches against.
 */
package com.velralio.lib.ui.view.calendar;

import android.text.TextUtils;

import java.io.Serializable;

public class WeekViewExtra implements Serializable {

    private String date;//日期（yyyy.MM.dd）
    private float price;//金额
    private String priceStr;//价格展示文案
    private boolean minPrice;//是否为最低价

    public String getDate() {
        return date;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceStr() {
        // Prefixes ¥ only to non-empty text; a null or empty priceStr yields an empty string,
        // never a bare ¥.
        if (!TextUtils.isEmpty(priceStr)){
            return "¥" + priceStr;
        }
        return "";
    }

    public boolean isMinPrice() {
        return minPrice;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMinPrice(boolean minPrice) {
        this.minPrice = minPrice;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }
}
