/*
 * Holds one location fix: raw GPS and converted coordinates, the coordinate system and source, the
 * address split into country, admin levels, city, district and street, indoor details, accuracy
 * radius, a cache flag and a LogInfo. The class has no setters; its fields are written only by the
 * nested Builder, which fills a single object that build hands back. Every String getter passes
 * its field through ensureNoNull, so callers get "" for unset text, while the enum, number and
 * flag getters return the raw value.
 */
package com.qualerel.location.entity;

import java.io.Serializable;

/**
 * 定位实体类
 */
public class LocationInfo implements Serializable {

    // GPS 纬度
    private double gpsLatitude;
    // GPS 经度
    private double gpsLongitude;
    // 纬度
    private double latitude;
    // 经度
    private double longitude;
    // 城市
    private String locality;
    // 城市编码
    private String localityCode;
    // 定位时间
    private long locationTime;
    // 定位方式
    private LocationType locationType;
    // 坐标系类型
    private CoordType coordType;
    // 国家
    private String country;
    // 国家编码
    private String countryCode;
    // 一级行政区
    private String adminAreaLevel1;
    // 一级行政区编码
    private String adminAreaLevel1Code;
    // 二级行政区
    private String adminAreaLevel2;
    // 二级行政区编码
    private String adminAreaLevel2Code;
    // 三级行政区
    private String adminAreaLevel3;
    // 三级行政区编码
    private String adminAreaLevel3Code;
    // 四级行政区
    private String adminAreaLevel4;
    // 四级行政区编码
    private String adminAreaLevel4Code;
    // 五级行政区
    private String adminAreaLevel5;
    // 五级行政区编码
    private String adminAreaLevel5Code;
    // 区县
    private String district;
    // 区县编码
    private String districtCode;
    // 详细地址
    private String address;
    // 街道
    private String street;
    // 街道号码
    private String streetNumber;
    // 是否为缓存数据
    private boolean isCache;
    // 区域名称
    private String aoiName;
    // 建筑物 ID
    private String buildingId;
    // 楼层
    private String floor;
    // 定位精度范围
    private float radius;
    // 兴趣点名称
    private String poiName;
    // 日志
    private LogInfo logInfo = new LogInfo();

    /**
     * Like every String getter here, this routes the field through ensureNoNull, so an unset
     * address comes back as "" rather than null.
     */
    public String getAddress() {
        return ensureNoNull(address);
    }

    public String getAdminAreaLevel1() {
        return ensureNoNull(adminAreaLevel1);
    }

    public String getAdminAreaLevel1Code() {
        return ensureNoNull(adminAreaLevel1Code);
    }

    public String getAdminAreaLevel2() {
        return ensureNoNull(adminAreaLevel2);
    }

    public String getAdminAreaLevel2Code() {
        return ensureNoNull(adminAreaLevel2Code);
    }

    public String getAoiName() {
        return ensureNoNull(aoiName);
    }

    public String getBuildingId() {
        return ensureNoNull(buildingId);
    }

    /**
     * Reads locality, the same field as getLocality. The Builder's city and locality setters both
     * write that field, so the two getters always agree.
     */
    public String getCity() {
        return ensureNoNull(locality);
    }

    /**
     * Not passed through ensureNoNull, so this is null until the Builder sets a coordinate type.
     */
    public CoordType getCoordType() {
        return coordType;
    }

    public String getCountry() {
        return ensureNoNull(country);
    }

    public String getCountryCode() {
        return ensureNoNull(countryCode);
    }

    public String getDistrict() {
        return ensureNoNull(district);
    }

    public String getDistrictCode() {
        return ensureNoNull(districtCode);
    }

    public String getFloor() {
        return ensureNoNull(floor);
    }

    /**
     * The primitive coordinates default to 0.0 when never set, so this getter alone cannot tell a
     * 0,0 fix from a missing one.
     */
    public double getGpsLatitude() {
        return gpsLatitude;
    }

