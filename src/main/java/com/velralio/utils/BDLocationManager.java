/*
 * Resolves the device's current place and hands it to listeners that callers register through the
 * locate methods. startLocation stores the listeners and checks context and permissions, then
 * branches on SystemUtils.isHostApp(). Outside host mode, requestLocation picks a virtual point, a
 * cached answer or a fresh WGS84 fix; the reverse-geocode response then fills the public address
 * fields and lastLocation before notifyLocation fires. Error and cached paths go through
 * reportLocationState, which notifies at once for errors and schedules startBaiduLocating after
 * delayMillis. init(context) must run first, because every request path is gated on hasContext().
 */
package com.velralio.utils;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.location.listener.OnLocationListenr;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.velralio.LbsConstants;
import com.velralio.LocError;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.entity.ReverseV5AddressBean;
import com.velralio.interfaces.ILocationConfig;
import com.velralio.location.LngAndLatEntity;
import com.velralio.location.LocPerformanceEntity;
import com.velralio.net.LocationNetUtils;
import com.velralio.net.ReqBody;
import com.velralio.utils.map.ElongOverSeaAddress;
import com.velralio.utils.map.GPSSetting;
import com.velralio.utils.map.GPSUtil;
import com.velralio.utils.map.WGSGPS;
import com.google.gson.Gson;
import com.qualerel.location.LocationCallback;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.LocationInfo;
import com.qualerel.location.entity.PlaceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton holding the last resolved location in public fields. When SystemUtils.isHostApp()
 * is true it reads the cached place from com.qualerel.location.LocationClient. Otherwise it takes
 * a WGS84 fix from WGSGPS, reverse-geocodes it through LocationNetUtils, and uses the Baidu
 * LocationClient as a fallback.
 */
public class BDLocationManager implements OnGetGeoCoderResultListener {
    final String TAG = BDLocationManager.class.getSimpleName();
    /**
     * Created lazily by getInstance, which also runs ensureLocation on the shared object every
     * time it is called.
     */
    private static BDLocationManager instance;
    /**
     * Set to true on the first overseas reverse-geocode result and never set back to false here;
     * while true, ensureLocation stops rereading the cached place.
     */
    private boolean hasOverseasAddress = false;
    /**
     * Fallback coordinates that getLatLng returns when no placeInfo has been read yet.
     */
    private static double defaultLatitude = 39.914914D;
    private static double defaultLongitude = 116.403874D;
    /**
     * The public address fields below are overwritten by refreshLocation, handleLocationResult or
     * a successful reverse geocode, whichever ran last.
     */
    public String poiName = null;
    public String address = null;
    public String country = null;
    public String province = null;
    public String city = null;
    public String streetNumber = "";
    public String street = "";
    public String district = "";
    public String cityCode = null;
    /**
     * Set by refreshLocation from the country name, and by reverse geocoding only when an address
     * came back.
     */
    public boolean isOverseas = false;
    /**
     * Static, so it outlives individual requests; it is replaced only by a non-null overseas
     * result.
     */
    private static ElongOverSeaAddress overseasAddress;
    /**
     * wgs84对应点的坐标，获取官方逆地址时候会用此参数进行请求
     */
    private static double oldWgsLongitude;
    /**
     * Also serves as the previous fix for the distance check in requestWgsLocation; it starts at
     * 0,0 before the first fix.
     */
    private static double oldWgsLatitude;
    /**
     * BD-09 form of the latest WGS or virtual point, read through getBdCoordinates; stays 0 until
     * one arrives.
     */
    private static double bdLongitude;
    private static double bdLatitude;
    /**
     * Holds the most recent error; no method here clears it before a new request starts.
     */
    private LocError locError;
    public boolean isTaiwanOrHongKong;
    /**
     * A value of exactly 0 in either cached coordinate counts as "not cached yet" in
     * cacheLocation, notifyCallbacks and notifyLocation.
     */
    private double cachedLongitude;
    private double cachedLatitude;
    private Context context;
    private LocationClient baiduClient;
    /**
     * Time of the last write by cacheLocation, used to limit writes to one per 10000 ms.
     */
    private long cacheTime;
    /**
     * Timeout timer from locateWithTimeout; notifyLocation cancels it.
     */
    private Timer timer;
    WGSGPS wgsGps;
    /**
     * Each listener slot holds one listener only, so a new startLocation replaces any listener
     * still waiting.
     */
    private BDLocationListener locationListener;
    private BDAbstractLocationListener abstractListener;
    private OnLocationListenr onLocationListenr;
    public String overseasName = null;
    private ILocationConfig locationConfig;
    /**
     * Snapshot from com.qualerel.location.LocationClient; in host mode, a non-null value is what
     * isLocationAvailable reports as available.
     */
    PlaceInfo placeInfo;
    /**
     * Set by startLocation; trace uploads measure total time from this value.
     */
    long startTime;

    /**
     * Compared against timeoutMillis in requestLocation, so the request interval and the locate
     * timeout share one value.
     */
    private long lastRequestTime = 0L; //百度请求的间隔时间
    /**
     * The check is strict: a distance exactly equal to the threshold still reuses the previous
     * result.
     */
    private int distanceThreshold = 10; //WGS 和上次纠偏点等于此距离进行一次纠偏

