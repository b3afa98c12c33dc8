package com.velralio.entity;

import java.util.List;

/**
 * Answer of the reverse-address request (v5): the address of a point, its nearby places and the
 * best-matching one.
 */
public class ReverseV5AddressBean {

    private AddressBean address;
    private OptimalPoiBean optimalPoi;
    private List<PoisBean> pois;

    public AddressBean getAddress() { return address; }
    public OptimalPoiBean getOptimalPoi() { return optimalPoi; }
    public List<PoisBean> getPois() { return pois; }

    public static class AddressBean {
        private String country;
        private String province;
        private String invertCityName;
        private String invertCityIdV4;
        private String regionId;
        private String regionName;
        private String adcode;
        private String district;
        private String street;
        private String streetNumber;
        private String formattedAddress;

        public String getCountry() { return country; }
        public String getProvince() { return province; }
        public String getInvertCityName() { return invertCityName; }
        public String getInvertCityIdV4() { return invertCityIdV4; }
        public String getRegionId() { return regionId; }
        public String getRegionName() { return regionName; }
        public String getAdcode() { return adcode; }
        public String getDistrict() { return district; }
        public String getStreet() { return street; }
        public String getStreetNumber() { return streetNumber; }
        public String getFormattedAddress() { return formattedAddress; }
    }

    public static class OptimalPoiBean {
        private String title;

        public String getTitle() { return title; }
    }

    public static class PoisBean {
        private String title;
        private String distance;

        public String getTitle() { return title; }
        public String getDistance() { return distance; }
    }
}
