/* Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode): has no address data. A reverse
   geocode is answered on the main looper with the asked location and RESULT_NOT_FOUND, unless a test
   registered an address for a place with setTestAddress(..): then the nearest registered address
   within the option's radius is answered. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class GeoCoder {
    private static final Map<LatLng, ReverseGeoCodeResult.AddressComponent> TEST_ADDRESSES = new LinkedHashMap<>();

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /** Test hook of the stand-in: the address a reverse geocode near this place answers; null removes it. */
    public static synchronized void setTestAddress(LatLng place, ReverseGeoCodeResult.AddressComponent address) {
        if (address == null) TEST_ADDRESSES.remove(place);
        else TEST_ADDRESSES.put(place, address);
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.setLocation(option.location);
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        if (option.location != null) {
            synchronized (GeoCoder.class) {
                double best = option.radius;
                for (Map.Entry<LatLng, ReverseGeoCodeResult.AddressComponent> e : TEST_ADDRESSES.entrySet()) {
                    double d = DistanceUtil.getDistance(e.getKey(), option.location);
                    if (d <= best) {
                        best = d;
                        ReverseGeoCodeResult.AddressComponent a = e.getValue();
                        result.error = SearchResult.ERRORNO.NO_ERROR;
                        result.setAddressDetail(a);
                        result.setAddress(join(a.province, a.city, a.district, a.street, a.streetNumber));
                    }
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) if (p != null) sb.append(p);
        return sb.toString();
    }

    public void destroy() {
        listener = null;
    }
}
