/*
 * Adapts the AMap location client to the engine's ILocationExecutor contract. The constructor
 * configures the client from a LocationOption through CompatUtil, setListener wraps the engine's
 * listener in an AMapListener that the client calls back, and start begins locating. Each AMap
 * callback becomes either a LocationInfo or a FailInfo, both carrying a LogInfo built from the raw
 * result.
 */
package com.qualerel.location.compat;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qualerel.location.engine.ILocationExecutor;
import com.qualerel.location.engine.LocationEngine;
import com.qualerel.location.engine.LocationOption;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.LogInfo;
import com.qualerel.location.entity.obj.SdkLog;

public class CompatExecutor implements ILocationExecutor {

    private AMapLocationClient locationClient;
    private AMapListener amapListener;


    public CompatExecutor(Context context, LocationOption locationOption) {
        // Privacy display and consent are recorded before the client is constructed; any exception
        // here is printed and swallowed, so the constructor still returns.
        try {
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            locationClient = new AMapLocationClient(context.getApplicationContext());
            AMapLocationClientOption clientOption=CompatUtil.toClientOption(locationOption);
            locationClient.setLocationOption(clientOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setListener(LocationEngine.LocationListener listener) {
        if (listener==null){
            return;
        }
        // A fresh wrapper replaces any earlier one, so only the latest listener gets results; a
        // null listener leaves the current one in place.
        amapListener=new AMapListener(listener);
        locationClient.setLocationListener(amapListener);
    }

    @Override
    public void start() {
        locationClient.startLocation();
    }






    private static class AMapListener implements AMapLocationListener{
        private LocationEngine.LocationListener listener;
        AMapListener(LocationEngine.LocationListener listener){
            this.listener=listener;
        }

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (listener==null){
                return;
            }
            // A missing result is reported as fail type 4 with FailInfo's default code, without
            // building a log.
            if (location==null){
                listener.onFail(new FailInfo().setType(4).defaultCode());
                return;
            }
            int code=location.getErrorCode();
            // Coordinates are stored as strings here; CompatUtil.toLocationInfo parses them back
            // as its first source of latitude and longitude.
            LogInfo logInfo=new LogInfo().setLatitude(String.valueOf(location.getLatitude()))
                    .setLongitude(String.valueOf(location.getLongitude()));
            SdkLog sdkLog=logInfo.getSdkLog();
            sdkLog.data=location.toJson(1);
            sdkLog.resultCode=String.valueOf(code);

            logInfo.getTrendLog().setType(0).setResultCode(String.valueOf(code)).setSdkType("1");
            if (CompatUtil.isSuccess(code)) {
                listener.onLocation(CompatUtil.toLocationInfo(location,logInfo));
            }else {
                listener.onFail(CompatUtil.toFailInfo(code,logInfo));
            }

        }
    }



}
