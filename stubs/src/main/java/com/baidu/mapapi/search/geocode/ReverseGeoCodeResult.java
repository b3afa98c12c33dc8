/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode): the answer of a reverse geocode. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String streetNumber;
        public String street;
        public String district;
        public String city;
        public String province;
        public String countryName;
        public int countryCode;
        public int adcode;
        public String town;
    }

    private LatLng location;
    private String address;
    private String businessCircle;
    private String sematicDescription;
    private int cityCode;
    private AddressComponent addressDetail;
    private List<PoiInfo> poiList = new ArrayList<>();

    public LatLng getLocation() { return location; }
    public void setLocation(LatLng location) { this.location = location; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getBusinessCircle() { return businessCircle; }
    public void setBusinessCircle(String businessCircle) { this.businessCircle = businessCircle; }
    public String getSematicDescription() { return sematicDescription; }
    public void setSematicDescription(String d) { this.sematicDescription = d; }
    public int getCityCode() { return cityCode; }
    public void setCityCode(int cityCode) { this.cityCode = cityCode; }
    public AddressComponent getAddressDetail() { return addressDetail; }
    public void setAddressDetail(AddressComponent addressDetail) { this.addressDetail = addressDetail; }
    public List<PoiInfo> getPoiList() { return poiList; }
    public void setPoiList(List<PoiInfo> poiList) { this.poiList = poiList; }
}
