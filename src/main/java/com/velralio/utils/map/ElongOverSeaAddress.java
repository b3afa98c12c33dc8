package com.velralio.utils.map;

/**
 * An address outside mainland China, as the reverse-address answer gives it.
 */
public class ElongOverSeaAddress {

    public final String cityName;
    public final String cityCode;
    public final String countryName;
    public final String countryCode;
    public final String district;
    public final String province;
    public final String street;
    public final String streetNumber;
    public final String adcode;
    public final String formattedAddress;
    public final String regionId;
    public final String regionName;
    public final boolean overseas;

    private ElongOverSeaAddress(Builder b) {
        cityName = b.city;
        cityCode = b.cityCode;
        countryName = b.country;
        countryCode = b.countryCode;
        district = b.district;
        province = b.province;
        street = b.street;
        streetNumber = b.streetNumber;
        adcode = b.adcode;
        formattedAddress = b.formattedAddress;
        regionId = b.regionId;
        regionName = b.regionName;
        overseas = b.overseas;
    }

    public static class Builder {
        private String city, cityCode, country, countryCode, district, province, street, streetNumber, adcode,
                formattedAddress, regionId, regionName;
        private boolean overseas;

        public Builder city(String v) { city = v; return this; }
        public Builder cityCode(String v) { cityCode = v; return this; }
        public Builder country(String v) { country = v; return this; }
        public Builder countryCode(String v) { countryCode = v; return this; }
        public Builder district(String v) { district = v; return this; }
        public Builder province(String v) { province = v; return this; }
        public Builder street(String v) { street = v; return this; }
        public Builder streetNumber(String v) { streetNumber = v; return this; }
        public Builder adcode(String v) { adcode = v; return this; }
        public Builder formattedAddress(String v) { formattedAddress = v; return this; }
        public Builder regionId(String v) { regionId = v; return this; }
        public Builder regionName(String v) { regionName = v; return this; }
        public Builder overseas(boolean v) { overseas = v; return this; }

        public ElongOverSeaAddress build() {
            return new ElongOverSeaAddress(this);
        }
    }
}
