/*
 * Serializable bean for one quick-filter entry of the minsu search, used as an element of
 * MinsuSearchModule's filters list. It has the same ten fields, with the same names and types, as
 * HotelMinsuSearchModel, so an item's values can be copied field by field into a search model. No
 * conversion between the two is defined here, and every accessor stores and returns its value
 * unchanged.
 */
package com.velralio.android.minsu.flutter.entity.minsu;

import java.io.Serializable;

public class HotelMinsuFastFilterItem implements Serializable {
    /**
     * Both dates are kept as strings exactly as supplied; no format or order between check-in and
     * check-out is checked.
     */
    private String checkInDate;
    private String checkOutDate;
    /**
     * A primitive int, unlike the String cityId in HourHomeSearchCityInfo, so ids must fit int
     * range and an unset id reads 0 rather than null.
     */
    private int cityId;
    private String cityName;
    /**
     * Both type codes are raw ints with no mapping in this class; unset they read 0, which cannot
     * be told apart from an explicit 0.
     */
    private int enumSuggestionConditionType;
    private int keywordSuggestType;
    private String pinYin;
    private String standardName;
    /**
     * The link is stored verbatim; nothing here checks or opens it.
     */
    private String suggestLinkUrl;
    /**
     * Held as a string whatever the type code above says, so interpreting it is left to whoever
     * reads this object.
     */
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