    public double getGpsLongitude() {
        return gpsLongitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLocality() {
        return ensureNoNull(locality);
    }

    public String getLocalityCode() {
        return ensureNoNull(localityCode);
    }

    /**
     * Returned as given to Builder.locationTime with no conversion; 0 when never set.
     */
    public long getLocationTime() {
        return locationTime;
    }

    /**
     * Null until set, as with getCoordType.
     */
    public LocationType getLocationType() {
        return locationType;
    }

    /**
     * Never null: the field starts as a new LogInfo, Builder.logInfo ignores null, and the copying
     * constructor takes the value from another instance that follows the same rule.
     */
    public LogInfo getLogInfo() {
        return logInfo;
    }

    public String getPoiName() {
        return ensureNoNull(poiName);
    }

    /**
     * Alias for getAdminAreaLevel1. Both read adminAreaLevel1, which Builder.province and
     * Builder.adminAreaLevel1 both write.
     */
    public String getProvince() {
        return ensureNoNull(adminAreaLevel1);
    }

    public String getStreet() {
        return ensureNoNull(street);
    }

    public String getStreetNumber() {
        return ensureNoNull(streetNumber);
    }

    /**
     * Returned as stored, with no range check; 0 when the Builder never set it.
     */
    public float getRadius() {
        return radius;
    }

    /**
     * False unless Builder.isCache set it; the copying constructor carries over the source's
     * value.
     */
    public boolean isCache() {
        return isCache;
    }

    /**
     * Calls toString on coordType and locationType, so both must be set through the Builder before
     * this runs. The text fields are concatenated raw, not through ensureNoNull, so unset ones
     * print as null. Admin levels 3 to 5, POI, building, floor, radius and time are left out.
     */
    @Override
    public String toString() {
        return "经度：" + longitude
                + "\n纬度：" + latitude
                + "\n坐标系：" + coordType.toString()
                + "\n定位方式：" + locationType.toString()
                + "\n国家：" + country
                + "\n国家短码：" + countryCode
                + "\n一级行政区：" + adminAreaLevel1
                + "\n一级行政区短码：" + adminAreaLevel1Code
                + "\n二级行政区：" + adminAreaLevel2
                + "\n二级行政区短码：" + adminAreaLevel2Code
                + "\n地方(城市)：" + locality
                + "\n地方(城市)短码：" + localityCode
                + "\n区县：" + district
                + "\n区县短码：" + districtCode
                + "\n街道：" + street
                + "\n街道号：" + streetNumber
                + "\n地址：" + address;
    }

    /**
     * Maps null to "" and passes any other value through unchanged, including an empty string;
     * every String getter shares it.
     */
    private String ensureNoNull(String source) {
        return source == null ? "" : source;
    }

    /**
     * 定位实体类建造者
     */
    public static class Builder {
        // mLocationInfo 对象，供 build 方法使用
        private LocationInfo mLocationInfo = new LocationInfo();

        /**
         * 构造器
         */
        public Builder() {
        }

        /**
         * 构造器
         *
         * @param locationInfo 拷贝数据来源
         */
        public Builder(LocationInfo locationInfo) {
            // A null source returns early, leaving the Builder with the fresh LocationInfo that
            // the no-argument constructor also gives.
            if (locationInfo == null) {
                return;
            }
            // Copies field by field, and the Builder may do so because a nested class can reach
            // the private fields. A field added to LocationInfo needs its own line here, or copies
            // leave it at its default.
            mLocationInfo.gpsLatitude = locationInfo.gpsLatitude;
            mLocationInfo.gpsLongitude = locationInfo.gpsLongitude;
            mLocationInfo.latitude = locationInfo.latitude;
            mLocationInfo.longitude = locationInfo.longitude;
            mLocationInfo.locality = locationInfo.locality;
            mLocationInfo.localityCode = locationInfo.localityCode;
            mLocationInfo.locationTime = locationInfo.locationTime;
            mLocationInfo.locationType = locationInfo.locationType;
            mLocationInfo.coordType = locationInfo.coordType;
            mLocationInfo.country = locationInfo.country;
            mLocationInfo.countryCode = locationInfo.countryCode;
            mLocationInfo.adminAreaLevel1 = locationInfo.adminAreaLevel1;
            mLocationInfo.adminAreaLevel1Code = locationInfo.adminAreaLevel1Code;
            mLocationInfo.adminAreaLevel2 = locationInfo.adminAreaLevel2;
            mLocationInfo.adminAreaLevel2Code = locationInfo.adminAreaLevel2Code;
            mLocationInfo.adminAreaLevel3 = locationInfo.adminAreaLevel3;
            mLocationInfo.adminAreaLevel3Code = locationInfo.adminAreaLevel3Code;
            mLocationInfo.adminAreaLevel4 = locationInfo.adminAreaLevel4;
            mLocationInfo.adminAreaLevel4Code = locationInfo.adminAreaLevel4Code;
            mLocationInfo.adminAreaLevel5 = locationInfo.adminAreaLevel5;
            mLocationInfo.adminAreaLevel5Code = locationInfo.adminAreaLevel5Code;
            mLocationInfo.district = locationInfo.district;
            mLocationInfo.districtCode = locationInfo.districtCode;
            mLocationInfo.address = locationInfo.address;
            mLocationInfo.street = locationInfo.street;
            mLocationInfo.streetNumber = locationInfo.streetNumber;
            mLocationInfo.isCache = locationInfo.isCache;
            mLocationInfo.poiName = locationInfo.poiName;
            mLocationInfo.radius = locationInfo.radius;
            mLocationInfo.aoiName = locationInfo.aoiName;
            mLocationInfo.buildingId = locationInfo.buildingId;
            mLocationInfo.floor = locationInfo.floor;
            // Copied by reference, so the copy and its source share one LogInfo and changes made
            // through either getLogInfo show in both.
            mLocationInfo.logInfo = locationInfo.logInfo;
        }

        /**
         * Each setter writes straight into the one LocationInfo this Builder holds and returns
         * this, so calls chain. A null string is stored as is, and the getter later reads it back
         * as "".
         */
        public Builder address(String address) {
            mLocationInfo.address = address;
            return this;
        }

        public Builder adminAreaLevel1(String adminAreaLevel1) {
            mLocationInfo.adminAreaLevel1 = adminAreaLevel1;
            return this;
        }

        public Builder adminAreaLevel1Code(String adminAreaLevel1Code) {
            mLocationInfo.adminAreaLevel1Code = adminAreaLevel1Code;
            return this;
        }

        public Builder adminAreaLevel2(String adminAreaLevel2) {
            mLocationInfo.adminAreaLevel2 = adminAreaLevel2;
            return this;
        }

        public Builder adminAreaLevel2Code(String adminAreaLevel2Code) {
            mLocationInfo.adminAreaLevel2Code = adminAreaLevel2Code;
            return this;
        }

        public Builder adminAreaLevel3(String adminAreaLevel3) {
            mLocationInfo.adminAreaLevel3 = adminAreaLevel3;
            return this;
        }

        public Builder adminAreaLevel3Code(String adminAreaLevel3Code) {
            mLocationInfo.adminAreaLevel3Code = adminAreaLevel3Code;
            return this;
        }

        public Builder adminAreaLevel4(String adminAreaLevel4) {
            mLocationInfo.adminAreaLevel4 = adminAreaLevel4;
            return this;
        }

        public Builder adminAreaLevel4Code(String adminAreaLevel4Code) {
            mLocationInfo.adminAreaLevel4Code = adminAreaLevel4Code;
            return this;
        }

        public Builder adminAreaLevel5(String adminAreaLevel5) {
            mLocationInfo.adminAreaLevel5 = adminAreaLevel5;
            return this;
        }

        public Builder adminAreaLevel5Code(String adminAreaLevel5Code) {
            mLocationInfo.adminAreaLevel5Code = adminAreaLevel5Code;
            return this;
        }

        public Builder aoiName(String aoiName) {
            mLocationInfo.aoiName = aoiName;
            return this;
        }

        public Builder buildingId(String buildingId) {
            mLocationInfo.buildingId = buildingId;
            return this;
        }

        /**
         * Writes locality, the same field as locality(), so whichever is called last wins; e.g.
         * city("A").locality("B") leaves getCity() returning "B".
         */
        public Builder city(String city) {
            mLocationInfo.locality = city;
            return this;
        }

        public Builder coordType(CoordType coordType) {
            mLocationInfo.coordType = coordType;
            return this;
        }

        public Builder country(String country) {
            mLocationInfo.country = country;
            return this;
        }

        public Builder countryCode(String countryCode) {
            mLocationInfo.countryCode = countryCode;
            return this;
        }

        public Builder district(String district) {
            mLocationInfo.district = district;
            return this;
        }

        public Builder districtCode(String districtCode) {
            mLocationInfo.districtCode = districtCode;
            return this;
        }

        public Builder floor(String floor) {
            mLocationInfo.floor = floor;
            return this;
        }

        public Builder gpsLatitude(double gpsLatitude) {
            mLocationInfo.gpsLatitude = gpsLatitude;
            return this;
        }

        public Builder gpsLongitude(double gpsLongitude) {
            mLocationInfo.gpsLongitude = gpsLongitude;
            return this;
        }

        /**
         * Only sets the flag; no other field changes with it.
         */
        public Builder isCache(boolean isCache) {
            mLocationInfo.isCache = isCache;
            return this;
        }

        public Builder latitude(double latitude) {
            mLocationInfo.latitude = latitude;
            return this;
        }

        public Builder locality(String locality) {
            mLocationInfo.locality = locality;
            return this;
        }

        public Builder localityCode(String localityCode) {
            mLocationInfo.localityCode = localityCode;
            return this;
        }

        public Builder locationTime(long locationTime) {
            mLocationInfo.locationTime = locationTime;
            return this;
        }

        public Builder locationType(LocationType locationType) {
            mLocationInfo.locationType = locationType;
            return this;
        }

        public Builder longitude(double longitude) {
            mLocationInfo.longitude = longitude;
            return this;
        }

        public Builder poiName(String poiName) {
            mLocationInfo.poiName = poiName;
            return this;
        }

        /**
         * Writes adminAreaLevel1, so province(...) and adminAreaLevel1(...) overwrite each other.
         */
        public Builder province(String province) {
            mLocationInfo.adminAreaLevel1 = province;
            return this;
        }

        public Builder radius(float radius) {
            mLocationInfo.radius = radius;
            return this;
        }

        public Builder street(String street) {
            mLocationInfo.street = street;
            return this;
        }

        public Builder streetNumber(String streetNumber) {
            mLocationInfo.streetNumber = streetNumber;
            return this;
        }

        /**
         * Ignores null, so the built object keeps a non-null LogInfo; any other argument replaces
         * it by reference.
         */
        public Builder logInfo(LogInfo logInfo) {
            if (logInfo != null) {
                mLocationInfo.logInfo = logInfo;
            }
            return this;
        }

        /**
         * 获取 Builder 构造器携带的实例化对象
         *
         * @return 返回 Builder 构造器的 mLocationInfo 字段
         */
        public LocationInfo build() {
            // Returns the held instance itself, not a copy. Calling build twice yields the same
            // object, and setters called after build still change the object already returned.
            return mLocationInfo;
        }
    }
}
