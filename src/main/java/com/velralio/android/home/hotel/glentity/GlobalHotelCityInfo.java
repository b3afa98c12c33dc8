/*
 * Serializable entry for a city or place suggestion. It carries local names alongside a linked
 * China city id and name, plus address text, pinyin and composed suggestion fields. Private fields
 * go through plain getters and setters; composedId, isGAT and formattedAddress are public and also
 * have accessors, so both routes reach the same value. Instances order themselves by the first
 * letter of cityPy, ignoring case, which sorts a list by pinyin initial.
 */
package com.velralio.android.home.hotel.glentity;

import com.velralio.android.home.hotel.utils.HotelUtils;
import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;

public class GlobalHotelCityInfo implements Serializable, ElongTravelEntity, Comparable<GlobalHotelCityInfo> {

    private String address;// 地址
    /**
     * Kept separate from chinaCityId and chinaCityName; no setter here updates one of them from
     * another.
     */
    private boolean chinaCity;
    private String chinaCityId;
    private String chinaCityName;
    private String composedName;// 名称
    private String advisedkeyword;
    private int composedSugType;
    private String cityName;
    private String cityCode;
    private String cityNum;
    private String cityPy;
    private String country;
    public int composedId;
    /**
     * An int rather than a boolean; this class gives its values no meaning and stores whatever
     * setIsGAT receives.
     */
    public int isGAT;
    public String formattedAddress;

    public String getAddress() {
        return address;
    }

    public String getAdvisedkeyword() {
        return advisedkeyword;
    }

    public String getChinaCityId() {
        return chinaCityId;
    }

    public String getChinaCityName() {
        return chinaCityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityNum() {
        return cityNum;
    }

    public String getCityPy() {
        return cityPy;
    }

    public int getComposedId() {
        return composedId;
    }

    public String getComposedName() {
        return composedName;
    }

    public int getComposedSugType() {
        return composedSugType;
    }

    public String getCountry() {
        return country;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public int getIsGAT() {
        return isGAT;
    }

    public boolean isChinaCity() {
        return chinaCity;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdvisedkeyword(String advisedkeyword) {
        this.advisedkeyword = advisedkeyword;
    }

    public void setChinaCity(boolean chinaCity) {
        this.chinaCity = chinaCity;
    }

    public void setChinaCityId(String chinaCityId) {
        this.chinaCityId = chinaCityId;
    }

    public void setChinaCityName(String chinaCityName) {
        this.chinaCityName = chinaCityName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityNum(String cityNum) {
        this.cityNum = cityNum;
    }

    public void setCityPy(String cityPy) {
        this.cityPy = cityPy;
    }

    public void setComposedId(int composedId) {
        this.composedId = composedId;
    }

    public void setComposedName(String composedName) {
        this.composedName = composedName;
    }

    public void setComposedSugType(int composedSugType) {
        this.composedSugType = composedSugType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public void setIsGAT(int isGAT) {
        this.isGAT = isGAT;
    }

    /**
     * Compares only the upper-cased first character of each cityPy. "beijing" and "Baoding"
     * compare as 0, and "beijing" against "shanghai" gives 'B' minus 'S', that is -17. When
     * HotelUtils.isNullOrEmptyObject flags either pinyin, the result is 0, so such an entry ties
     * with every other entry. another must be non-null, since its getCityPy is called directly.
     */
    @Override
    public int compareTo(GlobalHotelCityInfo another) {
        if (HotelUtils.isNullOrEmptyObject((Object) getCityPy()) || HotelUtils.isNullOrEmptyObject((Object) another.getCityPy()))
            return 0;
        return getCityPy().substring(0, 1).toUpperCase().compareTo(another.getCityPy().substring(0, 1).toUpperCase());
    }
}
