package com.velralio.hotel.entity;

import java.io.Serializable;

public class BigOperatingTip implements Serializable {
    private String bgPicColor;
    private String bgPicUrl;
    private String buttonBgColor;
    private String buttonWord;
    private String buttonWordColor;
    private String firstNormalColor;
    private String firstTitle;
    private String secondNormalColor;
    private String secondTitle;
    private String type;

    public String getBgPicColor() {
        return bgPicColor;
    }

    public void setBgPicColor(String bgPicColor) {
        this.bgPicColor = bgPicColor;
    }

    public String getBgPicUrl() {
        return bgPicUrl;
    }

    public void setBgPicUrl(String bgPicUrl) {
        this.bgPicUrl = bgPicUrl;
    }

    public String getButtonBgColor() {
        return buttonBgColor;
    }

    public void setButtonBgColor(String buttonBgColor) {
        this.buttonBgColor = buttonBgColor;
    }

    public String getButtonWord() {
        return buttonWord;
    }

    public void setButtonWord(String buttonWord) {
        this.buttonWord = buttonWord;
    }

    public String getButtonWordColor() {
        return buttonWordColor;
    }

    public void setButtonWordColor(String buttonWordColor) {
        this.buttonWordColor = buttonWordColor;
    }

    public String getFirstNormalColor() {
        return firstNormalColor;
    }

    public void setFirstNormalColor(String firstNormalColor) {
        this.firstNormalColor = firstNormalColor;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public String getSecondNormalColor() {
        return secondNormalColor;
    }

    public void setSecondNormalColor(String secondNormalColor) {
        this.secondNormalColor = secondNormalColor;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
