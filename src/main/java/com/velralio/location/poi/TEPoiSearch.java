/*
 * Runs a nearby point-of-interest search through the Baidu map SDK and delivers the results as
 * TEPoiInfo objects. Callers configure a query with TEPoiSearchBuilder, call build(), then call
 * search(). Each search() call creates its own PoiSearch and sends a nearby query around the
 * stored center. The answer arrives in the SDK callback, which converts each result and fills in
 * missing distances from the search center. It then sorts by distance if asked, hands the list to
 * the result listener and destroys that PoiSearch.
 */
package com.velralio.location.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.velralio.utils.map.GPSUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TEPoiSearch {

    private double latitude;
    private double longitude;
    private int radius;
    private String keyword;
    private int pageCapacity;
    private TEPoiSortType sortType;
    private TEPoiSearchResultListener resultListener;

    /**
     * Copies every builder setting into this object, so changing the builder afterwards does not
     * alter a search that was already built.
     */
    private TEPoiSearch(TEPoiSearchBuilder builder) {
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.resultListener = builder.resultListener;
        this.radius = builder.radius;
        this.keyword = builder.keyword;
        this.pageCapacity = builder.pageCapacity;
        this.sortType = builder.sortType;
    }

    public void search() {
        // A new PoiSearch is created per call and destroyed inside its own callback, so calling
        // search() again starts an independent query instead of reusing one instance.
        final PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Stays null when the SDK returns no result, a null list or an empty list, so the
                // result listener receives null rather than an empty list.
                List<TEPoiInfo> poiInfos = null;
                if (poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                    List<PoiInfo> allPoi = poiResult.getAllPoi();
                    poiInfos = new ArrayList<>();
                    for (PoiInfo poiInfo : allPoi) {
                        TEPoiInfo teInfo = new TEPoiInfo();
                        if (poiInfo.location != null) {
                            teInfo.setLatitude(poiInfo.location.latitude);
                            teInfo.setLongitude(poiInfo.location.longitude);
                            // A distance of zero or less is treated as missing and is computed
                            // from the search center instead. Note the argument order: longitude
                            // before latitude for both points. The double result is truncated to
                            // whole units by the int cast.
                            if (poiInfo.distance <= 0) {
                                teInfo.setDistance((int) GPSUtil.distance(
                                        longitude, latitude,
                                        poiInfo.location.longitude,
                                        poiInfo.location.latitude));
                            } else {
                                teInfo.setDistance(poiInfo.distance);
                            }
                        } else {
                            // Without a location there is nothing to measure from, so the SDK
                            // distance is copied as is, even when it is zero or negative.
                            teInfo.setDistance(poiInfo.distance);
                        }
                        teInfo.setPoiName(poiInfo.name);
                        teInfo.setPoiAddress(poiInfo.address);
                        teInfo.setPoiPhone(poiInfo.phoneNum);
                        poiInfos.add(teInfo);
                    }
                    // Only DISTANCE_NEAR_TO_FAR sorts; NONE, any other value, or a null sort type
                    // keeps the order the SDK returned.
                    if (sortType == TEPoiSortType.DISTANCE_NEAR_TO_FAR) {
                        Collections.sort(poiInfos, new Comparator<TEPoiInfo>() {
                            @Override
                            public int compare(TEPoiInfo o1, TEPoiInfo o2) {
                                // Ascending by distance: for 120 and 450 this returns -330, so the
                                // 120 entry comes first.
                                return o1.getDistance() - o2.getDistance();
                            }
                        });
                    }
                }
                if (resultListener != null) {
                    resultListener.onGetPoiResult(poiInfos);
                }
                // The listener is called before the PoiSearch is released, and each PoiSearch
                // serves exactly one query.
                poiSearch.destroy();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                // Detail and indoor results are not used here; these callbacks only release the
                // PoiSearch.
                poiSearch.destroy();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                poiSearch.destroy();
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                poiSearch.destroy();
            }
        });

        // Every option comes from the fields copied out of the builder. Sorting is not sent to the
        // SDK; it is applied afterwards in the callback.
        PoiNearbySearchOption poiSearchOption = new PoiNearbySearchOption();
        poiSearchOption.location(new LatLng(this.latitude, this.longitude));
        poiSearchOption.radius(this.radius);
        poiSearchOption.keyword(this.keyword);
        poiSearchOption.pageCapacity(this.pageCapacity);
        poiSearch.searchNearby(poiSearchOption);
    }

    public static class TEPoiSearchBuilder {

        /**
         * Latitude and longitude stay at 0.0 unless setLocation is called, so the search would
         * then centre on 0,0.
         */
        private double latitude;
        private double longitude;
        /**
         * Defaults when not set: a radius of 500, ten results per page and no sorting.
         */
        private int radius = 500;
        private String keyword;
        private int pageCapacity = 10;
        private TEPoiSortType sortType = TEPoiSortType.NONE;
        private TEPoiSearchResultListener resultListener;

        private TEPoiSearchBuilder() {
        }

        public static TEPoiSearchBuilder newBuilder() {
            return new TEPoiSearchBuilder();
        }

        public TEPoiSearchBuilder setLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        public TEPoiSearchBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public TEPoiSearchBuilder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public TEPoiSearchBuilder setPageCapacity(int pageCapacity) {
            this.pageCapacity = pageCapacity;
            return this;
        }

        public TEPoiSearchBuilder setSortType(TEPoiSortType sortType) {
            this.sortType = sortType;
            return this;
        }

        public TEPoiSearchBuilder setResultListener(TEPoiSearchResultListener mResultListener) {
            this.resultListener = mResultListener;
            return this;
        }

        public TEPoiSearch build() {
            return new TEPoiSearch(this);
        }

    }
}
