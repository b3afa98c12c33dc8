package com.qualerel.android.module.webapp.entity.map.cbdata;

import java.io.Serializable;

/**
 * The user's permanent (home) place kept in MemoryCache: city and province, each with id and name.
 */
public class PermanentPlaceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cityId;
    private String cityName;
    private String provinceId;
    private String provinceName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
