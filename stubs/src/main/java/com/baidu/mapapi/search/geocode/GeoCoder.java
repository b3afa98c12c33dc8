/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode): a reverse geocode asks the place search of the
   app's server (PlaceSearchClient) for the places within the option's radius, nearest first; it answers on the main
   looper with the address (province, city, district) of the nearest one and the option's page of them as POIs,
   RESULT_NOT_FOUND when none is that near, NETWORK_ERROR when the server can't be had. */
package com.baidu.mapapi.search.geocode;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.core.PlaceSearchClient;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.setLocation(option.location);
        if (option.location == null) {
            return false;
        }
        PlaceSearchClient.search(null, null, option.location, option.radius, option.pageNum, option.pageSize,
                new PlaceSearchClient.Answer() {
                    @Override
                    public void answer(JSONObject body) {
                        if (body == null) {
                            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                        } else if (body.getIntValue("total") == 0) {
                            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                        } else {
                            JSONObject nearest = body.getJSONObject("address");
                            ReverseGeoCodeResult.AddressComponent a = new ReverseGeoCodeResult.AddressComponent();
                            a.province = nearest.getString("province");
                            a.city = nearest.getString("city");
                            a.district = nearest.getString("area");
                            a.countryName = "中国";
                            result.setAddressDetail(a);
                            result.setAddress(nearest.getString("address"));
                            result.setPoiList(PlaceSearchClient.places(body));
                        }
                        if (listener != null) listener.onGetReverseGeoCodeResult(result);
                    }
                });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
