/*
 * Carries flash-sale badge images, border colours and two countdown end times. Both countdown
 * setters take a number of seconds and store an absolute end time in epoch milliseconds, and the
 * getters return that stored moment.
 */
package com.velralio.hotel.entity;

import java.io.Serializable;

public class FlashSaleInfo implements Serializable{
    private String labelPicUrl;//秒杀倒计时角标图片URL
    private long countdown;             //倒计时结束时刻，毫秒时间戳
    private long customCountdown;       //自定义倒计时结束时刻，毫秒时间戳
    private String stopTipsPicUrl;      //客户端展示额外内容用
    private String borderColor;
    private String borderWordColor;

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public String getBorderWordColor() {
        return borderWordColor;
    }

    public void setBorderWordColor(String borderWordColor) {
        this.borderWordColor = borderWordColor;
    }

    public long getCustomCountdown() {
        return customCountdown;
    }

    // 传入剩余秒数，保存为结束时刻
    public void setCustomCountdown(long customCountdown) {
        // Passing 90 at time T stores T + 90000, so feeding getCustomCountdown() back into this
        // setter does not round-trip the value.
        this.customCountdown = System.currentTimeMillis() + customCountdown * 1000;
    }

    public String getStopTipsPicUrl() {
        return stopTipsPicUrl;
    }

    public void setStopTipsPicUrl(String stopTipsPicUrl) {
        this.stopTipsPicUrl = stopTipsPicUrl;
    }

    public String getLabelPicUrl() {
        return labelPicUrl;
    }

    public void setLabelPicUrl(String labelPicUrl) {
        this.labelPicUrl = labelPicUrl;
    }

    public long getCountdown() {
        return countdown;
    }

    // 传入剩余秒数，保存为结束时刻
    public void setCountdown(long countdown) {
        // Same conversion as setCustomCountdown; 0 or a negative count yields an end time at or
        // before the moment of the call.
        this.countdown = System.currentTimeMillis() + countdown * 1000;
    }
}
