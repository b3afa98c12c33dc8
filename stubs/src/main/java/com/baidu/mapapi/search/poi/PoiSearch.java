/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi): a search asks the place search of the app's server
   (PlaceSearchClient) and answers on the main looper with the option's page of places, RESULT_NOT_FOUND when none
   matches, NETWORK_ERROR when the server can't be had. */
package com.baidu.mapapi.search.poi;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceSearchClient;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return search(option.mKeyword, null, option.mLocation, option.mRadius, option.mPageNum, option.mPageCapacity);
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return search(option.mKeyword, option.mCity, null, -1, option.mPageNum, option.mPageCapacity);
    }

    private boolean search(String keyword, String city, LatLng location, int radius, final int page, final int capacity) {
        PlaceSearchClient.search(keyword, city, location, radius, page, capacity, new PlaceSearchClient.Answer() {
            @Override
            public void answer(JSONObject body) {
                PoiResult result = new PoiResult();
                result.setCurrentPageNum(page);
                result.setCurrentPageCapacity(capacity);
                if (body == null) {
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                } else {
                    int total = body.getIntValue("total");
                    result.error = total == 0 ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
                    result.setTotalPoiNum(total);
                    result.setTotalPageNum(capacity <= 0 ? 0 : (total + capacity - 1) / capacity);
                    result.setPoiInfo(PlaceSearchClient.places(body));
                }
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