    /**
     * Returned by getCity and used by getResolvedProvince while LbsConstants.isMock is set.
     */
    private String defaultCity = "北京";
    /**
     * Returned by getDisplayName while LbsConstants.isMock is set.
     */
    private String mockCity = null;//模拟城市
    /**
     * Empty means success to notifyCallbacks; any other text makes it call onError instead of
     * onSuccess.
     */
    private String errorMessage = "";

    /**
     * Also caps the delay passed to locateWithTimeout.
     */
    private int timeoutMillis = 10000;//定位超时
    /**
     * Delay in milliseconds between reportLocationState and the startBaiduLocating it schedules.
     */
    private int delayMillis = 500;

    static {
        String[] regionNames = {"香港", "澳门", "台北", "高雄", "台中", "屏东",
                "基隆", "桃园", "新竹", "苗栗", "彰化", "南投"};
    }

    /**
     * Each call runs ensureLocation, so fetching the instance can itself trigger refreshLocation.
     */
    public static BDLocationManager getInstance() {
        if (instance == null) {
            instance = new BDLocationManager();
        }
        instance.ensureLocation();
        return instance;
    }

    public BDLocation lastLocation = null;

    /**
     * Maps both null and empty to "", so callers never receive null.
     */
    public String getCityCode() {
        return TextUtils.isEmpty(cityCode) ? "" : cityCode;
    }

