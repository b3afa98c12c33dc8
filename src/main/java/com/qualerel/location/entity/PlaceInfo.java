/*
 * Holds a resolved place for display: ids and names from country down to district and scenery,
 * coordinates, a type constant, China and overseas flags, and optionally the LocationInfo it came
 * from. Objects are filled through the nested Builder, which writes into one instance in place.
 * The getters turn null into "" and derive values: getShowName picks a label by mType, and the
 * getForeign methods prefer the city and then the country, but only when mIsChina is false.
 */
package com.qualerel.location.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class PlaceInfo implements Serializable {

    // SDK 自主判断的区域类型
    public static final int TYPE_SDK = 0;
    // 二级地点类型区域
    public static final int TYPE_CITY = 1;
    // 三级地点类型区域
    public static final int TYPE_DISTRICT = 2;
    // 境外类型数据
    public static final int TYPE_FOREIGN = 3;
    // 是否在中国的区域判断
    private boolean mIsChina = true;
    // 是否在海外的区域判断
    private boolean mIsOversea = false;
    // 经度
    private double mLongitude;
    // 纬度
    private double mLatitude;
    // 定位数据
    private LocationInfo mLocationInfo;
    // 类型(sdk, 二级)
    private int mType = TYPE_SDK;
    // 国家 id
    private String mCountryId;
    // 国家名称
    private String mCountryName;
    // 省 id
    private String mProvinceId;
    // 省名称
    private String mProvinceName;
    // 城市 id
    private String mCityId;
    // 城市名称
    private String mCityName;
    // 行政区 id
    private String mDistrictId;
    // 行政区名称
    private String mDistrictName;
    // 景区 id
    private String mSceneryId;
    // 景区名称
    private String mSceneryName;
    // 地名展示名称
    private String mShowName;
    // 是否是缓存数据
    private boolean mIsCache;
    // 定位时间
    private long mLocationTime;

    /**
     * Like the other id and name getters, this maps a null field to "" through ensureNotNull.
     */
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

    /**
     * Used only for places outside China. It returns the city id when one is set, otherwise the
     * country id, otherwise "". Inside China it always returns "". TextUtils.isEmpty treats null
     * and "" alike; e.g. with isChina false, an empty cityId and countryId "X", the result is "X".
     */
    public String getForeignId() {
        if (!isChina()) {
            if (!TextUtils.isEmpty(mCityId)) {
                return mCityId;
            } else if (!TextUtils.isEmpty(mCountryId)) {
                return mCountryId;
            } else {
                return "";
            }
        }

        return "";
    }

    /**
     * Same order as getForeignId but over names: a non-empty city name first, then the country
     * name, then "". Inside China it always returns "".
     */
    public String getForeignName() {
        if (!isChina()) {
            if (!TextUtils.isEmpty(mCityName)) {
                return mCityName;
            } else if (!TextUtils.isEmpty(mCountryName)) {
                return mCountryName;
            } else {
                return "";
            }
        }

        return "";
    }

    /**
     * Reports which id getForeignId picks: "1" when the city id is non-empty, "2" when only the
     * country id is, and "" otherwise or inside China. It tests ids, not names, so it agrees with
     * getForeignId even when getForeignName falls back differently.
     */
    public String getForeignType() {
        if (!isChina()) {
            if (!TextUtils.isEmpty(mCityId)) {
                return "1";
            } else if (!TextUtils.isEmpty(mCountryId)) {
                return "2";
            } else {
                return "";
            }
        }

        return "";
    }

    public double getLatitude() {
        return mLatitude;
    }

    /**
     * Creates and stores an empty LocationInfo on the first call when none was given, so this
     * never returns null and later calls return that same object.
     */
    public LocationInfo getLocationInfo() {
        if (mLocationInfo == null) {
            mLocationInfo = new LocationInfo();
        }
        return mLocationInfo;
    }

    public long getLocationTime() {
        return mLocationTime;
    }

    public double getLongitude() {
        return mLongitude;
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
     * A non-empty mShowName always wins. Otherwise TYPE_FOREIGN uses getForeignName, which is ""
     * while isChina is true. Every other type, including TYPE_DISTRICT, TYPE_SDK and values
     * outside the constants, falls back to the city name; e.g. TYPE_DISTRICT with district "D" and
     * city "C" shows "C".
     */
    public String getShowName() {
        if (!TextUtils.isEmpty(mShowName)) {
            return mShowName;
        }
        switch (mType) {
            case TYPE_CITY:
                return ensureNotNull(mCityName);
            case TYPE_DISTRICT:
                return ensureNotNull(mCityName);
            case TYPE_FOREIGN:
                return ensureNotNull(getForeignName());
        }
        return ensureNotNull(mCityName);
    }

    public int getType() {
        return mType;
    }

    public boolean isCache() {
        return mIsCache;
    }

    /**
     * Defaults to true and is set apart from isOversea, which defaults to false. The two flags are
     * not kept consistent, and only this one gates the getForeign methods.
     */
    public boolean isChina() {
        return mIsChina;
    }

    public boolean isOversea() {
        return mIsOversea;
    }

    /**
     * Shared by the id and name getters; only null is replaced, and an empty string passes
     * through.
     */
    private String ensureNotNull(String target) {
        return target == null ? "" : target;
    }

    /**
     * Follows the same single-instance pattern as LocationInfo.Builder: every setter writes into
     * one PlaceInfo and returns this.
     */
    public static class Builder {

        private PlaceInfo mPlaceInfo = new PlaceInfo();

        public Builder() {
        }

        public Builder(PlaceInfo placeInfo) {
            // A null source leaves the defaults in place: mIsChina true, mIsOversea false, mType
            // TYPE_SDK.
            if (placeInfo == null) {
                return;
            }
            // Copy is shallow, so mLocationInfo is shared by reference and both PlaceInfo objects
            // hold the same LocationInfo. A field added to PlaceInfo needs its own line here, or
            // copies lose it.
            mPlaceInfo.mLocationInfo = placeInfo.mLocationInfo;
            mPlaceInfo.mLatitude = placeInfo.mLatitude;
            mPlaceInfo.mLongitude = placeInfo.mLongitude;
            mPlaceInfo.mType = placeInfo.mType;
            mPlaceInfo.mCountryId = placeInfo.mCountryId;
            mPlaceInfo.mCountryName = placeInfo.mCountryName;
            mPlaceInfo.mProvinceId = placeInfo.mProvinceId;
            mPlaceInfo.mProvinceName = placeInfo.mProvinceName;
            mPlaceInfo.mCityId = placeInfo.mCityId;
            mPlaceInfo.mCityName = placeInfo.mCityName;
            mPlaceInfo.mDistrictId = placeInfo.mDistrictId;
            mPlaceInfo.mDistrictName = placeInfo.mDistrictName;
            mPlaceInfo.mSceneryId = placeInfo.mSceneryId;
            mPlaceInfo.mSceneryName = placeInfo.mSceneryName;
            mPlaceInfo.mShowName = placeInfo.mShowName;
            mPlaceInfo.mIsChina = placeInfo.mIsChina;
            mPlaceInfo.mIsOversea = placeInfo.mIsOversea;
            mPlaceInfo.mIsCache = placeInfo.mIsCache;
            mPlaceInfo.mLocationTime = placeInfo.mLocationTime;
        }

        /**
         * Returns the held instance, not a copy, so setters called after build still change the
         * returned object.
         */
        public PlaceInfo build() {
            return mPlaceInfo;
        }

        public Builder cityId(String cityId) {
            mPlaceInfo.mCityId = cityId;
            return this;
        }

        public Builder cityName(String cityName) {
            mPlaceInfo.mCityName = cityName;
            return this;
        }

        public Builder countryId(String countryId) {
            mPlaceInfo.mCountryId = countryId;
            return this;
        }

        public Builder countryName(String countryName) {
            mPlaceInfo.mCountryName = countryName;
            return this;
        }

        public Builder districtId(String districtId) {
            mPlaceInfo.mDistrictId = districtId;
            return this;
        }

        public Builder districtName(String districtName) {
            mPlaceInfo.mDistrictName = districtName;
            return this;
        }

        public Builder isCache(boolean isCache) {
            mPlaceInfo.mIsCache = isCache;
            return this;
        }

        /**
         * Passing false turns on the getForeign methods and the TYPE_FOREIGN branch of
         * getShowName.
         */
        public Builder isChina(boolean isChina) {
            mPlaceInfo.mIsChina = isChina;
            return this;
        }

        public Builder isOversea(boolean isOversea) {
            mPlaceInfo.mIsOversea = isOversea;
            return this;
        }

        public Builder latitude(double latitude) {
            mPlaceInfo.mLatitude = latitude;
            return this;
        }

        /**
         * Null is stored as given; getLocationInfo later replaces it with an empty LocationInfo on
         * first read.
         */
        public Builder locationInfo(LocationInfo locationInfo) {
            mPlaceInfo.mLocationInfo = locationInfo;
            return this;
        }

        public Builder locationTime(long locationTime) {
            mPlaceInfo.mLocationTime = locationTime;
            return this;
        }

        public Builder longitude(double longitude) {
            mPlaceInfo.mLongitude = longitude;
            return this;
        }

        public Builder provinceId(String provinceId) {
            mPlaceInfo.mProvinceId = provinceId;
            return this;
        }

        public Builder provinceName(String provinceName) {
            mPlaceInfo.mProvinceName = provinceName;
            return this;
        }

        public Builder sceneryId(String sceneryId) {
            mPlaceInfo.mSceneryId = sceneryId;
            return this;
        }

        public Builder sceneryName(String sceneryName) {
            mPlaceInfo.mSceneryName = sceneryName;
            return this;
        }

        public Builder showName(String showName) {
            mPlaceInfo.mShowName = showName;
            return this;
        }

        /**
         * The value is not checked against the TYPE_ constants, and getShowName treats any unknown
         * value like TYPE_CITY.
         */
        public Builder type(int type) {
            mPlaceInfo.mType = type;
            return this;
        }
    }
}
