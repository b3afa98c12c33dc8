/*
 * Lets the user pick an address either from places around a point on the map or from a keyword
 * search, and hands the chosen one back to the caller. On create, the location client waits for
 * one usable fix, centres the map on it and registers this activity for map-move events; each
 * finished move reverse-geocodes the map centre and fills the nearby list. Tapping or focusing the
 * search box switches to search mode, hides the map and runs a city-scoped POI search, and each
 * hit is completed by its own reverse geocode. searchMode decides which of the two lists the
 * shared adapter shows, which list a tap reads from and what back does. Tapping an entry puts it
 * in the result intent and finishes.
 */
package com.velralio.myelong.activity.invoice;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.velralio.android.myelong.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.myelong.adapter.AddressLocationAdapter;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.entity.MyElongAddressEntity;
import com.velralio.myelong.ui.withdraw.WithdrawClearEditText;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;
import com.velralio.router.facade.annotation.RouteNode;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the router path; the activity is itself the map status listener and the geocoder
 * listener for the map-centre lookups.
 */
@RouteNode(path = "/MyElongAddressMapLocationActivity")
@NBSInstrumented
public class MyElongAddressMapLocationActivity extends BaseVolleyActivity<IResponse<?>> implements BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {
    @BindView(R.id.bd_mapview)
    MapView mMapView;

    @BindView(R.id.lv_location_list)
    ListView allAddresses;

    @BindView(R.id.et_input_search)
    WithdrawClearEditText inputSearch;

    @BindView(R.id.fl_map_container)
    FrameLayout mapContainer;

    @BindView(R.id.tv_no_result_desc)
    TextView noResultDesc;

    /**
     * Started once in initMap, stopped after the first usable fix and again in onDestroy.
     */
    private LocationClient locationClient;
    private BDLocationListener locationListener;
    // 定位回来的当前位置
    private LatLng currentLatLng;
    /**
     * Last compass heading in whole degrees; it stays 0 until the sensor reports.
     */
    private int direction;
    private BaiduMap baiduMap;
    private SensorManager sensorManager;
    private Sensor orientationSensor;
    private MyOrientationListener orientationListener;
    /**
     * Makes the first-fix camera move and the map listener setup happen only once.
     */
    private boolean hasLocated;
    /**
     * Latest usable fix; searchPoi needs its city and the orientation callback reads its
     * coordinates and radius.
     */
    private BDLocation currentLocation;
    /**
     * Created on the first finished map move and reused for every later one; released in
     * onDestroy.
     */
    private GeoCoder geoCoder;
    private PoiSearch poiSearch;

    /**
     * The two result lists share one adapter: nearbyAddresses holds places around the map centre,
     * poiAddresses holds keyword hits. Both are cleared and refilled in place, so the adapter and
     * the item click index into the same list instances.
     */
    private List<MyElongAddressEntity> nearbyAddresses;
    private List<MyElongAddressEntity> poiAddresses;
    private AddressLocationAdapter addressAdapter;
    /**
     * 1 means search mode (map hidden, list shows poiAddresses); 0 means map mode.
     */
    private int searchMode;
    /**
     * Kept so the not-found message can quote what the user typed.
     */
    private String searchKeyword;

    @Override
    protected int getLayoutId() {
        return R.layout.uc_activity_address_map_location;
    }


