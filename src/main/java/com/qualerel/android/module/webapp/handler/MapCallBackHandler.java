/*
 * Answers the H5 "app_locate" bridge call with a snapshot of where the device is.
 * handleCallContent routes only that API name here and passes every other name to the parent
 * plugin. handleAppLocate fills an AppLocateCBData from three builders, which read the shared
 * BDLocationManager singleton and the MemoryCache permanent place. It then adds whether location
 * permission is granted and sends the result back through the webapp callback handler. The handler
 * itself keeps no request or cache state.
 */
package com.qualerel.android.module.webapp.handler;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.map.GPSUtil;
import com.velralio.utils.permissions.ElongPermissions;
import com.qualerel.android.module.webapp.entity.AppLocateParamsObject;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.qualerel.android.module.webapp.entity.map.cbdata.AppLocateCBData;
import com.dp.android.webapp.entity.map.cbdata.LocationInfo;
import com.qualerel.android.module.webapp.entity.map.cbdata.MemoryCache;
import com.qualerel.android.module.webapp.entity.map.cbdata.PermanentPlaceInfo;
import com.qualerel.android.module.webapp.entity.map.cbdata.SelectedPlaceInfo;
import com.dp.android.webapp.entity.map.cbdata.UsualPlaceInfo;
import com.qualerel.android.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.android.module.webapp.view.handler.IWebapp;

public class MapCallBackHandler extends ServiceWebappPlugin {

    /**
     * The two location permissions are checked together to set locationSwitch to "1" or "0".
     */
    private static final String[] locationPermissions = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};


    public MapCallBackHandler(IWebapp webapp) {
        super(webapp);
    }

    @Override
    public void handleCallContent(H5CallContent h5CallContent) {
        // The literal is on the left of equals, so a null jsApiName goes to the parent handler
        // instead of throwing.
        if ("app_locate".equals(h5CallContent.jsApiName)) {
            handleAppLocate(h5CallContent);
        } else {
            super.handleCallContent(h5CallContent);
        }
    }

    /**
     * 处理定位
     *
     * @param h5CallContent
     */
    private void handleAppLocate(H5CallContent h5CallContent) {
        if (h5CallContent == null) {
            return;
        }
        //获取参数  客户端省区县id及名称，当前地区，常用地区
        H5CallTObject<AppLocateParamsObject> codeParamsObjectH5CallObject = h5CallContent
                .getH5CallContentObject(AppLocateParamsObject.class);
        // Nothing is sent back when the parameters fail to parse or are absent. Only the presence
        // of param matters; none of its fields are read.
        if (codeParamsObjectH5CallObject != null && codeParamsObjectH5CallObject.param != null) {
            AppLocateCBData appLocateCBData = new AppLocateCBData();

            appLocateCBData.locationInfo = buildLocationInfo();

            appLocateCBData.selectedPlaceInfo = buildSelectedPlaceInfo();

            appLocateCBData.permanentPlaceInfo = buildUsualPlaceInfo();

            // locationSwitch reports the permission state, not whether a fix exists. The location
            // fields above are filled either way.
            appLocateCBData.locationSwitch = ElongPermissions.hasPermissions(webapp.getWebappActivity(), locationPermissions) ? "1" : "0";

            webapp.getWebappCallBackHandler().sendContentCallback(h5CallContent, appLocateCBData);
        }
    }

    private UsualPlaceInfo buildUsualPlaceInfo() {
        // The usual place comes from the in-memory cache, not from the location service. With no
        // cached place, an empty UsualPlaceInfo is returned rather than null.
        PermanentPlaceInfo info = MemoryCache.Instance.getPermanentPlace();
        UsualPlaceInfo usualPlaceInfo = new UsualPlaceInfo();
        if (info != null) {
            // Each id is copied only together with a non-empty name, so a cached id with an empty
            // name is dropped. City and province are judged independently.
            if (!TextUtils.isEmpty(info.getCityName())) {
                usualPlaceInfo.cityId = info.getCityId();
                usualPlaceInfo.cityName = info.getCityName();
            }
            if (!TextUtils.isEmpty(info.getProvinceName())) {
                usualPlaceInfo.provinceId = info.getProvinceId();
                usualPlaceInfo.provinceName = info.getProvinceName();
            }
        }
        return usualPlaceInfo;
    }

    private LocationInfo buildLocationInfo() {
        // The coordinate pair is read as [longitude, latitude], so index 1 becomes the LatLng
        // latitude and index 0 the longitude.
        double[] array = BDLocationManager.getInstance().getBdCoordinates();
        LatLng bdLatLng = new LatLng(array[1], array[0]);
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.lon = bdLatLng.longitude + "";
        locationInfo.lat = bdLatLng.latitude + "";
        // The converted pair is read in the same order, which is why googleLat takes index 1 and
        // googleLon takes index 0 below.
        double[] googleGps = GPSUtil.baiduToGoogle(bdLatLng.longitude, bdLatLng.latitude);
        locationInfo.address = BDLocationManager.getInstance().getDisplayName();
        locationInfo.street = BDLocationManager.getInstance().street;
        locationInfo.streetNumber = BDLocationManager.getInstance().streetNumber;
        locationInfo.googleLat = googleGps[1] + "";
        locationInfo.googleLon = googleGps[0] + "";
        // City name and code come from the last stored location object, not from the manager
        // getters used for address and province.
        locationInfo.cityName = BDLocationManager.getInstance().lastLocation.getCity();
        locationInfo.cityId = BDLocationManager.getInstance().lastLocation.getCityCode();
        locationInfo.provinceName = BDLocationManager.getInstance().getProvince();
        locationInfo.provinceId = BDLocationManager.getInstance().getProvince();
        // Both scenery fields are set to empty strings rather than left null.
        locationInfo.sceneryName = "";
        locationInfo.sceneryId = "";

        //所在地
        locationInfo.districtName = BDLocationManager.getInstance().lastLocation.getDistrict();
        locationInfo.districtId = BDLocationManager.getInstance().lastLocation.getDistrict();
        return locationInfo;
    }

    private SelectedPlaceInfo buildSelectedPlaceInfo() {
        SelectedPlaceInfo selectedPlaceInfo = new SelectedPlaceInfo();
        // Unlike buildLocationInfo, this reads only the manager's current getters and fields.
        // Several id fields reuse the matching name value, mSceneryId is the fixed text "unknow",
        // and mGoogleName is set to null explicitly.
        selectedPlaceInfo.mCityName = BDLocationManager.getInstance().getCity();
        selectedPlaceInfo.mCityId = BDLocationManager.getInstance().getCity();
        selectedPlaceInfo.mProvinceName = BDLocationManager.getInstance().getProvince();
        selectedPlaceInfo.mProvinceId = BDLocationManager.getInstance().getProvince();
        selectedPlaceInfo.mSceneryName = BDLocationManager.getInstance().street;
        selectedPlaceInfo.mSceneryId = "unknow";
        selectedPlaceInfo.mDistrictName = BDLocationManager.getInstance().district;
        selectedPlaceInfo.mDistrictId = BDLocationManager.getInstance().district;
        selectedPlaceInfo.mCountryId = BDLocationManager.getInstance().country;
        selectedPlaceInfo.mCountryName = BDLocationManager.getInstance().getCountry();
        selectedPlaceInfo.mGoogleName = null;
        return selectedPlaceInfo;
    }
}