    public String getCity() {
        if (LbsConstants.isMock) {
            return defaultCity;
        }
        return city;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Populates lastLocation from the cached place the first time it is needed.
     */
    public BDLocation getLocation() {
        if (null == lastLocation) {
            refreshLocation();
        }
        return lastLocation;
    }

    /**
     * Starts from city, not province, and returns the name matched by LbsUtils.matchCityName, or
     * the raw value when nothing matches.
     */
    public String getResolvedProvince() {
        String realProvince = city;

        if (LbsConstants.isMock) {
            realProvince = defaultCity;
        }
        String matchedName = LbsUtils.matchCityName(context, realProvince);

        if (null == matchedName) {
            return realProvince;
        }
        return matchedName;
    }

    public double getCachedLatitude() {
        return cachedLatitude;
    }

    public LocError getLocError() {
        return locError;
    }

    /**
     * Chooses among four outcomes in order: a virtual point, location services off, a recent
     * cached answer, or a new WGS84 fix.
     */
    private void requestLocation() {

        if (hasContext()) {

            // A virtual point counts as set when it has a name or a positive longitude; it takes
            // priority over the device location.
            if (LngAndLatEntity.current != null &&
                    (!TextUtils.isEmpty(LngAndLatEntity.current.name) || LngAndLatEntity.current.longitude > 0)) {
                WGSGPS wgsgps = WGSGPS.getInstance(context);
                GPSSetting setting = new GPSSetting(wgsgps);
                // transform returns [longitude, latitude], which are stored as BD-09.
                double[] lngAndLat = setting.transform(LngAndLatEntity.current.longitude, LngAndLatEntity.current.latitude);

                bdLongitude = lngAndLat[0];
                bdLatitude = lngAndLat[1];
                // Converts BD-09 to GCJ-02 and then to WGS-84, because the reverse-address request
                // expects WGS-84 input.
                double[] bd2WgsLngAndLat = GPSUtil.bd09ToGcj02(bdLongitude, bdLatitude);
                double[] res = GPSUtil.gcj02ToWgs84(bd2WgsLngAndLat[0], bd2WgsLngAndLat[1]);
                oldWgsLongitude = res[0];
                oldWgsLatitude = res[1];

                // Sent with isVirtual true and with zero elapsed time and radius, since no device
                // fix was taken.
                requestReverseAddress(oldWgsLongitude, oldWgsLatitude, true, 0, 0);
                return;
            }

            //系统定位关闭
            long systemStartTime = System.currentTimeMillis();
            if (!LbsUtils.isLocationEnabled(context)) {
                // Leads to an immediate error notification and, after delayMillis, the Baidu
                // fallback in startBaiduLocating.
                reportLocationState("SYSTEMCLOSELOCATION");
                TraceUtils.uploadLocationTrace(false, false, "geocodeError", System.currentTimeMillis() - startTime, 0, 0, 0, 0);
                return;
            }

            /**
             * 间隔十秒防止百度重复请求
             */
            if (!((System.currentTimeMillis() - lastRequestTime) > timeoutMillis || lastLocation == null || TextUtils.isEmpty(lastLocation.getCity()))) {

                // An empty error records success and later reaches notifyCallbacks through
                // startBaiduLocating, which delivers the existing lastLocation.
                reportLocationState("");
                TraceUtils.uploadLocationTrace(false, true, "", System.currentTimeMillis() - startTime, 0, 0, 0, 0);
                Log.e(TAG, "--------" + lastLocation.getCity() + " " + lastLocation.getCountry());
                return;
            }

            // Stamped before the fix is requested, so repeat calls made while it is still pending
            // fall into the cached branch once a city is known.
            lastRequestTime = System.currentTimeMillis();
            /**
             * wgs84 经纬度
             */
            requestWgsLocation(systemStartTime);
        }
    }

    public void setTaiwanOrHongKong(boolean taiwanOrHongKong) {
        isTaiwanOrHongKong = taiwanOrHongKong;
    }

    public ILocationConfig getLocationConfig() {
        return locationConfig;
    }

    public double getCachedLongitude() {
        return cachedLongitude;
    }

    public ElongOverSeaAddress getOverseasAddress() {
        return overseasAddress;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getProvince() {
        return province;
    }

    public String getOverseasCountry() {
        return isOverseas() && overseasAddress != null ? overseasAddress.countryName : "";
    }

    public String getOverseasCity() {
        return isOverseas() && overseasAddress != null ? overseasAddress.cityName : "";
    }

    public boolean isTaiwanOrHongKong() {
        return isTaiwanOrHongKong;
    }

    public boolean hasContext() {
        return context != null;
    }

    /**
     * Both branches first require location permission; the host check then decides which snapshot
     * counts as available.
     */
    public boolean isLocationAvailable() {
        if (DeviceInfoUtil.isLocationAllowed(BaseApplication.getInstance())) {
            if (!SystemUtils.isHostApp()) {
                return lastLocation != null;
            } else {
                return placeInfo != null;
            }
        }
        return false;
    }

    public boolean isOverseas() {
        return isOverseas;
    }

    public void locate() {
        startLocation(null, null, 0);
    }

    public String getAddress() {
        return address;
    }

    /**
     * Unregisters only the listeners still stored in the fields, and only while the Baidu client
     * reports that it has started.
     */
    public void stopLocation() {
        if (!SystemUtils.isHostApp()) {
            if (baiduClient != null && baiduClient.isStarted()) {
                if (locationListener != null) {
                    baiduClient.unRegisterLocationListener(locationListener);
                }

                if (abstractListener != null) {
                    baiduClient.unRegisterLocationListener(abstractListener);
                }
                baiduClient.stop();
            }
        } else {
            com.qualerel.location.LocationClient.getInstance().stopTimer();
        }
    }

    /**
     * Copies the cached place from com.qualerel.location.LocationClient into the public fields and
     * builds a BDLocation from it; this runs in both modes, because getInstance reaches it through
     * ensureLocation.
     */
    public BDLocation refreshLocation() {
        System.currentTimeMillis();

        placeInfo = com.qualerel.location.LocationClient.getCachedPlace();

        LocationInfo locationInfo = placeInfo.getLocationInfo();

        country = placeInfo.getCountryName();
        province = placeInfo.getProvinceName();
        city = locationInfo.getCity();
        poiName = locationInfo.getPoiName();
        address = locationInfo.getAddress();
        streetNumber = locationInfo.getStreetNumber();
        street = placeInfo.getSceneryName();
        district = placeInfo.getDistrictName();

        // Writes the cache directly, bypassing the 10000 ms limit in cacheLocation.
        setCachedLocation(placeInfo.getLatitude(), placeInfo.getLongitude());

        BDLocation bdLocation = new BDLocation();
        bdLocation.setLatitude(placeInfo.getLatitude());
        bdLocation.setLongitude(placeInfo.getLongitude());
        // The coordinates are labeled BD-09 without any conversion.
        bdLocation.setCoorType("BD-09");
        bdLocation.setRadius(locationInfo.getRadius());


        Address.Builder builder = new Address.Builder();
        builder.city(city);
        builder.cityCode(locationInfo.getCountryCode());
        builder.countryCode(locationInfo.getCountryCode());
        builder.country(country);
        builder.district(district);
        builder.province(province);
        builder.street(street);
        builder.streetNumber(streetNumber);

        bdLocation.setAddr(builder.build());

        // Because && binds tighter than ||, the flag is true when province contains 台湾, or when
        // city contains 香港 or 澳门; for example, province "台湾省" with city "台北" gives true.
        if (!TextUtils.isEmpty(province) && province.contains("台湾") || !TextUtils.isEmpty(city) && (city.contains("香港") || city.contains("澳门"))) {
            isTaiwanOrHongKong = true;
        } else {
            isTaiwanOrHongKong = false;
        }

        // An empty or null country counts as domestic.
        if (!TextUtils.isEmpty(country) && !country.contains("中国")) {
            isOverseas = true;
        } else {
            isOverseas = false;
        }

        lastLocation = bdLocation;
        return lastLocation;

    }

    /**
     * Expects [longitude, latitude] in the array; the radius is 0 when no location is given.
     */
    private void requestAddress(double[] oldDatas, BDLocation location) {
        requestReverseAddress(oldDatas[0], oldDatas[1], false, 0, location != null ? location.getRadius()
                : 0);
    }

    /**
     * The overseas and poiName branches read the fields through getInstance(), which runs
     * ensureLocation first.
     */
    public String getDisplayName() {
        if (LbsConstants.isMock) {
            return mockCity;
        }

        if (getInstance().isOverseas) {
            return getInstance().overseasName;
        } else {
            return getInstance().poiName;
        }
    }

    /**
     * In non-host mode lng and lat are WGS-84 and are converted to BD-09 on success; in host mode
     * they are kept as given. The elapsed and radius values only feed performance and trace
     * reports.
     */
    private void requestReverseAddress(final double lng, final double lat, boolean isVirtual,
                                       final long elapsed, final float radius) {
        // Shadows the field of the same name; traces use this local value for the reverse-geocode
        // duration and the field for the total duration.
        final long startTime = System.currentTimeMillis();
        ReqBody reqBody = new ReqBody();
        reqBody.setLng(lng);
        reqBody.setLat(lat);
        reqBody.setVirtual(isVirtual);
        LocationNetUtils.requestV5ReverseAddress(reqBody, new LocationNetUtils.CallBack() {
            @Override
            public void onSuccess(String res) {
                String poiName = "";
                ElongOverSeaAddress overseasAddress = null;
                try {
                    // Performance is reported only in non-host mode.
                    if (!SystemUtils.isHostApp()) {
                        LocPerformanceEntity performanceEntity = new LocPerformanceEntity();
                        performanceEntity.locateTime = elapsed;
                        performanceEntity.isCache = false;
                        performanceEntity.reverseTime = System.currentTimeMillis() - startTime;
                        LocationNetUtils.postLocationPerformance(performanceEntity);
                    }

                    // An empty or malformed body makes bean or its use fail, which lands in the
                    // catch and is reported as ReverseAddressError.
                    ReverseV5AddressBean bean = new Gson().fromJson(res, ReverseV5AddressBean.class);
                    BDLocation location = new BDLocation();

                    if (SystemUtils.isHostApp()) {
                        location.setLongitude(lng);
                        location.setLatitude(lat);
                    } else {
                        // WGS-84 to GCJ-02 to BD-09, so lastLocation stays in the same system as
                        // the Baidu client output.
                        double[] bdLngAndlat = GPSUtil.gcj02ToBd09(GPSUtil.wgs84ToGcj02(lng, lat)[0],
                                GPSUtil.wgs84ToGcj02(lng, lat)[1]);
                        Log.e(TAG, "longitude:" + bdLngAndlat[0] + ",latitude" + bdLngAndlat[1]);
                        location.setLongitude(bdLngAndlat[0]);
                        location.setLatitude(bdLngAndlat[1]);
                    }

                    location.setCoorType("BD-09");
                    ReverseV5AddressBean.AddressBean address = bean.getAddress();
                    if (null != address) {
                        String country = address.getCountry();
                        String city = address.getInvertCityName();
                        String regionId = address.getRegionId();
                        String province = address.getProvince();
                        // Priority: formatted address, then the first POI title, then the optimal
                        // POI title. For example, POIs [A, B] with optimal C give C, and no POIs
                        // gives the formatted address.
                        poiName = address.getFormattedAddress();
                        ReverseV5AddressBean.OptimalPoiBean optimalPoi = bean.getOptimalPoi();
                        List<Poi> listsPoi = new ArrayList<>();
                        List<ReverseV5AddressBean.PoisBean> listsPoiBean = bean.getPois();
                        if (null != listsPoiBean) {
                            for (int i = 0; i < listsPoiBean.size(); i++) {
                                if (i == 0) {
                                    poiName = listsPoiBean.get(0).getTitle();
                                    if (null != optimalPoi) {
                                        poiName = optimalPoi.getTitle();
                                    }
                                }
                                Poi poi = new Poi(listsPoiBean.get(i).getDistance(), listsPoiBean.get(i).getTitle(), 0, "", "");

                                listsPoi.add(poi);
                            }
                        }
                        // Makes sure the POI list is never empty by adding one entry built from
                        // the formatted address.
                        if (listsPoi.size() <= 0) {
                            listsPoi.add(new Poi("", address.getFormattedAddress(), 0, "", ""));
                        }
                        location.setPoiList(listsPoi);

                        // The adcode below fills both countryCode and adcode.
                        String cityCode = address.getInvertCityIdV4();

                        String code = address.getAdcode();
                        String district = address.getDistrict();
                        String streetNumber = address.getStreetNumber();
                        String street = address.getStreet();
                        String formattedAddress = address.getFormattedAddress();
                        String regionName = address.getRegionName();

                        Address.Builder builder = new Address.Builder();
                        builder.city(city);
                        builder.cityCode(cityCode);
                        builder.country(country);
                        builder.countryCode(code);
                        builder.district(district);
                        builder.streetNumber(streetNumber);
                        builder.province(province);
                        builder.street(street);
                        builder.adcode(code);
                        location.setAddr(builder.build());

                        // Here the Hong Kong, Macau and Taiwan check reads province only, while
                        // refreshLocation checks city for Hong Kong and Macau.
                        boolean isTaiwanOrHongKong = false;

                        if (!TextUtils.isEmpty(province)) {
                            isTaiwanOrHongKong = province.contains("香港") || province.contains("澳门") || province.contains("台湾");
                        }

                        // Goes through getInstance(), so ensureLocation runs again here.
                        BDLocationManager.getInstance().setTaiwanOrHongKong(isTaiwanOrHongKong);

                        // The overseas builder runs only when country is non-empty and does not
                        // contain 中国.
                        if (!TextUtils.isEmpty(country) && !country.contains("中国")) {

                            ElongOverSeaAddress.Builder overSeasBuilder = new ElongOverSeaAddress.Builder();
                            overseasAddress = overSeasBuilder
                                    .city(city)
                                    .cityCode(cityCode)
                                    .country(country)
                                    .countryCode(code)
                                    .district(district)
                                    .province(province)
                                    .street(street)
                                    .streetNumber(streetNumber)
                                    .adcode(code)
                                    .formattedAddress(formattedAddress)
                                    .regionId(regionId)
                                    .regionName(regionName)
                                    .overseas(true)
                                    .build();
                        }
                    }

                    // isOverseas is raised for an overseas result and cleared for a domestic
                    // result.
                    if (null != overseasAddress) {
                        // A result without an address leaves isOverseas unchanged.
                        hasOverseasAddress = true;
                        BDLocationManager.overseasAddress = overseasAddress;
                        isOverseas = true;
                    } else if (null != location.getAddress()) {
                        isOverseas = false;
                    }

                    // The fields and the cache change only when an address was built; otherwise
                    // listeners still receive the location with coordinates only.
                    if (null != location.getAddress()) {
                        country = location.getAddress().country;
                        province = location.getAddress().province;
                        cityCode = location.getAddress().cityCode;
                        city = location.getAddress().city;
                        // Qualified because the local poiName declared above shadows the field;
                        // the same applies to address below.
                        BDLocationManager.this.poiName = poiName;
                        if (SystemUtils.isHostApp()) {
                            BDLocationManager.this.address = BDlocationDetail.getInstance().formatTongchengAddress(location);
                        } else {
                            BDLocationManager.this.address = BDlocationDetail.getInstance().formatAddress(location);
                        }
                        streetNumber = location.getAddress().streetNumber;
                        street = location.getAddress().street;
                        district = location.getAddress().district;
                        lastLocation = location;
                        // Goes through cacheLocation, so the write can be skipped if the cache was
                        // updated within the last 10000 ms.
                        cacheLocation(lastLocation);
                    }
                    TraceUtils.uploadLocationTrace(false, true, "", System.currentTimeMillis() - BDLocationManager.this.startTime, System.currentTimeMillis() - startTime, lat, lng, radius);
                    // Called whether or not an address came back.
                    notifyLocation(location);
                } catch (Exception e) {

                    Log.d(TAG, "errorMsg = " + e.getMessage());
                    setLocError(LocError.ReverseAddressError);
                    TraceUtils.uploadLocationTrace(false, false, "geocodeError", System.currentTimeMillis() - BDLocationManager.this.startTime, System.currentTimeMillis() - startTime, lat, lng, radius);
                    notifyLocation((BDLocation) null);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // Reports a null location, so listeners get null through onReceiveLocation or
                // onSuccess rather than onError.
                Log.d(TAG, "errorMsg = " + errorMsg);
                setLocError(LocError.ReverseAddressError);
                notifyLocation((BDLocation) null);
                TraceUtils.uploadLocationTrace(false, false, "geocodeError", System.currentTimeMillis() - BDLocationManager.this.startTime, System.currentTimeMillis() - startTime, lat, lng, radius);
            }

        });
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @Deprecated
    public void removeLocationListener(BDLocationListener bdLocationListener) {
        locationListener = null;
        com.qualerel.location.LocationClient.getInstance().stopTimer();
    }

    /**
     * The argument is not used; the stored listeners stay in their slots and are only unregistered
     * from the Baidu client.
     */
    public void removeAbstractLocationListener(BDAbstractLocationListener bdLocationListener) {
        stopLocation();
    }

    /**
     * Delivers lastLocation once to each listener and clears each slot, so a later call reaches
     * only listeners registered after this one ran.
     */
    private void notifyCallbacks() {
        // Fills the cache from lastLocation when either cached coordinate is still 0.
        if (cachedLatitude == 0 || cachedLongitude == 0) {
            if (lastLocation != null) {
                cacheLocation(lastLocation);
            }
        }
        if (null != locationListener) {
            locationListener.onReceiveLocation(lastLocation);
            locationListener = null;
        }

        if (abstractListener != null) {
            abstractListener.onReceiveLocation(lastLocation);
            abstractListener = null;
        }

        if (onLocationListenr != null) {
            // Chooses onError whenever errorMessage is non-empty, even if lastLocation is set.
            if (TextUtils.isEmpty(errorMessage)) {
                onLocationListenr.onSuccess(lastLocation);
            } else {
                onLocationListenr.onError(errorMessage);
            }
            onLocationListenr = null;
        }
    }

    private void ensureLocation() {
        // The cached place is reread only while city is empty and no overseas address has ever
        // been received.
        if (TextUtils.isEmpty(instance.city) && !hasOverseasAddress) {
            refreshLocation();
        }
    }

    private void cacheLocation(BDLocation location) {
        if (location != null && DeviceInfoUtil.isLocationAllowed(BaseApplication.getInstance())) {
            // Writes when more than 10000 ms have passed since the last write or the cache is
            // unset. For example, a write at t=0 blocks one at t=3000 but allows one at t=11000.
            if (System.currentTimeMillis() - cacheTime > 10000 || (cachedLatitude == 0 || cachedLongitude == 0)) {
                cacheTime = System.currentTimeMillis();
                cachedLatitude = location.getLatitude();
                cachedLongitude = location.getLongitude();
            }
        }
    }

    /**
     * 初始化百度定位客户端
     *
     * @param context
     */
    private void initBaiduClient(Context context) {

        try {
            // When the SDK is disabled, or construction throws, baiduClient stays null and
            // startBaiduLocating skips the fallback.
            if (!BaseAppInfoUtil.isBaiduSdkDisabled()) {
                baiduClient = new LocationClient(context);
                LocationClient.setAgreePrivacy(true);
                Log.d(TAG, "baidu_sdk_version = " + baiduClient.getVersion());
                LocationClientOption option = new LocationClientOption();
                // 设置定位模式
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                option.setOpenGps(true);// 设置是否使用gps
                // Requests bd09ll so that Baidu results share the BD-09 system used by
                // lastLocation.
                option.setCoorType("bd09ll");
                option.setIsNeedAddress(true);
                option.setNeedDeviceDirect(true);
                option.setIsNeedLocationPoiList(true);
                option.setProdName(SystemUtils.getAppPackageName(context));
                baiduClient.setLocOption(option);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Context context) {
        // Only the first context is kept; later calls do nothing.
        if (!hasContext()) {
            this.context = context;
            if (SystemUtils.isHostApp()) {
                refreshLocation();
            } else {
                initBaiduClient(context);
            }
        }
    }

    /**
     * 返回百度地图的额经纬度
     */
    public double[] getBdCoordinates() {
        // Returns [longitude, latitude]; both are 0 until a WGS fix or virtual point has been
        // converted.
        return new double[]{bdLongitude, bdLatitude};
    }

    public LatLng getLatLng() {
        // Reads placeInfo, which refreshLocation fills in either mode, and uses the fallback
        // constants only before that.
        if (placeInfo != null) {
            return new LatLng(placeInfo.getLatitude(), placeInfo.getLongitude());
        }
        return new LatLng(defaultLatitude, defaultLongitude);
    }

    public void locate(BDLocationListener listener) {
        startLocation(null, listener, 0);
    }

    public void locate(BDAbstractLocationListener listener) {
        startLocation(listener, null, 0);
    }

    public void locateWithListener(OnLocationListenr onLocationListenr) {
        this.onLocationListenr = onLocationListenr;
        startLocation(null, null, 0);
    }

    public void locateWithTimeout(BDAbstractLocationListener listener, int timeOut) {
        // The timeout is capped at timeoutMillis, and a value of 0 or less sets no timer; for
        // example, 15000 becomes 10000.
        int millis = timeOut;
        if (millis > timeoutMillis)
            millis = timeoutMillis;
        if (millis > 0) {
            // Replaces any earlier timeout so that only one can fire.
            if (null != timer) {
                timer.cancel();
            }
            // A daemon Timer runs the task on its own thread, so on timeout the listeners are
            // called off the thread that started the request.
            timer = new Timer(true);
            TimerTask task = new TimerTask() {
                @Override
                public void run() {

                    // LocTimeOut is set only when nothing has been found yet; otherwise the
                    // existing lastLocation is delivered.
                    if (lastLocation == null) {
                        setLocError(LocError.LocTimeOut);
                    }
                    notifyLocation(lastLocation);
                }
            };
            timer.schedule(task, millis);
        }
        startLocation(listener, null, 0);
    }

    private void startLocation(BDAbstractLocationListener listener, BDLocationListener bdListener, int delayTime) {
        // Without a context or permission, each listener passed in gets an empty BDLocation at
        // once and nothing is stored; onLocationListenr is not called here.
        if (!hasContext() || !DeviceInfoUtil.isLocationAllowed(BaseApplication.getInstance())) {
            if (listener != null) {
                listener.onReceiveLocation(new BDLocation());
            }
            if (bdListener != null) {
                bdListener.onReceiveLocation(new BDLocation());
            }
            return;
        }

        startTime = System.currentTimeMillis();
        // Stores the listeners before the checks below, so even the permission failure reaches
        // them through notifyLocation.
        this.abstractListener = listener;
        this.locationListener = bdListener;

        if (!LbsUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            setLocError(LocError.NotAllow);
            notifyLocation((BDLocation) null);
            return;
        }

        if (SystemUtils.isHostApp()) {
            //系统定位关闭
            if (!LbsUtils.isLocationEnabled(context)) {
                errorMessage = "SYSTEMCLOSELOCATION";
                // new Handler() binds to the calling thread's Looper, so this branch needs a
                // Looper thread; delayTime is the delay used.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyLocation((BDLocation) null);
                    }
                }, delayTime);
                TraceUtils.uploadLocationTrace(false, false, "noAuthorize", System.currentTimeMillis() - startTime, 0, 0, 0, 0);
                return;
            }
            requestTongchengLocation();
        } else {
            requestLocation();
        }
    }

    private void requestTongchengLocation() {
        // The callback removes itself in finishTongchengCallback on success, failure or finish.
        com.qualerel.location.LocationClient.getInstance().addCallback(new LocationCallback() {
            @Override
            public void onSuccess(PlaceInfo placeInfo) {
               finishTongchengCallback(this);
            }

            @Override
            public void onFail(FailInfo failInfo) {
                Log.e(TAG, "------addCallback: onFail");
                finishTongchengCallback(this);
                // The error is set after finishTongchengCallback has already started the reverse
                // request.
                setLocError(LocError.SDKDisabled);
            }

            @Override
            public void onFinish() {
                Log.e(TAG, "------addCallback: onTimeOut");
                finishTongchengCallback(this);
                setLocError(LocError.LocTimeOut);
            }
        });

        com.qualerel.location.LocationClient.getInstance().locate();
    }

    /**
     * Only network, offline, cache and GPS results update the fields; any other type sets
     * SDKDisabled and leaves them unchanged.
     */
    private void handleLocationResult(BDLocation bdLocation) {

        Log.d(TAG, "getLocType = " + bdLocation.getLocType());
        if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                || bdLocation.getLocType() == BDLocation.TypeOffLineLocation || bdLocation.getLocType() == BDLocation.TypeCacheLocation
                || bdLocation.getLocType() == BDLocation.TypeGpsLocation) {

            String city = LbsUtils.matchCityName(context, bdLocation.getCity());
            // Keeps the SDK city name when LbsUtils.matchCityName finds no match.
            BDLocationManager.this.city = city == null ? bdLocation.getCity() : city;
            cityCode = bdLocation.getCityCode();
            poiName = bdLocation.getAddrStr();
            address = BDlocationDetail.getInstance().formatAddress(bdLocation);
            country = bdLocation.getCountry();
            province = bdLocation.getProvince();
            district = bdLocation.getDistrict();
            streetNumber = bdLocation.getStreetNumber();
            street = bdLocation.getStreet();
            cacheLocation(bdLocation);
            lastLocation = bdLocation;
        } else {
            setLocError(LocError.SDKDisabled);
        }
    }

    /**
     * refreshLocation always assigns lastLocation, so the dereferences below rely on
     * getCachedPlace returning a place.
     */
    private void finishTongchengCallback(LocationCallback callback) {
        com.qualerel.location.LocationClient.getInstance().removeCallback(callback);

        refreshLocation();

        double[] gcType = new double[3];
        // Both branches send the same longitude and latitude; requestAddress reads only the first
        // two array slots.
        if (isOverseas) {
            gcType[0] = lastLocation.getLongitude();
            gcType[1] = lastLocation.getLatitude();
            gcType[2] = 0.0d;
            requestAddress(gcType, lastLocation);
        } else {
            gcType[0] = lastLocation.getLongitude();
            gcType[1] = lastLocation.getLatitude();
            requestAddress(gcType, lastLocation);
        }
    }

    /**
     * The Baidu fallback runs only for a non-empty error, when no city is known yet and
     * baiduClient exists; every other case notifies at once with errorMessage cleared.
     */
    private void startBaiduLocating(String err) {

        //服务关闭
        if (!TextUtils.isEmpty(err)) {
            if ((lastLocation == null || TextUtils.isEmpty(lastLocation.getCity())) && baiduClient != null) {

                this.errorMessage = err;
                //监听onReceiveLocation接口
                if ("SYSTEMCLOSELOCATION".equals(err)) {
                    setLocError(LocError.SystemLimited);
                    notifyCallbacks();
                    return;
                }

                // Two listeners are registered; each unregisters itself on its first result, and
                // both clear errorMessage, so callers see onSuccess even when the result was null.
                baiduClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        baiduClient.unRegisterLocationListener(this);

                        if (bdLocation != null) {
                            handleLocationResult(bdLocation);
                        } else {
                            setLocError(LocError.SDKDisabled);
                        }

                        // 清空错误信息，回调时按成功处理
                        errorMessage = "";
                        notifyCallbacks();
                    }
                });

                baiduClient.registerLocationListener(new BDAbstractLocationListener() {

                    @Override
                    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {

                        Log.d(TAG, "onLocDiagnosticMessage()--->locType = " + locType + ",diagnosticType = " + diagnosticType + ",diagnosticMessage = " + diagnosticMessage);

                        // Diagnostic types 1 and 2 are tolerated; any other value marks the SDK as
                        // disabled.
                        if (diagnosticType != 1
                                && diagnosticType != 2) {
                            setLocError(LocError.SDKDisabled);
                        }
                    }

                    @Override
                    public void onReceiveLocation(BDLocation locationInfo) {
                        baiduClient.unRegisterLocationListener(this);

                        if (locationInfo != null) {
                            handleLocationResult(locationInfo);
                        } else {
                            setLocError(LocError.SDKDisabled);
                        }
                        errorMessage = "";
                        notifyCallbacks();
                    }
                });
                baiduClient.start();
                return;
            }
        }

