/*
 * Serializable record of one place, holding ids and names at city, country, province, district,
 * scenery and foreign level, plus display names.
 */
package com.qualerel.android.module.webapp.entity.map.cbdata;

import java.io.Serializable;

public class SelectedPlaceInfo implements Serializable {
    /**
     * The fixed version id keeps serialized copies readable across builds while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 5656018139478523456L;
    public static final String DEF_FOREIGN_SHOW_NAME = "境外";
    /**
     * Defaults to true while mIsOversea defaults to false; nothing here keeps the two flags
     * consistent.
     */
    public boolean mIsChina = true;
    public boolean mIsOversea;
    public String mCityId;
    public String mCityName;
    public String mCountryId;
    public String mCountryName;
    public String mShowName;
    public String mForeignId;
    public String mForeignType;
    public String mForeignName;
    public String mSceneryId;
    public String mSceneryName;
    public String mPlaceType;
    public String mDistrictId;
    public String mDistrictName;
    public String mProvinceId;
    public String mProvinceName;
    public String mGoogleName;
    public String mLbsName;
}
