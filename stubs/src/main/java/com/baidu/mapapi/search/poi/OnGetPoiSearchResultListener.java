/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi): receives POI search answers. The
   detail-search and indoor answers have empty defaults, as older listeners implement only the first
   two methods. */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    default void onGetPoiDetailResult(PoiDetailSearchResult result) {
    }

    default void onGetPoiIndoorResult(PoiIndoorResult result) {
    }
}
