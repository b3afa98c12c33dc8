/*
 * Answers the web page's "app_locate" bridge call by building an AppLocateCBData from three
 * sources and returning it through the webapp callback handler. subHandler routes the call by
 * name. app_locate then reads the current position and address fields from the BDLocationManager
 * singleton, the user's stored permanent place from MemoryCache, and whether location permission
 * is held. Any other call name is passed on to ServiceWebappPlugin.
 */
package com.dp.android.webapp.utils.cbhandler;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.dp.android.elong.BaseActivity;
import com.qualerel.android.module.webapp.entity.AppLocateParamsObject;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallContent;
import com.qualerel.android.module.webapp.entity.jsbridge.H5CallTObject;
import com.dp.android.webapp.entity.map.cbdata.AppLocateCBData;
import com.dp.android.webapp.entity.map.cbdata.LocationInfo;
import com.dp.android.webapp.entity.map.cbdata.MemoryCache;
import com.qualerel.android.module.webapp.entity.map.cbdata.PermanentPlaceInfo;
import com.dp.android.webapp.entity.map.cbdata.SelectedPlaceInfo;
import com.dp.android.webapp.entity.map.cbdata.UsualPlaceInfo;
import com.dp.android.webapp.plugin.ServiceWebappPlugin;
import com.dp.android.webapp.utils.handler.IWebapp;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.map.GPSUtil;

/**
 * Built with the IWebapp it serves; the inherited iWebapp field supplies the activity and the
 * callback handler used below.
 */
public class MapCallBackHandler  extends ServiceWebappPlugin {

    public MapCallBackHandler(IWebapp _iWebapp) {
        super(_iWebapp);
    }

    /**
     * Replies only when the call parses to an object with a non-null param. A null call, a failed
     * parse or a missing param returns without any callback, so the page gets no answer. The
     * param's own fields are never read.
     */
    private void app_locate(H5CallContent h5CallContent) {
        if (h5CallContent == null)
            return;
        H5CallTObject<AppLocateParamsObject> h5CallT = h5CallContent.getH5CallContentObject(AppLocateParamsObject.class);
        if (h5CallT!=null && h5CallT.param != null) {
            AppLocateCBData appLocateCBData = new AppLocateCBData();
            appLocateCBData.locationInfo = convertPlaceInfo2Location();
            appLocateCBData.selectedPlaceInfo = convertSelectedPlaceInfo2H5Location();
            appLocateCBData.permanentPlaceInfo = getPermanentPlace();

            // The cast requires the webapp activity to be a BaseActivity; any other type throws
            // ClassCastException before the reply is sent.
            BaseActivity baseActivity = (BaseActivity) iWebapp.getWebappActivity();
            int[] permissionGranteds = baseActivity.checkPermissions(baseActivity, LOCATE_PERMISSIONS);
            // Only index 0 of the returned array decides the switch: "1" when it equals
            // PERMISSION_GRANTED, otherwise "0".
            if (permissionGranteds[0] == PackageManager.PERMISSION_GRANTED) {
                appLocateCBData.locationSwitch = "1";
            } else {
                appLocateCBData.locationSwitch = "0";
            }
            // The reply goes out only after all four fields, including locationSwitch, are filled.
            iWebapp.getWebappCallBackHandler().cbObj(h5CallContent, appLocateCBData);
        }
    }

    /**
     * Coarse location comes first in this array, which is passed whole to checkPermissions in
     * app_locate.
     */
    private static final String[] LOCATE_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * 将地图位置转换为H5需要的数据
     */
    private LocationInfo convertPlaceInfo2Location() {
        // The coordinates array is read as [longitude, latitude]: index 1 becomes the LatLng
        // latitude and index 0 its longitude, matching the LatLng(latitude, longitude)
        // constructor.
        double[] ll = BDLocationManager.getInstance().getBdCoordinates();
        LatLng baidu = new LatLng(ll[1], ll[0]);
        LocationInfo locationInfo = new LocationInfo();
        // Coordinates are sent as strings by concatenating with "", so 116.40 becomes "116.4"
        // under Java's double formatting.
        locationInfo.lon = baidu.longitude + "";
        locationInfo.lat = baidu.latitude + "";
        // The converted pair is also read as [longitude, latitude], so index 1 fills googleLat and
        // index 0 fills googleLon below.
        double[] google = GPSUtil.baiduToGoogle(baidu.longitude, baidu.latitude);
        locationInfo.address = BDLocationManager.getInstance().getDisplayName();
        locationInfo.street = BDLocationManager.getInstance().street;
        locationInfo.streetNumber = BDLocationManager.getInstance().streetNumber;
        locationInfo.googleLat = google[1] + "";
        locationInfo.googleLon = google[0] + "";
        // lastLocation is dereferenced for city, city code and district, so it must be non-null
        // whenever app_locate runs.
        locationInfo.cityName = BDLocationManager.getInstance().lastLocation.getCity();
        locationInfo.cityId = BDLocationManager.getInstance().lastLocation.getCityCode();
        locationInfo.provinceName = BDLocationManager.getInstance().getProvince();
        locationInfo.provinceId = BDLocationManager.getInstance().getProvince();
        // Scenery fields are always sent as empty strings.
        locationInfo.sceneryName = "";
        locationInfo.sceneryId = "";
        locationInfo.districtName = BDLocationManager.getInstance().lastLocation.getDistrict();
        locationInfo.districtId = BDLocationManager.getInstance().lastLocation.getDistrict();
        return locationInfo;
    }

    /**
     * 将选中位置转换为H5需要的数据
     */
    private SelectedPlaceInfo convertSelectedPlaceInfo2H5Location() {
        // Every field comes from the BDLocationManager singleton. The name and id of city,
        // province and district receive the same value, the scenery name is the street, its id is
        // the fixed "unknow", and mGoogleName is null.
        SelectedPlaceInfo selectedPlaceInfo = new SelectedPlaceInfo();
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

    /**
     * Always returns a non-null UsualPlaceInfo; its fields keep their defaults when the cache
     * holds no permanent place.
     */
    private UsualPlaceInfo getPermanentPlace() {
        PermanentPlaceInfo permanentPlaceInfo = MemoryCache.Instance.getPermanentPlace();
        UsualPlaceInfo usualPlaceInfo = new UsualPlaceInfo();
        if(permanentPlaceInfo != null ){
            // City and province are each copied as an id/name pair, and only when that pair's name
            // is non-empty. For example, a cached place with city name "" and province name "X"
            // yields only provinceId and provinceName.
            if(!TextUtils.isEmpty(permanentPlaceInfo.getCityName())) {
                usualPlaceInfo.cityId = permanentPlaceInfo.getCityId();
                usualPlaceInfo.cityName = permanentPlaceInfo.getCityName();
            }
            if(!TextUtils.isEmpty(permanentPlaceInfo.getProvinceName())) {
                usualPlaceInfo.provinceId = permanentPlaceInfo.getProvinceId();
                usualPlaceInfo.provinceName = permanentPlaceInfo.getProvinceName();
            }
        }
        return usualPlaceInfo;
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        // Dispatches on jsApiName. Only "app_locate" is handled here; every other name goes to
        // ServiceWebappPlugin.subHandler.
        String h5Method = h5CallContent.jsApiName;
        if ("app_locate".equals(h5Method)) {
            app_locate(h5CallContent);
        } else {
            super.subHandler(h5CallContent);
        }

    }
}
