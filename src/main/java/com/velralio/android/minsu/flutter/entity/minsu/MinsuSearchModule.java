/*
 * Serializable container for the minsu search page: display strings for check-in and check-out
 * with their tips, a license text and URL, a total-days string, a list of quick-filter items and
 * the current search model. Serializing it also covers the nested filters and model, both
 * Serializable, provided the List assigned at runtime is a serializable implementation.
 */
package com.velralio.android.minsu.flutter.entity.minsu;

import java.io.Serializable;
import java.util.List;

public class MinsuSearchModule implements Serializable {
    /**
     * These display strings are independent of the dates in searchModel; changing one does not
     * update the other.
     */
    private String checkInString;
    private String checkInTipStr;
    private String checkOutString;
    private String checkOutTipStr;
    private String licenseDes;
    private String licenseURL;
    /**
     * Total days is a string, not computed from the check-in and check-out values here, so it can
     * disagree with them if set separately.
     */
    private String totalDays;
    /**
     * setFilters stores the caller's list reference, not a copy, so later changes to that list
     * show through getFilters; null is accepted.
     */
    private List<HotelMinsuFastFilterItem> filters;
    /**
     * Null until setSearchModel is called.
     */
    private HotelMinsuSearchModel searchModel;

    public String getCheckInString() {
        return checkInString;
    }

    public void setCheckInString(String checkInString) {
        this.checkInString = checkInString;
    }

    public String getCheckInTipStr() {
        return checkInTipStr;
    }

    public void setCheckInTipStr(String checkInTipStr) {
        this.checkInTipStr = checkInTipStr;
    }

    public String getCheckOutString() {
        return checkOutString;
    }

    public void setCheckOutString(String checkOutString) {
        this.checkOutString = checkOutString;
    }

    public String getCheckOutTipStr() {
        return checkOutTipStr;
    }

    public void setCheckOutTipStr(String checkOutTipStr) {
        this.checkOutTipStr = checkOutTipStr;
    }

    public List<HotelMinsuFastFilterItem> getFilters() {
        return filters;
    }

    public void setFilters(List<HotelMinsuFastFilterItem> filters) {
        this.filters = filters;
    }

    public String getLicenseDes() {
        return licenseDes;
    }

    public void setLicenseDes(String licenseDes) {
        this.licenseDes = licenseDes;
    }

    public String getLicenseURL() {
        return licenseURL;
    }

    public void setLicenseURL(String licenseURL) {
        this.licenseURL = licenseURL;
    }

    public HotelMinsuSearchModel getSearchModel() {
        return searchModel;
    }

    public void setSearchModel(HotelMinsuSearchModel searchModel) {
        this.searchModel = searchModel;
    }

    public String getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }
}
