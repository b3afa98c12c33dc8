/* Stand-in for the Baidu location SDK (com.baidu.location): Address is the reverse-geocoded address
   of a BDLocation, built with Address.Builder; plain immutable fields. */
package com.baidu.location;

public final class Address {
    public final String country;
    public final String countryCode;
    public final String province;
    public final String city;
    public final String cityCode;
    public final String district;
    public final String street;
    public final String streetNumber;
    public final String adcode;
    public final String address;

    private Address(Builder b) {
        country = b.country;
        countryCode = b.countryCode;
        province = b.province;
        city = b.city;
        cityCode = b.cityCode;
        district = b.district;
        street = b.street;
        streetNumber = b.streetNumber;
        adcode = b.adcode;
        address = b.address;
    }

    public static class Builder {
        private String country, countryCode, province, city, cityCode, district, street, streetNumber, adcode, address;

        public Builder country(String v) { country = v; return this; }
        public Builder countryCode(String v) { countryCode = v; return this; }
        public Builder province(String v) { province = v; return this; }
        public Builder city(String v) { city = v; return this; }
        public Builder cityCode(String v) { cityCode = v; return this; }
        public Builder district(String v) { district = v; return this; }
        public Builder street(String v) { street = v; return this; }
        public Builder streetNumber(String v) { streetNumber = v; return this; }
        public Builder adcode(String v) { adcode = v; return this; }

        public Address build() {
            StringBuilder sb = new StringBuilder();
            for (String s : new String[]{country, province, city, district, street, streetNumber}) {
                if (s != null) sb.append(s);
            }
            address = sb.length() == 0 ? null : sb.toString();
            return new Address(this);
        }
    }
}
