/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi): a page of POI search answers. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    private List<PoiInfo> pois = new ArrayList<>();
    private int currentPageNum;
    private int totalPageNum;
    private int currentPageCapacity;
    private int totalPoiNum;

    public List<PoiInfo> getAllPoi() { return pois; }
    public void setPoiInfo(List<PoiInfo> pois) { this.pois = pois; }
    public int getCurrentPageNum() { return currentPageNum; }
    public void setCurrentPageNum(int v) { currentPageNum = v; }
    public int getTotalPageNum() { return totalPageNum; }
    public void setTotalPageNum(int v) { totalPageNum = v; }
    public int getCurrentPageCapacity() { return currentPageCapacity; }
    public void setCurrentPageCapacity(int v) { currentPageCapacity = v; }
    public int getTotalPoiNum() { return totalPoiNum; }
    public void setTotalPoiNum(int v) { totalPoiNum = v; }
}
