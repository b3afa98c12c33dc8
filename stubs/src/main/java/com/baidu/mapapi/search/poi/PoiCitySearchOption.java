/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi): the request of a POI search in a city. */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    public String mCity;
    public String mKeyword;
    public int mPageNum;
    public int mPageCapacity = 10;

    public PoiCitySearchOption city(String v) { mCity = v; return this; }
    public PoiCitySearchOption keyword(String v) { mKeyword = v; return this; }
    public PoiCitySearchOption pageNum(int v) { mPageNum = v; return this; }
    public PoiCitySearchOption pageCapacity(int v) { mPageCapacity = v; return this; }
}
