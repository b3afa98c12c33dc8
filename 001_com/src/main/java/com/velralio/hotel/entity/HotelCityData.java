package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class HotelCityData implements Serializable {
    private HashMap<String,ArrayList<CityInfo>> citys;
    private ArrayList<String> headers;
    private ArrayList<Integer> headersIndex;

    public HashMap<String,ArrayList<CityInfo>> getCitys() {
        return citys;
    }

    public void setCitys(HashMap<String,ArrayList<CityInfo>> citys) {
        this.citys = citys;
    }

    public ArrayList<String> getHeaders() {
        return headers;
    }

    public void setHeaders(ArrayList<String> headers) {
        this.headers = headers;
    }

    public ArrayList<Integer> getHeadersIndex() {
        return headersIndex;
    }

    public void setHeadersIndex(ArrayList<Integer> headersIndex) {
        this.headersIndex = headersIndex;
    }
}
