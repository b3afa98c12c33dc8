package com.qualerel.location.entity.resbody;

/**
 * The place answer: status ("1" = no place), the map provider's address (third) and the app's own
 * place ids and names (place), and whether the point is in China or abroad ("1"/"0").
 */
public class GetLocationInfoResBody {
    public String status;
    public String isChina;
    public String isOversea;
    public ThirdInfo third;
    public PlaceInfo place;

    public static class ThirdInfo {
        public String type;
        public String country;
        public String countryCode;
        public String province;
        public String provinceCode;
        public String adminAreaLevel2;
        public String adminAreaLevel2Code;
        public String city;
        public String cityCode;
        public String district;
        public String formattedAddress;
        public String street;
        public String streetNumber;
    }

    public static class PlaceInfo {
        public String countryId;
        public String country;
        public String provinceId;
        public String province;
        public String cityId;
        public String city;
        public String districtId;
        public String district;
    }
}