    /**
     * Only the map SDK is initialised here, with the application context; the rest of the setup
     * runs in initViews6, called from onCreate.
     */
    @Override
    protected void initViews() {
        // 初始化百度地图SDK
        SDKInitializer.initialize(getApplicationContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In search mode back returns to map mode instead of leaving; only in map mode does it finish
     * the activity.
     */
    @Override
    public void goBack() {
        if (searchMode == 1) {
            MyElongUtils.hideSoftInput(this);
            searchMode = 0;
            mapContainer.setVisibility(View.VISIBLE);
            // Switches the shared adapter back to the nearby list, whose contents were kept while
            // searching.
            addressAdapter.updateAddresses(nearbyAddresses);
            // Emptying the box fires afterTextChanged with blank text, which does not start a
            // search.
            inputSearch.setText("");
            noResultDesc.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Recentres on the first fix at zoom 18 with no tilt, returns to normal location mode and
     * turns the compass off.
     */
    @OnClick(R.id.iv_my_location)
    void myLocation() {
        animateToLocation(currentLatLng, baiduMap, 0);
        // 普通定位模式
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfigeration(configuration);
        baiduMap.getUiSettings().setCompassEnabled(false);
    }

    /**
     * 在当前定位城市内按关键字检索POI
     *
     * @param keyword  检索关键字
     * @param capacity 每页条数
     */
    public void searchPoi(String keyword, int capacity) {

        // Nothing is searched until a fix that carries a city has arrived, so typing before then
        // leaves the list unchanged.
        if (currentLocation != null && !TextUtils.isEmpty(currentLocation.getCity())) {

            // POI城市范围内检索
            poiSearch.searchInCity(new PoiCitySearchOption()
                    .city(currentLocation.getCity())
                    .keyword(keyword)
                    .pageNum(0)
                    .pageCapacity(capacity));

        }
    }

    /**
     * Moves the camera to location at a fixed zoom of 18, tilted by overlook.
     */
    private void animateToLocation(LatLng location, BaiduMap baiduMap, float overlook) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(location)
                .overlook(overlook)
                .zoom(18).build());
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * 实现定位回调
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only GPS, network, offline and cached fixes are treated as usable.
            int locType = bdLocation.getLocType();
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
                // 定位失败时保持客户端运行，按扫描间隔继续定位
                return;
            }
            // 停止请求位置更新
            if (locationClient != null) {
                // The client is stopped once a fix arrives, so the 1000 ms scan span never turns
                // into a stream of fixes. Each start() gives one fix.
                locationClient.stop();
            }

            // Assigned before the sensor is registered, so the orientation callback always has a
            // fix to read.
            currentLocation = bdLocation;

            // 注册传感器
            if (orientationSensor != null && sensorManager != null) {
                // The compass is only listened to from the first usable fix on.
                sensorManager.registerListener(orientationListener, orientationSensor, SensorManager.SENSOR_DELAY_UI);
            }
            // 首次定位成功后自动定位到当前位置，之后多次定位不会更新定位
            if (!hasLocated) {
                // The heading used here is whatever the compass last gave, which is 0 when it has
                // not reported yet.
                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(direction)
                        //采纳指南针的方向
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                baiduMap.setMyLocationData(data);


                // 普通定位模式
                MyLocationConfiguration configuration = new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, true, null);
                baiduMap.setMyLocationConfigeration(configuration);

                // This is the point the my-location button later returns to.
                currentLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                        .target(currentLatLng)
                        .zoom(18).build());
                baiduMap.animateMapStatus(mapStatusUpdate);

                // 地图移动结束后反向解析周边地址
                baiduMap.setOnMapStatusChangeListener(MyElongAddressMapLocationActivity.this);

                hasLocated = true;
            }
        }

    }

    /**
     * 配置定位地图
     */
    private void initMap() {

        // Shows the user's position layer with traffic and compass on, hides the zoom and scale
        // controls, then starts the location client.
        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);

        //设置地图图层为交通图层
        baiduMap.setTrafficEnabled(true);

        //显示指南针
        baiduMap.getUiSettings()
                .setCompassEnabled(true);

        //获取百度地图缩放控件
        View child = mMapView.getChildAt(1);
        // The map view's second child is hidden only when it is an image or zoom control view; any
        // other view at that index is left visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        mMapView.showZoomControls(false); //设置是否显示缩放控件。
        mMapView.showScaleControl(false); //设置是否显示比例尺控件。


        //初始化定位客户端
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new MyLocationListener();
        locationClient.registerLocationListener(locationListener);
        // Options are applied before start() so the first request already uses them.
        configureLocationClient(locationClient);
        locationClient.start();
    }

    /**
     * 设置地图定位参数
     *
     * @param locationClient
     */
    private void configureLocationClient(LocationClient locationClient) {

        // Asks for high-accuracy fixes with address, description and nearby POIs, in bd09ll
        // coordinates so fixes can be drawn on the map without conversion.
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式，LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；
        // LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 返回的定位结果是百度经纬度
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔时间为1000ms(单位：ms)
        option.setScanSpan(1000);
        // 需要地址信息
        option.setIsNeedAddress(true);
        // 设置是否使用gps
        option.setOpenGps(true);
        // 设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        // 设置是否需要位置语义化结果
        // 可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationDescribe(true);
        // 设置是否需要POI结果，可以在BDLocation.getPoiList()里得到
        option.setIsNeedLocationPoiList(true);
        // 定位SDK内部是一个SERVICE，并放到了独立进程，
        // 设置是否在stop的时候杀死这个进程
        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(false);

        // 不允许模拟GPS结果
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    /**
     * 初始化传感器变化
     */
    private void initOrientation() {

        // Feeds each reported heading change into the map's location marker, combined with the
        // current fix.
        orientationListener = new MyOrientationListener(getApplicationContext());

        orientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float orientation) {
                // The cast truncates, so a heading of 123.7 becomes 123.
                direction = (int) orientation;

                // currentLocation is read without a check because the sensor listener is
                // registered only after a fix has been stored.
                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(currentLocation.getRadius())
                        .direction(direction)
                        //采纳指南针的方向
                        .latitude(currentLocation.getLatitude())
                        .longitude(currentLocation.getLongitude()).build();

                if (baiduMap != null) {
                    baiduMap.setMyLocationData(data);
                }
            }
        });
    }

    /**
     * 初始化poi检索结果回调接口
     */
    private void initPoiSearch() {
        // Turns each successful keyword search into the poiAddresses list shown by the adapter.
        poiSearch = PoiSearch.newInstance();

        OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {

            /**
             * 获取POI检索结果，包括城市检索，区域检索，Place检索结果
             * @param poiResult 获取POI检索结果
             */
            @Override
            public void onGetPoiResult(PoiResult poiResult) {

                // Only a null result or RESULT_NOT_FOUND shows the not-found text; other error
                // codes change nothing on screen.
                if (poiResult == null
                        || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    //未找到相关结果
                    noResultDesc.setVisibility(View.VISIBLE);
                    // For the keyword 咖啡 the text reads 对不起，未能找到“咖啡”.
                    noResultDesc.setText("对不起，未能找到“" + searchKeyword + "”");
                    return;
                }

                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    noResultDesc.setVisibility(View.GONE);
                    // 获取POI检索结果
                    List<PoiInfo> poiInfoList = poiResult.getAllPoi();
                    // Cleared in place so the adapter keeps pointing at the same list.
                    poiAddresses.clear();
                    if (poiInfoList != null && poiInfoList.size() > 0) {

                        for (final PoiInfo poiInfo : poiInfoList) {
                            final MyElongAddressEntity addressEntity = new MyElongAddressEntity();
                            String city = poiInfo.city;
                            // When the hit has no city, the city of the current fix is used
                            // instead.
                            if (TextUtils.isEmpty(city) && currentLocation != null) {
                                // 没有返回城市时使用定位城市
                                city = currentLocation.getCity();
                            }
                            addressEntity.addressCity = city;
                            addressEntity.addressPostCode = poiInfo.postCode;
                            addressEntity.addressName = poiInfo.name;
                            // Each hit gets its own geocoder so every callback knows which entity
                            // to complete.
                            final GeoCoder geoCoder = GeoCoder.newInstance();
                            LatLng latLng = poiInfo.location;
                            if (latLng != null) {
                                addressEntity.addressLatitude = latLng.latitude;
                                addressEntity.addressLongitude = latLng.longitude;
                                ReverseGeoCodeOption option = new ReverseGeoCodeOption();
                                option.location(poiInfo.location);
                                geoCoder.reverseGeoCode(option);
                            }

                            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                                @Override
                                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                                }

                                @Override
                                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                                    // The per-hit geocoder is released as soon as its answer
                                    // arrives.
                                    geoCoder.destroy();
                                    ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                                    if (addressDetail != null) {

                                        String province = addressDetail.province;
                                        addressEntity.addressProvince = province;
                                        addressEntity.addressDistrict = addressDetail.district;
                                        // Strips province, city and district from the hit's
                                        // address; for 广东省深圳市南山区科技园 with those three parts it
                                        // leaves 科技园.
                                        addressEntity.addressFullDesc = poiInfo.address
                                                .replace(province, "").replace(addressEntity.addressCity, "")
                                                .replace(addressDetail.district, "");

                                        // Redraws the list as each late answer fills in its row.
                                        addressAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                                    .location(poiInfo.location));
                            // The entity is listed before its geocode returns, so rows first show
                            // name and city and get province, district and description later.
                            poiAddresses.add(addressEntity);
                        }
                    }
                    addressAdapter.updateAddresses(poiAddresses);
                }
            }

            /**
             * 获取POI详情搜索结果，得到searchPoiDetail返回的搜索结果
             * @param poiDetailResult 获取Place详情页检索结果
             */
            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            /**
             * 获取室内检索结果
             * @param poiIndoorResult 获取Indoor检索结果
             */
            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };

        // 为POI查询结果事件设置监听器
        poiSearch.setOnGetPoiSearchResultListener(listener);
    }

    /**
     * A tap reads from the list the current mode shows, so position matches the row the adapter
     * drew.
     */
    private void initAddressList() {
        allAddresses.setAdapter(addressAdapter);
        allAddresses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                MyElongAddressEntity entity;
                if (searchMode != 1) {
                    entity = nearbyAddresses.get(position);
                } else {
                    entity = poiAddresses.get(position);
                }
                Intent intent = new Intent();
                // The chosen entity is returned to the caller under location_address_entity with
                // RESULT_OK.
                intent.putExtra("location_address_entity", entity);
                setResult(Activity.RESULT_OK, intent);
                finish();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * orientationSensor stays null on a device without that sensor, and the compass is then never
     * registered.
     */
    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
    }


    /**
     * Despite the name, this wires up the search box: a tap or gaining focus enters search mode,
     * losing focus returns to map mode, and each text change may start a search.
     */
    private void initDialogs() {

        inputSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (searchMode != 1) {
                    inputSearch.requestFocus();
                    searchMode = 1;
                    mapContainer.setVisibility(View.GONE);
                    // Cleared so hits from an earlier search do not show when search mode is
                    // entered again.
                    poiAddresses.clear();
                    addressAdapter.updateAddresses(poiAddresses);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        inputSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchMode = 1;
                    mapContainer.setVisibility(View.GONE);
                    poiAddresses.clear();
                    addressAdapter.updateAddresses(poiAddresses);
                } else {
                    // Losing focus shows the map again but leaves the typed text and the adapter's
                    // list as they are.
                    searchMode = 0;
                    mapContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored even when blank, so the not-found message always quotes the latest text.
                searchKeyword = s.toString();

                // Text rejected by isNotBlank does not search; any other change searches again for
                // up to 20 hits on the first page.
                if (StringUtils.isNotBlank(searchKeyword)) {
                    searchPoi(s.toString(), 20);
                }
            }
        });
    }

    /**
     * Creates the lists and adapter that initViews6 wires into the views, so it must run first.
     */
    private void initData() {
        nearbyAddresses = new ArrayList<>();
        poiAddresses = new ArrayList<>();
        addressAdapter = new AddressLocationAdapter();
    }

    /**
     * Sets the title, starts location, prepares compass and POI search, and wires the search box
     * and list.
     */
    private void initViews6() {
        setHeadTitle("地址搜索");

        initMap();

        initOrientation();

        initSensor();

        initDialogs();

        initAddressList();

        initPoiSearch();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    /**
     * @param mapStatus
     * @param i         MapStatusChangeReason 0（默认值）表示开发者调用导致的地图移动 ｜ 1表示用户手势导致的地图移动
     *                  ｜ 2表示SDK内部逻辑导致的地图移动
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * 地图状态改变完成后才会去做反向地址解析
     *
     * @param mapStatus
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // The map centre after the move, whether dragged by the user or animated by the code.
        LatLng target = mapStatus.target;

        // One geocoder is reused for every map move.
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }

        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(target);
        geoCoder.reverseGeoCode(option);
        geoCoder.setOnGetGeoCodeResultListener(this);

        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(target));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * Rebuilds the nearby list from the POIs around the map centre; with no address detail the
     * list is left unchanged.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        ReverseGeoCodeResult.AddressComponent addressDetail = reverseGeoCodeResult.getAddressDetail();
        if (addressDetail != null) {
            String districtShort = addressDetail.district;
            String provinceShort = addressDetail.province;

            // Cleared in place so the adapter keeps the same list instance.
            nearbyAddresses.clear();
            List<PoiInfo> poiInfoList = reverseGeoCodeResult.getPoiList();
            if (poiInfoList != null && poiInfoList.size() > 0) {
                for (PoiInfo poiInfo : poiInfoList) {
                    MyElongAddressEntity addressEntity = new MyElongAddressEntity();
                    // Falls back to the city of the looked-up point when the POI has none.
                    addressEntity.addressCity = TextUtils.isEmpty(poiInfo.city) ? addressDetail.city : poiInfo.city;
                    addressEntity.addressPostCode = poiInfo.postCode;
                    addressEntity.addressProvince = provinceShort;
                    addressEntity.addressDistrict = districtShort;
                    LatLng latLng = poiInfo.location;
                    addressEntity.addressLatitude = latLng.latitude;
                    addressEntity.addressLongitude = latLng.longitude;
                    addressEntity.addressName = poiInfo.name;
                    // Same stripping as for search hits, using the centre's province and district.
                    addressEntity.addressFullDesc = poiInfo.address
                            .replace(provinceShort, "").replace(addressEntity.addressCity, "")
                            .replace(districtShort, "");
                    nearbyAddresses.add(addressEntity);
                }
            }

            addressAdapter.updateAddresses(nearbyAddresses);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(MyElongAddressMapLocationActivity.class.getName());
        super.onCreate(bundle);
        // initData must come before initViews6, which uses its lists and adapter.
        initData();
        initViews6();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view is paused, resumed and destroyed together with the activity.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyElongAddressMapLocationActivity.class.getName());
        super.onResume();
        mMapView.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Releases the map view, the compass listener, the shared geocoder and the location client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (sensorManager != null && orientationListener != null) {
            sensorManager.unregisterListener(orientationListener);
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (locationClient != null) {
            //退出时停止定位
            locationClient.stop();
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyElongAddressMapLocationActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyElongAddressMapLocationActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyElongAddressMapLocationActivity.class.getName());
        super.onStop();
    }
}
