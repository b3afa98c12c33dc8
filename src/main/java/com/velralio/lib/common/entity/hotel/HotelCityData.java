/*
 * Holds a city list prepared by initial letter: a map from each letter to its cities, the list of
 * letters and a list of integer positions.
 */
package com.velralio.lib.common.entity.hotel;

import com.velralio.entity.CityInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Setters store the given collections as they are and getters return those same objects, so
 * nothing here keeps headers, headersIndex and the map keys in step.
 */
public class HotelCityData {
    // 按照首字母给出城市
    private Map<String, ArrayList<CityInfo>> citys;
    // 城市首字母数组
    private ArrayList<String> headers;
    // 城市首字母对应序号
    private ArrayList<Integer> headersIndex;

    public Map<String, ArrayList<CityInfo>> getCitys() {
        return citys;
    }

    public ArrayList<String> getHeaders() {
        return headers;
    }

    public ArrayList<Integer> getHeadersIndex() {
        return headersIndex;
    }

    public void setCitys(Map<String, ArrayList<CityInfo>> citys) {
        this.citys = citys;
    }

    public void setHeaders(ArrayList<String> headers) {
        this.headers = headers;
    }

    public void setHeadersIndex(ArrayList<Integer> headersIndex) {
        this.headersIndex = headersIndex;
    }
}
