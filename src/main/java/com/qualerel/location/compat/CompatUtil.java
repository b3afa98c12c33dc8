/*
 * Converts between the engine's types and AMap's: a LocationOption into client options, an
 * AMapLocation plus its LogInfo into a LocationInfo, and an AMap error code into a typed FailInfo.
 * All methods are static and keep no state, and the class is package-private, used by
 * CompatExecutor and its listener. Null or unrecognised inputs fall back to defaults: a null
 * option gives defaultClientOption, a null or unknown mode gives high accuracy, and an unlisted
 * location type or error code gives UNKNOWN or fail type -1.
 */
package com.qualerel.location.compat;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.CoordinateConverter;
import com.qualerel.location.CoordConverter;
import com.qualerel.location.engine.LocationOption;
import com.qualerel.location.entity.CoordType;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.LbsPoint;
import com.qualerel.location.entity.LocationInfo;
import com.qualerel.location.entity.LocationType;
import com.qualerel.location.entity.LogInfo;

class CompatUtil {


    static AMapLocationClientOption toClientOption(LocationOption option){
        if (option==null){
            return defaultClientOption();
        }
        AMapLocationClientOption aMapLocationClientOption=new AMapLocationClientOption();

        aMapLocationClientOption.setNeedAddress(option.isNeedAddress());
        // Continuous requests repeat every getInterval() milliseconds; otherwise the client stops
        // after one fix.
        if (option.isContinuous()){
            aMapLocationClientOption.setOnceLocation(false);
            aMapLocationClientOption.setInterval(option.getInterval());
        }else {
            aMapLocationClientOption.setOnceLocation(true);
        }
        // With no mode set, the AMap option keeps its own default mode.
        if (option.getLocationMode()!=null){
            aMapLocationClientOption.setLocationMode(CompatUtil.toAMapMode(option.getLocationMode()));
        }
        aMapLocationClientOption.setHttpTimeOut(option.getHttpTimeout());
        return aMapLocationClientOption;
    }



    static LocationInfo toLocationInfo(AMapLocation aMapLocation, LogInfo logInfo){

        LocationInfo.Builder builder=new LocationInfo.Builder();
        if (aMapLocation==null){
            return builder.build();
        }
        double lat;
        double lon;
        try {
            // The LogInfo strings were written from this same location, so parsing normally gives
            // the same values; if they are null or malformed, the exception falls through to the
            // raw getters.
            lat=Double.parseDouble(logInfo.getLatitude());
            lon=Double.parseDouble(logInfo.getLongitude());
        }catch (Exception e){
            lat=aMapLocation.getLatitude();
            lon=aMapLocation.getLongitude();
        }


        // Inside AMap's data coverage the point is taken as GCJ02 and converted to WGS84 for the
        // gps fields, while latitude and longitude keep the GCJ02 values; outside it, both pairs
        // hold the same WGS84 values.
        if (CoordinateConverter.isAMapDataAvailable(lat,lon)){
            LbsPoint point=CoordConverter.gcj02ToWgs84(lat,lon);
            builder.coordType(CoordType.GCJ02)
                    .gpsLatitude(point.lat).gpsLongitude(point.lon);
        }else {
            builder.coordType(CoordType.WGS84)
                    .gpsLatitude(lat).gpsLongitude(lon);
        }

        // locationTime is the moment of conversion, not the fix time, and LocationEngine measures
        // cache age from it.
        builder.logInfo(logInfo)
                .locationType(CompatUtil.toLocationType(aMapLocation.getLocationType()))
                .longitude(lon)
                .latitude(lat)
                .radius(aMapLocation.getAccuracy())
                .country(aMapLocation.getCountry())
                .adminAreaLevel1(aMapLocation.getProvince())
                .locality(aMapLocation.getCity())
                .localityCode(aMapLocation.getCityCode())
                .district(aMapLocation.getDistrict())
                .districtCode(aMapLocation.getAdCode())
                .address(aMapLocation.getAddress())
                .street(aMapLocation.getStreet())
                .streetNumber(aMapLocation.getStreetNum())
                .poiName(aMapLocation.getPoiName())
                .aoiName(aMapLocation.getAoiName())
                .buildingId(aMapLocation.getBuildingId())
                .floor(aMapLocation.getFloor())
                .locationTime(System.currentTimeMillis());

        // TextUtils.isEmpty treats null and empty alike, so a missing city is replaced by the
        // province name.
        if (TextUtils.isEmpty(aMapLocation.getCity())){
            builder.locality(aMapLocation.getProvince());
        }

        return builder.build();

    }


    private static LocationType toLocationType(int type){

        // AMap type codes 2, 4 and 7 all collapse to NETWORK; any code not listed, including 0,
        // gives UNKNOWN.
        switch (type){
            case 1:
                return LocationType.GPS;
            case 2:
            case 4:
            case 7:
                return LocationType.NETWORK;
            case 5:
                return LocationType.WIFI;
            case 6:
                return LocationType.CELL;
            case 8:
                return LocationType.OFFLINE;
            default:
                return LocationType.UNKNOWN;
        }

    }

    // maps AMap error codes to fail types
    static FailInfo toFailInfo(int code,LogInfo logInfo){
        // The raw code is kept as a string beside the grouped type; for example code 12 becomes
        // code "12" with type 2, while code 17, which no case lists, gets type -1.
        FailInfo failInfo=new FailInfo();
        failInfo.setLogInfo(logInfo);
        failInfo.setCode(String.valueOf(code));
        switch (code){
            case 3:
            case 4:
            case 5:
            case 13:
                failInfo.setType(1);
                break;
            case 12:
                failInfo.setType(2);
                break;
            case 2:
            case 6:
            case 11:
            case 14:
            case 15:
            case 16:
            case 18:
            case 19:
                failInfo.setType(4);
                break;
            case 7:
            case 10:
                failInfo.setType(5);
                break;
            case 1:
            case 8:
            case 9:
                failInfo.setType(6);
                break;
             default:
                 failInfo.setType(-1);
        }

        return failInfo;
    }


    /**
     * Used only when no LocationOption is given: a single high-accuracy fix with address, and mock
     * locations disabled.
     */
    static AMapLocationClientOption defaultClientOption(){
        AMapLocationClientOption option=new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setMockEnable(false);
        return option;
    }

    /**
     * Each engine mode maps to one AMap mode, for example DEVICE_ONLY to Device_Sensors; null and
     * anything unmatched fall back to Hight_Accuracy.
     */
    static AMapLocationClientOption.AMapLocationMode toAMapMode(LocationOption.LocationMode locationMode){
        if (locationMode==null){
            return AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        }
        
        if (LocationOption.LocationMode.HIGH_ACCURACY.equals(locationMode)){
            return AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        }else if (LocationOption.LocationMode.BATTERY_SAVING.equals(locationMode)){
            return AMapLocationClientOption.AMapLocationMode.Battery_Saving;
        }else if (LocationOption.LocationMode.DEVICE_ONLY.equals(locationMode)){
            return AMapLocationClientOption.AMapLocationMode.Device_Sensors;
        }else {
            return AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        }
        
    }


    static boolean isSuccess(int code){
        return code==0;
    }

}
