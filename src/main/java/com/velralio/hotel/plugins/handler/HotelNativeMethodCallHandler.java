package com.velralio.hotel.plugins.handler;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.entity.flutterEntitiy.HotelSearchDateModel;

import java.io.Serializable;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The search state shared between the Flutter hotel home page and the native search pages (city,
 * keyword, dates, star/price): the native pages write the chosen destination into destinationBean
 * (and the keyword page's result into destinationResult) and send it back over methodChannel as
 * "homepage_searchDataSyncCallback"; Flutter reads it with "homepage_getSearchData" and hands its
 * own with "homepage_setSearchData".
 */
public class HotelNativeMethodCallHandler extends HotelMethodCallHandler {

    /** The Flutter home page's channel; null while no Flutter home page runs. */
    public static MethodChannel methodChannel;
    public static MethodChannel flutterChannel;
    public static MethodChannel searchChannel;

    public static SearchBean destinationBean;
    public static SearchBean destinationResult;
    public static SearchBean homeSearchData;
    public static SearchData searchData = new SearchData();
    public static HotelSearchParam searchParam;
    public static PriceRangeData priceRangeData;
    public static String cachedFilterData;
    public static boolean isGlobal;
    public static boolean isGat;
    public static String cityId;
    public static String cityName;
    public static String traceToken;

    /** The destination and search choices as the Flutter home page holds them. */
    public static class SearchBean implements Serializable {
        public Region region = new Region();
        public String destinationCityName;
        public String topKeywords;
        public String starAndPrice;
        public String[] stars;
        public boolean isInterTabData;
        public HotelSearchDateModel date;
    }

    public static class Region implements Serializable {
        public String city;
        public String cityId;
    }

    public static class SearchData implements Serializable {
        public String traceToken;
    }

    public HotelNativeMethodCallHandler(MethodChannel channel, FlutterPlugin.FlutterPluginBinding binding, Activity activity) {
        super(channel, binding, activity);
        methodChannel = channel;
    }

    public boolean handleMethodCall(MethodCall call, HotelMethodResult result) {
        if ("homepage_getSearchData".equals(call.method)) {
            result.success(destinationBean == null ? null : JSON.toJSONString(destinationBean));
            return true;
        }
        if ("homepage_setSearchData".equals(call.method)) {
            Object args = call.arguments;
            destinationBean = args == null ? null : JSON.parseObject(args.toString(), SearchBean.class);
            if (destinationBean != null) {
                isGlobal = destinationBean.isInterTabData;
                cityId = destinationBean.region == null ? null : destinationBean.region.cityId;
                cityName = destinationBean.region == null ? null : destinationBean.region.city;
            }
            result.success(true);
            return true;
        }
        return false;
    }
}
