/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi): has no POI data; a search is answered
   on the main looper with an empty page and RESULT_NOT_FOUND. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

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
        return answer(option.mPageNum, option.mPageCapacity);
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return answer(option.mPageNum, option.mPageCapacity);
    }

    private boolean answer(int page, int capacity) {
        final PoiResult result = new PoiResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        result.setCurrentPageNum(page);
        result.setCurrentPageCapacity(capacity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
