/*
 * Describes the place the user has selected; createSelectPlace copies it field by field from a
 * location PlaceInfo. The string getters turn null into an empty string. The type code decides
 * which fields getId and getName fall back on: type 3 uses the foreign id and name, type 0 uses
 * the LBS name for getName, and other types use the city. A fresh instance is type 1 and marked as
 * in China.
 */
package com.qualerel.android.global.entity;

import android.text.TextUtils;

import com.qualerel.location.entity.PlaceInfo;

import java.io.Serializable;

/**
 * 用户当前选择地点的描述信息。
 *
 */
public class SelectedPlaceInfo implements Serializable{
    private static final long serialVersionUID = 5656018139478523456L;
    
    /**
     * The name getName returns for type 3 when no foreign name is set.
     */
    public static final String DEF_FOREIGN_SHOW_NAME = "境外";

    private String mCityId;
    private String mCityName;
    private String mCountryId;
    private String mCountryName;
    private String mDistrictId;
    private String mDistrictName;
    private String mForeignId;
    private String mForeignName;
    private String mForeignType;
    /**
     * Default kept when createSelectPlace returns early.
     */
    private boolean mIsChina = true;
    private boolean mIsOversea;
    private String mLbsName;
    private String mProvinceId;
    private String mProvinceName;
    private String mSceneryId;
    private String mSceneryName;
    private String mShowName;
    /**
     * Default type, which makes getId and getName use the city fields.
     */
    private int mType = 1;

    /**
     * Returns an empty instance of type 1 when the place is null or has an empty show name, so
     * getName() on the result is empty and callers can test for that. Otherwise it copies every
     * field; the LBS name comes from the city of the place's location info.
     */
    public static SelectedPlaceInfo createSelectPlace(PlaceInfo placeInfo) {
        SelectedPlaceInfo selectPlace = new SelectedPlaceInfo();
        if (placeInfo == null || TextUtils.isEmpty(placeInfo.getShowName())) {
            return selectPlace;
        }
        selectPlace.setType(placeInfo.getType());
        selectPlace.setLbsName(placeInfo.getLocationInfo().getCity());
        selectPlace.setCityId(placeInfo.getCityId());
        selectPlace.setCityName(placeInfo.getCityName());
        selectPlace.setDistrictId(placeInfo.getDistrictId());
        selectPlace.setDistrictName(placeInfo.getDistrictName());
        selectPlace.setProvinceId(placeInfo.getProvinceId());
        selectPlace.setProvinceName(placeInfo.getProvinceName());
        selectPlace.setCountryId(placeInfo.getCountryId());
        selectPlace.setCountryName(placeInfo.getCountryName());
        selectPlace.setSceneryId(placeInfo.getSceneryId());
        selectPlace.setSceneryName(placeInfo.getSceneryName());
        selectPlace.setShowName(placeInfo.getShowName());
        selectPlace.setForeignId(placeInfo.getForeignId());
        selectPlace.setForeignName(placeInfo.getForeignName());
        selectPlace.setForeignType(placeInfo.getForeignType());
        selectPlace.setIsChina(placeInfo.isChina());
        selectPlace.setIsOversea(placeInfo.isOversea());
        return selectPlace;
    }
   
    /**
     * Shared conversion of null to an empty string, used by the string getters.
     */
    private String ensureNotNull(String str) {
        return str == null ? "" : str;
    }

    public String getCityId() {
        return ensureNotNull(mCityId);
    }

    public String getCityName() {
        return ensureNotNull(mCityName);
    }

    public String getCountryId() {
        return ensureNotNull(mCountryId);
    }

    public String getCountryName() {
        return ensureNotNull(mCountryName);
    }

    public String getDistrictId() {
        return ensureNotNull(mDistrictId);
    }

    public String getDistrictName() {
        return ensureNotNull(mDistrictName);
    }

    public String getForeignId() {
        return ensureNotNull(mForeignId);
    }

    public String getForeignName() {
        return ensureNotNull(mForeignName);
    }

    public String getForeignType() {
        return ensureNotNull(mForeignType);
    }

    /**
     * Type 3 gives the foreign id. Types 1 and 2, type 0 and any unknown type give the city id. A
     * null id becomes an empty string.
     */
    public String getId() {
        switch (mType) {
            case 1:
                return mCityId == null ? "" : mCityId;
            case 2:
                return mCityId == null ? "" : mCityId;
            case 3:
                return mForeignId == null ? "" : mForeignId;
            default:
                return mCityId == null ? "" : mCityId;
        }
    }

    public String getLbsName() {
        return ensureNotNull(mLbsName);
    }
    
    /**
     * A non-empty show name wins regardless of type. Otherwise type 0 gives the LBS name, type 3
     * gives the foreign name, and the other types give the city name. Example: type 3 with no show
     * name and an empty foreign name returns DEF_FOREIGN_SHOW_NAME.
     */
    public String getName() {
        if (!TextUtils.isEmpty(mShowName)) {
            return mShowName;
        }
        switch (mType) {
            case 0:
                return mLbsName == null ? "" : mLbsName;
            case 1:
                return mCityName == null ? "" : mCityName;
            case 2:
                return mCityName == null ? "" : mCityName;
            case 3:
                return TextUtils.isEmpty(mForeignName) ? DEF_FOREIGN_SHOW_NAME : mForeignName;
            default:
                return mCityName == null ? "" : mCityName;
        }
    }

    public String getProvinceId() {
        return ensureNotNull(mProvinceId);
    }

    public String getProvinceName() {
        return ensureNotNull(mProvinceName);
    }

    public String getSceneryId() {
        return ensureNotNull(mSceneryId);
    }

    public String getSceneryName() {
        return ensureNotNull(mSceneryName);
    }

    /**
     * Unlike getName, this returns only the stored show name and never falls back on other fields.
     */
    public String getShowName() {
        return ensureNotNull(mShowName);
    }

    public int getType() {
        return mType;
    }

    public boolean isChina() {
        return mIsChina;
    }

    public boolean isOversea() {
        return mIsOversea;
    }

    public void setCityId(String cityId) {
        mCityId = cityId;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public void setCountryId(String countryId) {
        mCountryId = countryId;
    }

    public void setCountryName(String countryName) {
        mCountryName = countryName;
    }

    public void setDistrictId(String districtId) {
        mDistrictId = districtId;
    }

    public void setDistrictName(String districtName) {
        mDistrictName = districtName;
    }

    public void setForeignId(String foreignId) {
        mForeignId = foreignId;
    }

    public void setForeignName(String foreignName) {
        mForeignName = foreignName;
    }

    public void setForeignType(String foreignType) {
        mForeignType = foreignType;
    }

    public void setIsChina(boolean isChina) {
        mIsChina = isChina;
    }

    public void setIsOversea(boolean isOversea) {
        mIsOversea = isOversea;
    }

    public void setLbsName(String lbsName) {
        mLbsName = lbsName;
    }

    public void setProvinceId(String provinceId) {
        mProvinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        mProvinceName = provinceName;
    }

    public void setSceneryId(String sceneryId) {
        mSceneryId = sceneryId;
    }

    public void setSceneryName(String sceneryName) {
        mSceneryName = sceneryName;
    }

    public void setShowName(String showName) {
        mShowName = showName;
    }

    /**
     * No range check is made. Values outside 0 to 3 act like a city in getId and getName.
     */
    public void setType(int type) {
        mType = type;
    }

}
