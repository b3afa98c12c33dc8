/*
 * Serializable bean holding the minsu search conditions that MinsuSearchModule exposes as
 * searchModel: stay dates, city, two suggestion type codes, pinYin and standardName, a link and a
 * condition value. Its fields match HotelMinsuFastFilterItem one for one in name and type, so
 * adding or retyping a field in one class leaves the two out of step unless the other is changed
 * as well. The accessors do no validation.
 */
package com.velralio.android.minsu.flutter.entity.minsu;

import java.io.Serializable;

public class HotelMinsuSearchModel implements Serializable {
    /**
     * Check-in and check-out are independent strings; a check-out earlier than check-in, or any
     * unparseable text, is stored as is.
     */
    private String checkInDate;
    private String checkOutDate;
    /**
     * A primitive int: an unset city id reads 0 rather than null, and cityName is not derived from
     * it.
     */
    private int cityId;
    private String cityName;
    /**
     * Both codes default to 0 when never set; this class gives no meaning to particular values.
     */
    private int enumSuggestionConditionType;
    private int keywordSuggestType;
    /**
     * pinYin and standardName are separate strings; neither is computed from cityName or from each
     * other here.
     */
    private String pinYin;
    private String standardName;
    /**
     * Stored as given, with no URL parsing or null check.
     */
    private String suggestLinkUrl;
    private String suggestionConditionValue;

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getEnumSuggestionConditionType() {
        return enumSuggestionConditionType;
    }

    public void setEnumSuggestionConditionType(int enumSuggestionConditionType) {
        this.enumSuggestionConditionType = enumSuggestionConditionType;
    }

    public int getKeywordSuggestType() {
        return keywordSuggestType;
    }

    public void setKeywordSuggestType(int keywordSuggestType) {
        this.keywordSuggestType = keywordSuggestType;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getSuggestLinkUrl() {
        return suggestLinkUrl;
    }

    public void setSuggestLinkUrl(String suggestLinkUrl) {
        this.suggestLinkUrl = suggestLinkUrl;
    }

    public String getSuggestionConditionValue() {
        return suggestionConditionValue;
    }

    public void setSuggestionConditionValue(String suggestionConditionValue) {
        this.suggestionConditionValue = suggestionConditionValue;
    }
}