        // With no error, or a city already known, this delivers whatever lastLocation holds as a
        // success.
        errorMessage = "";
        notifyCallbacks();
    }

    /**
     * 调用系统GPS定位SDK(WGS84) 获取定位信息。
     *
     * @param systemStartTime
     */
    private void requestWgsLocation(final long systemStartTime) {
        if (hasContext()) {

            // Fetched once and reused for later requests.
            if (wgsGps == null) {
                wgsGps = WGSGPS.getInstance(context);// 获取单例的WGS84定位对象
            }


            wgsGps.requestLocation(new WGSGPS.WGSLocationListener() {

                @RequiresApi(api = 26)
                @Override
                public void onLocationResult(Location location) {

                    // Measured from the systemStartTime passed in by requestLocation, so it covers
                    // the system checks as well.
                    long elapsed = System.currentTimeMillis() - systemStartTime;
                    if (location != null) {
                        // Compares against the previous fix, which is 0,0 before the first fix
                        // arrives.
                        double distance = GPSUtil.distance(oldWgsLongitude, oldWgsLatitude, location.getLongitude(), location.getLatitude());
                        // The previous point is overwritten even when geocoding is skipped, so
                        // slow drift is measured step by step. For example, three moves of 6 each
                        // never pass a threshold of 10, although they add up to 18.
                        oldWgsLongitude = location.getLongitude();
                        oldWgsLatitude = location.getLatitude();

                        // BD-09 form of the new fix, exposed by getBdCoordinates.
                        bdLongitude = GPSUtil.gcj02ToBd09(GPSUtil.wgs84ToGcj02(oldWgsLongitude, oldWgsLatitude)[0], GPSUtil.wgs84ToGcj02(oldWgsLongitude, oldWgsLatitude)[1])[0];
                        bdLatitude = GPSUtil.gcj02ToBd09(GPSUtil.wgs84ToGcj02(oldWgsLongitude, oldWgsLatitude)[0], GPSUtil.wgs84ToGcj02(oldWgsLongitude, oldWgsLatitude)[1])[1];

                        Log.e(TAG + "--GPS---", bdLongitude + " " + bdLatitude + " oldWGSLng" + oldWgsLongitude + " oldWGSLat " + oldWgsLatitude + " distance " + distance);


                        /**
                         *  如果两次定位点坐标相差不超过distanceThreshold 就不去纠偏，直接使用上次的定位结果
                         */
                        if (!(distance > distanceThreshold) && (lastLocation != null && !TextUtils.isEmpty(lastLocation.getCity()))) {
                            reportLocationState("");
                            TraceUtils.uploadLocationTrace(false, true, "", System.currentTimeMillis() - startTime, 0, location.getLatitude(), location.getLongitude(), location.getAccuracy());
                            return;
                        }
                        requestReverseAddress(oldWgsLongitude, oldWgsLatitude, false, elapsed, location.getAccuracy());

                    } else {
                        Log.e("----", " getWGSLocation ");
                        TraceUtils.uploadLocationTrace(false, false, "locatedError", System.currentTimeMillis() - startTime, 0, 0, 0, 0);
                        // A null fix counts as SystemLimited and takes the error path, which ends
                        // in the Baidu fallback.
                        setLocError(LocError.SystemLimited);
                        reportLocationState("NULLLOCATION");
                    }
                }
            });
        }
    }

    /**
     * Unlike cacheLocation, this ignores permission and the time limit and does not update
     * cacheTime.
     */
    private void setCachedLocation(double lat, double longitude) {
        this.cachedLatitude = lat;
        this.cachedLongitude = longitude;

    }

    /**
     * Unlike notifyCallbacks, this leaves the listener slots filled and calls onSuccess even for a
     * null location; stopLocation then unregisters the stored listeners from the Baidu client.
     */
    private void notifyLocation(final BDLocation location) {
        if (cachedLatitude == 0 || cachedLongitude == 0) {
            if (lastLocation != null) {
                cacheLocation(lastLocation);
            }
        }
        if (null != timer) {
            timer.cancel();
        }

        if (null != abstractListener) {
            abstractListener.onReceiveLocation(location);
        }
        if (null != locationListener) {
            locationListener.onReceiveLocation(location);
        }
        if (null != onLocationListenr) {
            onLocationListenr.onSuccess(location);
        }
        stopLocation();
    }

    /**
     * Posts a performance record and schedules startBaiduLocating after delayMillis; an empty err
     * maps to success code 0, SYSTEMCLOSELOCATION to 1001, and anything else to 1002.
     */
    private void reportLocationState(final String err) {
        LocPerformanceEntity performanceEntity = new LocPerformanceEntity();
        performanceEntity.isCache = true;
        Log.e(TAG, "setCacheCallBack()--------" + err);
        performanceEntity.errorMessage = err;
        if (TextUtils.isEmpty(err)) {
            performanceEntity.state = LocPerformanceEntity.LocationState.eLongLocationStatusSuccess.name();
            performanceEntity.errorCode = "0";
        } else {
            if ("SYSTEMCLOSELOCATION".equals(err)) {
                performanceEntity.state = LocPerformanceEntity.LocationState.eLongLocationStatusServicesDisabled.name();
                performanceEntity.errorCode = "1001";
                // errorMessage changes only for services off with no known city; for other errors
                // it keeps its earlier value.
                if (lastLocation == null || TextUtils.isEmpty(lastLocation.getCity())) {
                    errorMessage = err;
                }
            } else {
                performanceEntity.state = LocPerformanceEntity.LocationState.eLongLocationStatusError.name();
                performanceEntity.errorCode = "1002";
            }
            // Errors notify right away, before the delayed fallback runs.
            notifyCallbacks();
        }
        LocationNetUtils.postLocationPerformance(performanceEntity);
        // new Handler() uses the calling thread's Looper, so this method needs to be called on a
        // Looper thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startBaiduLocating(err);
            }
        }, delayMillis);

    }

    public void setLocationConfig(ILocationConfig locationConfig) {
        this.locationConfig = locationConfig;
    }

    /**
     * Overwrites any earlier error; getLocError returns only the latest one.
     */
    public void setLocError(LocError locError) {
        this.locError = locError;
    }

}
