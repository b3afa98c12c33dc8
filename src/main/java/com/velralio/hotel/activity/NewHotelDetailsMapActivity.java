/*
 * Hotel map page: it takes hotel details from the launching intent, puts the hotel marker and
 * popup on a Baidu map, and offers nearby POI categories and walking, driving and transit routes.
 * Clicks go through onClick, which sets tab flags and poiType, shows a loading panel and calls
 * searchPOI. Results return in the PoiSearch listener, and procPoiResult turns them into list
 * rows, markers and a fitted camera. Routes start in planNode, land in the route-plan callbacks,
 * are cached per type and drawn through mRouteOverlayHandler. Initial route or tab state waits for
 * the map-loaded callback.
 */
package com.velralio.hotel.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.hotel.baidulbs.CompatRecycleView;
import com.velralio.hotel.baidulbs.MapBean.SelectBean;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.baidulbs.PoiRecyItemClickListener;
import com.velralio.hotel.baidulbs.adapter.PoiRecyAdapter;
import com.velralio.hotel.base.BaseMapActivity;
import com.velralio.hotel.entity.CoordinatesInfo;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelGeoInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.entity.InterHotelInfo;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelNavigationUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.interfaces.RequestPoiListener;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.BDMapUtils;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.qualerel.urlroute.URLBridge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class NewHotelDetailsMapActivity extends BaseMapActivity implements
    View.OnClickListener, IValueSelectorListener, Handler.Callback, OnGetRoutePlanResultListener, ElongPermissions.PermissionCallbacks {
	
	/**
	 * Plain negation of the HotelEnvironmentUtils check on the application context, so any
	 * non-target environment reports as unsupported.
	 */
	@Override
    public boolean isEnvironmentUnsupported() {
        return !HotelEnvironmentUtils.isTargetEnvironment(getApplicationContext());
	}

    /**
     * Returns the details parsed in onCreate; this is null when the intent extra was missing,
     * failed to cast or parsed to null, so callers must handle null.
     */
    @Override
    public HotelDetailsResponse getHotelDetails() {
        return hotelDetails;
    }

    /**
     * Inflated in initHotelOverlay and re-added by procPoiResult after each successful search;
     * being static, it is shared by every instance and holds whichever view was inflated last.
     */
    static View hotelOverlayView;

    /**
     * Built from the hotel's Baidu coordinates in initHotelOverlay. While it is null, searchPOI,
     * removeOverlayList and showHotelDetailInfoLayout do nothing, and planNode falls back to the
     * hotel's name and city as destination.
     */
    private LatLng hotelLocation = null;
    private LatLng routeStartLocation;
    private LatLng anotherLocation;
    /**
     * Origin for area-search routes, taken from the area filter's geo info in goToMarkerLocation;
     * planNode returns early in area mode while it is still null.
     */
    private LatLng firstLocation = null;
    /**
     * Set to hotelLocation when the hotel popup is built, and handed to the POI list adapter when
     * procPoiResult first creates it.
     */
    private LatLng popupLocation = null;
    /**
     * Area filter name, passed with firstLocation to the navigation popup when the page was opened
     * from an area search.
     */
    private String recentPoiName = "";
    private HotelDetailsResponse hotelDetails;

    /**
     * Created in initNodeList on every onCreate and destroyed in onDestroy.
     */
    private PoiSearch poiSearch;
    /**
     * Created with poiSearch in initNodeList, with this activity as result listener, and destroyed
     * in onDestroy; planNode calls it without a null check, so initNodeList must have run.
     */
    private RoutePlanSearch routePlanSearch;

    /**
     * Intent flag: routes are planned from the device location to the hotel, and the route radio
     * group is shown.
     */
    protected boolean isSearchByMyLocation = false;

    /**
     * Intent flag: the page opens on the transport tab rather than a route, both on map load and
     * when a tab is closed.
     */
    protected boolean isFromSheShiJiaoTong = false;
    /**
     * Intent value: 1 makes both hotel popups use the layout with booking and route buttons; any
     * other value uses the plain popup.
     */
    protected int isFromWhere = 0;

    // 交通子标签(公交/地铁/火车站/机场)的选中状态
    private boolean isSubway = false;

    /**
     * isSubway follows tvGongjiao, isTrain tvDitie, isAirPort tvHuoChe and isJiChang tvJiChang;
     * every setter sets one and clears the rest, so at most one is true and a second tap on a true
     * chip closes the list.
     */
    private boolean isTrain = false;

    private boolean isAirPort = false;

    private boolean isJiChang = false;

    /**
     * Every overlay added through addPoiOverlay. removeOverlayList and showTransportLayout remove
     * these from the map but never clear this list.
     */
    private List<Overlay> overlays = new ArrayList<>();

    /**
     * Created in initNodeList; procPoiResult removes each entry from mMapView before drawing, so
     * it must exist before the first result arrives.
     */
    private ArrayList<View> poiViewList;
    /**
     * Cleared whenever a POI search fails.
     */
    private ArrayList<HashMap<String, String>> contentlist;

    /**
     * Result list below the map; hidden while loading or closed and shown by procPoiResult once
     * rows exist.
     */
    private CompatRecycleView poiRecy;
    private PoiRecyAdapter poiAdapter;
    private View titleJiaoTongBntZhanKai; //交通展开关闭
    /**
     * Message code for mHandler; onCreate posts it once when opened from an order with actionType
     * 1.
     */
    private final int MYLOCATION = 1;

    /**
     * Only created in onCreate for pages opened from an order, so back and onDestroy null-check
     * it.
     */
    private Handler mHandler;
    /**
     * MYLOCATION opens the PLACS category as a tab tap would, but without the loading indicator,
     * tab reset, click tracking or open flag. Other codes return false so they are left for other
     * handling.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MYLOCATION:
                showDividerLayout();
                highLightTitle(POI.PLACS.toString());
                searchPOI(POI.PLACS.toString());
                setMapCenter(hotelLocation);
                return true;

            default:
                return false;
        }
    }

    /**
     * Drops a still-queued MYLOCATION before leaving, so a search is not started on a page that is
     * closing.
     */
    @Override
    public void back() {
        if (mHandler != null) {
            mHandler.removeMessages(MYLOCATION);
        }
        super.back();
    }

    //点击列表项：显示气泡并选中对应标记
    private class MyPoiRecyOnItemClickListener implements PoiRecyItemClickListener{

        /**
         * Indexes poiList and poiMarkerList with the same position; procPoiResult adds markers in
         * result order with index i, so both refer to the same POI. Nothing happens while either
         * list is empty, for example after removeOverlayList cleared the markers.
         */
        @Override
        public void onItemClick(View view, int position) {

            if (poiMarkerList.size() > 0 && poiList.size() > 0) {
                showPoiInfo(poiList.get(position));
                selectPoiItem(position);
                selectMarker(poiMarkerList.get(position));
            }
        }
    }

    //点击导航图标的回调
    private class MyPoiNavigateClickListener implements PoiRecyAdapter.PoiNavigateItemClickListener {

        /**
         * Opens the navigation popup anchored on the tapped icon with the hotel position and name
         * plus the tapped POI's position and name; a null poiInfo is ignored.
         */
        @Override
        public void onNavigateItemClick(View view, int position, PoiInfo poiInfo) {

            if (poiInfo != null) {
                LatLng recentPoiLatLng = poiInfo.location;
                HotelNavigationUtils.showNavigationPopupWithOrigin(NewHotelDetailsMapActivity.this, view,
                        hotelLocation, hotelDetails.getHotelName(), recentPoiLatLng, poiInfo.name);
            }
        }

    }

    /**
     * 是否交通枢纽
     */
    private boolean isStation = false;
    /**
     * Open flags for the category tabs: a tap on an open tab closes it, and resetTabState clears
     * every flag before another tab opens, so at most one stays set.
     */
    private boolean isPlaces = false, isFood = false, isEntertainment = false, isShopping = false;

    private ProgressBar progress_bar;
    private TextView tv_loading;
    private RelativeLayout rl_recy;

    private LinearLayout placesJiaoTongBack; //交通, 地点, 美食Layout Bar;
    private ImageView traffic_img, places_img, food_img, entertainment_img, hotel_img;
    private LinearLayout traffic_ll, place_ll, food_ll, entertainment_ll, hotel_ll;

    private TextView place_txt, food_txt, traffic_txt, entertainment_txt, hotel_txt;


    private ImageView btnClose;
    private View head_hotel_details_map_navigation;
    private View hotel_detail_map_mylocation;
    private RadioButton rb_route_walking;
    private RadioButton rb_route_driving;
    private RadioButton rb_route_ditie;
    private View rg_route;
    private View hotel_detail_map_jiucuo;
    private View hotel_detail_line1, hotel_detail_line2, hotel_detail_line3; //酒店详情分割线

    /**
     * Binds every view field; it must run after the layout is set and before setNewListener,
     * showHotelDetailInfoLayout and setJiuDianLocationHintVisibility, which all use these fields.
     */
    private void findViews(){
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        rl_recy = (RelativeLayout) findViewById(R.id.rl_recy);
        placesJiaoTongBack = (LinearLayout) findViewById(R.id.mapview_trans);
        btnClose = (ImageView) findViewById(R.id.mapviews_btn_close);
        titleJiaoTongBntZhanKai = findViewById(R.id.mapviews_btn_zhanken);
        traffic_img = (ImageView) findViewById(R.id.iv_hotel_detail_map_traffic);
        places_img = (ImageView) findViewById(R.id.iv_hotel_detail_map_place);
        food_img = (ImageView) findViewById(R.id.iv_hotel_detail_map_food);
        entertainment_img = (ImageView) findViewById(R.id.iv_hotel_detail_map_entertainment);
        hotel_img = (ImageView) findViewById(R.id.iv_hotel_detail_map_hotel);

        traffic_ll = (LinearLayout) findViewById(R.id.ll_hotel_detail_map_traffic);
        place_ll = (LinearLayout) findViewById(R.id.ll_hotel_detail_map_place);
        food_ll = (LinearLayout) findViewById(R.id.ll_hotel_detail_map_food);
        entertainment_ll = (LinearLayout) findViewById(R.id.ll_hotel_detail_map_entertainment);
        hotel_ll = (LinearLayout) findViewById(R.id.ll_hotel_detail_map_hotel);

        place_txt = (TextView) findViewById(R.id.hotel_detail_map_places_txt);
        food_txt = (TextView) findViewById(R.id.hotel_detail_map_food_txt);
        traffic_txt = (TextView) findViewById(R.id.hotel_detail_map_traffic_txt);
        entertainment_txt = (TextView) findViewById(R.id.hotel_detail_map_entertainment_txt);
        hotel_txt = (TextView) findViewById(R.id.hotel_detail_map_hotel_txt);


        head_hotel_details_map_navigation = findViewById(R.id.hotel_detail_map_navigation);
        hotel_detail_map_mylocation = findViewById(R.id.hotel_detail_map_mylocationn);
        poiRecy = (CompatRecycleView) findViewById(R.id.recy_interest_point);
        // The list needs its layout manager before procPoiResult attaches the adapter, or no rows
        // are laid out.
        poiRecy.setLayoutManager(new LinearLayoutManager(this));

        hotel_detail_line1 = findViewById(R.id.hotel_detail_line_1);
        hotel_detail_line2 = findViewById(R.id.hotel_detail_line_2);
        hotel_detail_line3 = findViewById(R.id.hotel_detail_line_3);
        mPlacesJiaoTongBack = (LinearLayout) findViewById(R.id.mapview_places_jiaotong_back);
        tvGongjiao = (TextView) findViewById(R.id.hotel_detail_map_gongjiao);
        tvDitie = (TextView) findViewById(R.id.hotel_detail_map_ditie);
        tvHuoChe = (TextView) findViewById(R.id.hotel_detail_map_huoche);
        tvJiChang = (TextView) findViewById(R.id.hotel_detail_map_jichang);

        rb_route_walking = (RadioButton) findViewById(R.id.rb_route_walking);
        rb_route_driving = (RadioButton) findViewById(R.id.rb_route_driving);
        rb_route_ditie = (RadioButton) findViewById(R.id.rb_route_subway);
        rg_route = findViewById(R.id.rg_route);
        // INVISIBLE, unlike GONE, keeps the route group in the layout while it is hidden; its
        // height sets the map's top padding in setMapviewZhanShi.
        rg_route.setVisibility(View.INVISIBLE);
        hotel_detail_map_jiucuo = findViewById(R.id.hotel_detail_map_jiucuo);
        // The jiucuo entry is hidden in the target environment and shown otherwise.
        if(HotelEnvironmentUtils.isTargetEnvironment(this)){
            hotel_detail_map_jiucuo.setVisibility(View.GONE);
        }

    }

    /**
     * Loading state for a new search: re-shows the hotel popup, hides the route group and list,
     * shows the loading text and spinner, and pads the map bottom by the tab bar height plus 210
     * dp. procPoiResult or the search listener then replace this state.
     */
    private void showIndicator(){
        showHotelDetailInfoLayout();
        rg_route.setVisibility(View.GONE);
        poiRecy.setVisibility(View.GONE);

        rl_recy.setVisibility(View.VISIBLE);
        tv_loading.setVisibility(View.VISIBLE);
        tv_loading.setText("加载中...");
        progress_bar.setVisibility(View.VISIBLE);

        setMapviewZhanShi(placesJiaoTongBack.getHeight()
                + MapUtils.dpToPx(this, 210.0F));
    }

    /**
     * The my-location button is shown only when the current location's city id equals the hotel's
     * city id; otherwise it is GONE.
     */
    private void setJiuDianLocationHintVisibility(){
        if(CityUtils.getLocationCityId().equals(hotelDetails.getCityId())){//当前定位城市和酒店城市相同时才显示我的位置
            hotel_detail_map_mylocation.setVisibility(View.VISIBLE);
        }else{
            hotel_detail_map_mylocation.setVisibility(View.GONE);
        }
    }

    /**
     * Thin wrapper over the base class's resetBaseMap. It is called after each tab search starts
     * and when the selected route type's search fails.
     */
    private void reBaseMap(){
        super.resetBaseMap();
    }

    /**
     * Set in initIntentData when the area filter's tag has type id 6, 812 or 99.
     */
    private boolean isFromAreaSearch = false; //商圈进入

    /**
     * Restores the entry view after a tab closes. Transport entry reopens the transport tab. Area
     * entry redraws the area marker and replans without changing the checked route. My-location
     * entry replans all three routes. Otherwise the route group is hidden and the camera animates
     * back to the hotel at zoom 16. Because planNode reuses cached lines, replanning redraws only
     * the selected type instead of searching again.
     */
    private void showInformation(){
        if (isFromSheShiJiaoTong) {
            selectTransport();
        } else if (isFromAreaSearch) {

            goToMarkerLocation(false);
            rg_route.setVisibility(View.VISIBLE);
        } else if (isSearchByMyLocation) {
            planNode(MSG_WALKING);
            planNode(MSG_DRIVING);
            planNode(MSG_TRANSIT);

            rg_route.setVisibility(View.VISIBLE);
        }else{
            rg_route.setVisibility(View.INVISIBLE);
            moveMapCenterToLocation(hotelLocation);
        }
    }

    /**
     * Clears all four chip flags and paints every chip black on the unselected background; the
     * effect is the same as onClickOthersClear.
     */
    private void setJiaoTongClear(){
        isSubway = false;
        isTrain = false;
        isAirPort = false;
        isJiChang = false;
        tvGongjiao.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvGongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect));
        tvDitie.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvDitie.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect));
        tvHuoChe.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvHuoChe.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect));
        tvJiChang.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvJiChang.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect));
    }

    /**
     * Selects tvGongjiao: only isSubway is true, that chip is white on the selected background,
     * and the other three are black on the unselected one.
     */
    private void setJiaoTongSelectGongJiao(){
        isSubway = true;
        isTrain = false;
        isAirPort = false;
        isJiChang = false;
        tvGongjiao.setTextColor(getResources().getColor(R.color.ih_common_white));
        tvGongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_select));
        tvDitie.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvDitie.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect));
        tvHuoChe.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvHuoChe.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect));
        tvJiChang.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvJiChang.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect));
    }

    /**
     * Same pattern, with tvDitie selected and isTrain set.
     */
    private void setJiaoTongSelectDiTie(){
        isSubway = false;
        isTrain = true;
        isAirPort = false;
        isJiChang = false;
        tvGongjiao.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvGongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect));
        tvDitie.setTextColor(getResources().getColor(R.color.ih_common_white));
        tvDitie.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_select));
        tvHuoChe.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvHuoChe.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect));
        tvJiChang.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvJiChang.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect));
    }

    /**
     * Same pattern, with tvHuoChe selected; the flag this chip sets is isAirPort.
     */
    private void setJiaoTongSelectHuoChe(){
        isSubway = false;
        isTrain = false;
        isAirPort = true;
        isJiChang = false;
        tvGongjiao.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvGongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect));
        tvDitie.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvDitie.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect));
        tvHuoChe.setTextColor(getResources().getColor(R.color.ih_common_white));
        tvHuoChe.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_select));
        tvJiChang.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvJiChang.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect));
    }

    /**
     * Same pattern, with tvJiChang selected and isJiChang set.
     */
    private void setJiaoTongSelectJiChang(){
        isSubway = false;
        isTrain = false;
        isAirPort = false;
        isJiChang = true;
        tvGongjiao.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvGongjiao.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect));
        tvDitie.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvDitie.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect));
        tvHuoChe.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvHuoChe.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_unselect));
        tvJiChang.setTextColor(getResources().getColor(R.color.ih_common_white));
        tvJiChang.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_map_trans_child_select));
    }

    /**
     * Read from the intent in initIntentData, falling back to the hotel details; it is passed to
     * the jiucuo route in onClick.
     */
    private String hotelId;  // 酒店ID

    /**
     * Called from the map-loaded callback, once mBaiduMap can take location data.
     */
    protected void initMyLocation() {
        enableMyLocationOverlay();
    }

    /**
     * Does nothing unless BDLocationManager reports a usable location. Accuracy comes from the
     * last BDLocation's radius, but the coordinates come from the manager's cached latitude and
     * longitude, with a fixed direction of 100. The icon is an inflated layout. Tapping the dot
     * shows the address window and clears any selected POI marker. The permission callbacks call
     * this again after toggling the location layer.
     */
    protected void enableMyLocationOverlay() {
        if (BDLocationManager.getInstance().isLocationAvailable()) {
            BDLocation location = BDLocationManager.getInstance().getLocation();
            MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100.0F)
                    .latitude(BDLocationManager.getInstance().getCachedLatitude())
                    .longitude(BDLocationManager.getInstance().getCachedLongitude()).build();
            BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromView(getLayoutInflater()
                    .inflate(R.layout.ih_hotel_detail_map_mylocation_overlay, null));
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, locationIcon));
            mBaiduMap.setMyLocationData(locationData);
            mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
                @Override
                public boolean onMyLocationClick() {
                    showMyLocationInfo();
                    clearSelectedMarker();
                    return false;
                }
            });
        }
    }

    /**
     * Shows the current address in a window at the cached latitude and longitude, offset -20 dp on
     * y, and centres the map there. getLatLng is only tested for null; when it is null, nothing is
     * shown, although the title was already filled.
     */
    private void showMyLocationInfo() {
        View hotelListMapDetail = getLayoutInflater().inflate(R.layout.ih_new_hotel_list_map_destination, null);
        TextView title = (TextView) hotelListMapDetail.findViewById(R.id.hotel_list_map_hotel_name);
        TextView detail = (TextView) hotelListMapDetail.findViewById(R.id.hotel_list_map_hotel_details);
        title.setText(BDLocationManager.getInstance().getAddress());
        detail.setVisibility(View.GONE);
        if (BDLocationManager.getInstance().getLatLng() != null && hotelListMapDetail != null) {
            LatLng myLocation = new LatLng(BDLocationManager.getInstance().getCachedLatitude(),
                    BDLocationManager.getInstance().getCachedLongitude());
            InfoWindow infowindow = new InfoWindow(hotelListMapDetail, myLocation, MapUtils.dpToPx(this, -20.0F));
            mBaiduMap.showInfoWindow(infowindow);
            setMapCenter(myLocation);
        }
    }

    /**
     * 酒店详情页面设置标题
     *
     */
    private void showHotelDetailInfoLayout(){
        // The window needs both an anchor and a title; without hotelLocation or a hotel name
        // nothing is shown, and popupLocation keeps its old value.
        if (hotelLocation == null) {
            return;
        }
        if (hotelDetails == null || TextUtils.isEmpty(hotelDetails.getHotelName())) {
            return;
        }

        // Recorded here so the POI list adapter, created later in procPoiResult, receives the
        // hotel position.
        popupLocation = hotelLocation;

        View popview;
        TextView popview_title;
        TextView details;

        // With isFromWhere 1, both buttons go to this activity's onClick: the route button opens
        // navigation, and the booking button sets result 21 and closes the page.
        if(isFromWhere == 1){
            popview = getLayoutInflater().inflate(R.layout.ih_new_hotel_detail_map_popview_with_yuding, null);
            popview_title = (TextView) popview.findViewById(R.id.hotel_list_map_hotel_name);
            TextView popview_btn = (TextView) popview.findViewById(R.id.hotel_details_map_to_check_route);
            details = (TextView) popview.findViewById(R.id.hotel_list_map_hotel_details);
            TextView yuding1 = (TextView) popview.findViewById(R.id.hotel_details_map_to_yuding_1);
            popview_btn.setOnClickListener(this);

            // A hotelFullOrUnsign of 0, or no extra, leaves booking active. Any other value gives
            // the button the disabled background and replacement text instead of a listener.
            int hotelFullOrUnsign = getIntent().getIntExtra("hotelFullOrUnsign", 0);
            if(hotelFullOrUnsign == 0){
                yuding1.setOnClickListener(this);
            }else{
                yuding1.setBackgroundResource(R.drawable.ih_shape_kitsinfo_reserve_button_disabble);
                yuding1.setText("满房");
            }
        }else{
            popview = getLayoutInflater().inflate(R.layout.ih_hotel_details_map_marker_popinfo, null);
            popview_title = (TextView) popview.findViewById(R.id.hotel_details_map_pop_title);
            details = (TextView) popview.findViewById(R.id.hotel_details_map_pop_detail);
        }

        // The title is the hotel name plus the English name in parentheses when interHotelInfo has
        // one; for example, name "A" with nameEn "B" gives "A(B)". The detail line is the address.
        if(popview_title != null){
            StringBuilder endTitle = new StringBuilder();
            endTitle.append(hotelDetails.getHotelName());
            InterHotelInfo interHotelInfo = hotelDetails.interHotelInfo;
            if(interHotelInfo != null && !TextUtils.isEmpty(interHotelInfo.nameEn)){
                endTitle.append("(");
                endTitle.append(hotelDetails.interHotelInfo.nameEn);
                endTitle.append(")");
            }
            popview_title.setText(endTitle.toString());
            details.setText(hotelDetails.getAddress());

            // The popup is rendered to a bitmap once as a check; if rendering yields null, no
            // window is shown.
            if(BitmapDescriptorFactory.fromView(popview) == null) return;

            // The window is anchored at the hotel, offset -40 dp on y, the same offset as the
            // other POI and hotel windows.
            InfoWindow infowindow = new InfoWindow(
                    popview, hotelLocation, MapUtils.dpToPx(this, -40.0F));
            mBaiduMap.showInfoWindow(infowindow);
        }

    }

    /**
     * Used by resetMapStatus to bring back the hotel popup after a tab closes. Unlike
     * showHotelDetailInfoLayout, it does not check hotelLocation, uses ih_hotel_detail_map_popview
     * for the default layout, reads both texts by the same ids in either layout, and recentres the
     * map on the hotel.
     */
    @Override
    public void showHotelInfoWindow() {
        if (hotelDetails == null || TextUtils.isEmpty(hotelDetails.getHotelName())) {
            return;
        }
        View popview;
        if (isFromWhere == 1) {
            popview = getLayoutInflater().inflate(R.layout.ih_new_hotel_detail_map_popview_with_yuding, null);
        } else {
            popview = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_popview, null);
        }
        TextView popview_title = (TextView) popview.findViewById(R.id.hotel_list_map_hotel_name);
        TextView details = (TextView) popview.findViewById(R.id.hotel_list_map_hotel_details);
        // Here the booking button gets an inline listener with the same result 21 and close, but
        // without the click tracking done in onClick.
        if (isFromWhere == 1) {
            TextView yuding1 = (TextView) popview.findViewById(R.id.hotel_details_map_to_yuding_1);
            ((TextView) popview.findViewById(R.id.hotel_details_map_to_check_route)).setOnClickListener(this);
            if (getIntent().getIntExtra("hotelFullOrUnsign", 0) == 0) {
                yuding1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        setResult(21);
                        back();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                yuding1.setBackgroundResource(R.drawable.ih_shape_kitsinfo_reserve_button_disabble);
                yuding1.setText("满房");
            }
        }
        if (popview_title != null) {
            InterHotelInfo interHotelInfo = hotelDetails.interHotelInfo;
            String nameEn = (interHotelInfo != null && !TextUtils.isEmpty(interHotelInfo.nameEn))
                    ? "(" + interHotelInfo.nameEn + ")" : "";
            popview_title.setText(hotelDetails.getHotelName() + nameEn);
            details.setText(hotelDetails.getAddress());
            InfoWindow infowindow = new InfoWindow(popview, hotelLocation, MapUtils.dpToPx(this, -40.0F));
            mBaiduMap.showInfoWindow(infowindow);
            setMapCenter(hotelLocation);
        }
    }

    private String hotelName;
    private String poiName;

    private void preLoadBitmap() {
        getLayoutInflater()
                .inflate(R.layout.ih_hotel_detail_map_popview, null);
        getLayoutInflater().inflate(R.layout.ih_map_mylocation, null);
    }

    private LinearLayout mPlacesJiaoTongBack;

    private TextView tvGongjiao, tvDitie, tvHuoChe, tvJiChang;

    //添加标记
    protected void addPoiOverlay(PoiInfo poi, int position, View view, int type) {
        // Only non-negative positions go into poiMarkerList, so its indices match the result list:
        // with the list empty, the fourth result, added with position 3, becomes
        // poiMarkerList.get(3). The area marker uses -1 and stays out, but it still goes into
        // overlays so it is removed later.
        if (mBaiduMap != null) {
            Overlay overlay = mBaiduMap.addOverlay(buildPoiMarkerOptions(poi, position, view, type));
            //poiMarkerList 存储非酒店位置的标记
            if(position >= 0){
                Marker marker = (Marker)overlay;
                poiMarkerList.add(marker);
            }

            if (overlay != null) {
                overlays.add(overlay);
            }
        }
    }

    /**
     * Stores the POI's address, phone, list position and a type code in the marker's extra bundle,
     * which onMarkerClick and showMarkerInfo read back. Result markers use 110 and the area marker
     * 112; onMarkerClick acts on 110 and 3 only. Each icon is also appended to
     * BDMapUtils.BITMAP_LIST when that list exists. A null POI returns null.
     */
    public static final OverlayOptions buildPoiMarkerOptions(PoiInfo poi, int position, View view, int type) {
        if (poi == null) {
            return null;
        }
        String belowTitle = poi.name;
        LatLng location = poi.location;
        String addressDetail = poi.address;
        String phoneNumber = poi.phoneNum;
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
        List<BitmapDescriptor> descriptors = BDMapUtils.BITMAP_LIST;
        if(descriptors != null){
            descriptors.add(icon);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("OverlayType", type);
        bundle.putString("address",addressDetail);
        bundle.putString("phoneNum",phoneNumber);
        bundle.putInt("position", position);
        OverlayOptions overlayOptions = new MarkerOptions()
                .position(location).title(belowTitle).icon(icon)
                .extraInfo(bundle);
        return overlayOptions;
    }

    /**
     * Result markers in result order; emptied by removeOverlayList before each search, and indexed
     * together with poiList and dataList.
     */
    private List<Marker> poiMarkerList = new ArrayList<>();
    //搜索兴趣点 - 及自动缩放
    private void procPoiResult(PoiResult result) {

        // Runs for every successful search result; poiViewList must already exist from
        // initNodeList.
        for (View view : poiViewList) {
            mMapView.removeView(view);
        }

        if (searchMode == 3) {
            List<PoiInfo> poiInfoList = result.getAllPoi();
            initSelectDataList(poiInfoList);
            if (poiInfoList == null || poiInfoList.size() < 1) {
                return;
            }
            for (final PoiInfo poi : poiInfoList) {

                final String name = poi.name;
                final LatLng location = poi.location;
                View view = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_common_overlay, null);
                view.setTag("myoverlay");
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        routeStartLocation = hotelLocation;
                        anotherLocation = location;
                        hotelName = hotelDetails.getHotelName();
                        poiName = name;
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                addNamedOverlay(name, location, view);
            }
            setMapCenter(hotelLocation);
        } else { //添加兴趣点, 并缩放到其范围
            // An empty result stops the spinner and returns before any marker or hotel overlay is
            // added.
            List<PoiInfo> infos = result.getAllPoi();
            if (infos == null || infos.size() < 1) {
                tv_loading.setVisibility(View.GONE);
                tv_loading.setText("抱歉，暂未获取到该类信息");
                progress_bar.setVisibility(View.GONE);
                return;
            }

            // Swaps the loading state for the list, keeping the same bottom padding as
            // showIndicator: the tab bar height plus 210 dp.
            poiRecy.setVisibility(View.VISIBLE);
            rl_recy.setVisibility(View.VISIBLE);
            tv_loading.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);

            setMapviewZhanShi(placesJiaoTongBack.getHeight()
                    + MapUtils.dpToPx(this, 210.0F));

            // dataList is refilled with one unhighlighted entry per POI before the adapter is
            // created or updated, so rows and highlight flags have the same count.
            initSelectDataList(infos);
            poiRecy.smoothScrollToPosition(0);
            // The adapter is created once, from the first result, and updated in place afterwards;
            // its click listeners are attached only at creation and are kept for later searches.
            if(poiAdapter == null){
                poiAdapter = new PoiRecyAdapter(this, infos, dataList, popupLocation, hotelDetails, poiType);
                poiRecy.setAdapter(poiAdapter);
                poiRecy.smoothScrollToPosition(0);

                //item点击监听器
                poiAdapter.setOnItemClickListener(new MyPoiRecyOnItemClickListener());
                //点击导航图标的回调
                poiAdapter.setOnNavigateItemClickListener(new MyPoiNavigateClickListener());
            }else{
                poiAdapter.updateData(infos, dataList, poiType);
            }


            // Each marker gets index i, so marker, list row, poiList entry and dataList entry
            // share an index; every location also goes into points for the camera fit.
            List<LatLng> points = new ArrayList<LatLng>();
            for (int i = 0; i < infos.size(); i++) {

                PoiInfo poiInfo = infos.get(i);
                final String name = poiInfo.name;
                final LatLng location = poiInfo.location;
                View view = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_common_overlay, null);
                view.setTag("myoverlay");
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        routeStartLocation = hotelLocation;
                        anotherLocation = location;
                        hotelName = hotelDetails.getHotelName();
                        poiName = name;
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                points.add(poiInfo.location);
                //添加气泡
                addPoiOverlay(poiInfo, i, view, 110);
            }

            // Fits all result points into the map area left above the panels; see moveToFitPoints
            // for the height used.
            moveToFitPoints(points);

        }
        // Adds the hotel marker with the shared hotelOverlayView after every successful search
        // that reached this point.
        addLocationOverlay(hotelLocation, hotelOverlayView);
    }

    //切换被选中的Item项
    public void selectPoiItem(int position){
        // Clears every highlight, then sets the one at position; -1, passed by
        // clearSelectedMarker, only clears. poiAdapter is notified without a null check, so it
        // must exist whenever dataList has entries.
        List<SelectBean> dataList = this.dataList;
        if(dataList != null && dataList.size() > 0){
            for (int i = 0; i < this.dataList.size(); i++) {
                this.dataList.get(i).setHighlighted(false);
            }
            if(position >= 0){
                this.dataList.get(position).setHighlighted(true);
            }
            poiAdapter.notifyDataSetChanged();
        }
    }

    //商圈 - 传过来
    private HotelSearchChildDataInfo areaFilter;

    /**
     * Draws the area-search origin marker, starts all three route searches from it to the hotel,
     * and on first load picks the default route: up to 2000 m selects walking (routeOverlayType
     * 2), farther selects driving (0). For example, an area point 1500 m from the hotel opens on
     * walking, and one 3000 m away opens on driving.
     */
    private void goToMarkerLocation(boolean isFirstLoading) {
        if (null == areaFilter)
            return;
        FilterItemResult itemResult = (FilterItemResult) (areaFilter.getTag());
        HotelGeoInfo hotelGeoInfo = ((FilterItemResult) (areaFilter.getTag()))
                .getFilterGeo();

        if (null == itemResult || null == hotelGeoInfo)
            return;
        firstLocation = new LatLng(hotelGeoInfo.lat, hotelGeoInfo.lng);
        recentPoiName = itemResult.getFilterName();
        PoiInfo poi = new PoiInfo();
        poi.address = itemResult.getFilterName();
        poi.location = firstLocation;

        View itemAreaView = getLayoutInflater().inflate(R.layout.ih_new_hotel_detail_map_poi_overlay, null);
        TextView title = (TextView) itemAreaView.findViewById(R.id.hotel_detail_map_poi_txt);
        ImageView iv_icon = (ImageView) itemAreaView.findViewById(R.id.iv_icon);
        iv_icon.setImageResource(R.drawable.ih_naviga_start_point);
        title.setText(itemResult.getFilterName());
        title.setVisibility(View.VISIBLE);

        // Position -1 keeps this marker out of poiMarkerList, and type 112 means onMarkerClick
        // does nothing beyond the base handler.
        addPoiOverlay(poi, -1, itemAreaView, 112);
        // Straight-line distance in metres between the hotel and the area point.
        double distance = DistanceUtil.getDistance(hotelLocation,
                firstLocation);
        // All three searches start here so every route button gets its duration label. The result
        // callbacks read routeOverlayType when they run, so setting it just below still decides
        // which line is drawn.
        planNode(MSG_WALKING);
        planNode(MSG_DRIVING);
        planNode(MSG_TRANSIT);
        if (isFirstLoading) {
            if (distance <= 2000.0) {
                routeOverlayType = 2;
                rb_route_walking.setChecked(true);
                rb_route_driving.setChecked(false);

            } else {
                routeOverlayType = 0;
                rb_route_walking.setChecked(false);
                rb_route_driving.setChecked(true);

            }
        }
    }

    /**
     * Replaced by each successful search in the POI listener before procPoiResult runs.
     */
    List<PoiInfo> poiList = new ArrayList<>();

    /**
     * Builds origin and destination for the entry mode: area search starts from firstLocation,
     * my-location search from the device LatLng. The destination is hotelLocation, or the hotel
     * name in its city when that is null. With neither mode set, or no city name, nothing happens.
     * A cached line with steps is redrawn only if it is the selected type; otherwise a new search
     * goes out and returns through the route listener.
     */
    private void planNode(int routeType) {
        PlanNode firstPlanNode = null;
        PlanNode lastPlanNode = null;
        // Transit search needs this city: area search uses the hotel's city and my-location search
        // the device's city, and an empty value stops planning for every type.
        String hotelCity = null;
        if (isFromAreaSearch) {
            if (firstLocation == null)
                return;
            hotelCity = hotelDetails.getCityName();
            firstPlanNode = PlanNode.withLocation(firstLocation);
            if (hotelLocation != null) {
                lastPlanNode = PlanNode.withLocation(hotelLocation);
            } else {
                lastPlanNode = PlanNode.withCityNameAndPlaceName(
                        hotelDetails.getCityName(), hotelDetails.getHotelName());
            }
        } else if (isSearchByMyLocation) {
            firstPlanNode = PlanNode.withLocation(BDLocationManager.getInstance().getLatLng());
            hotelCity = CityUtils.getLocationCityName();
            if (hotelLocation != null) {
                lastPlanNode = PlanNode.withLocation(hotelLocation);
            } else {
                lastPlanNode = PlanNode.withCityNameAndPlaceName(
                        hotelDetails.getCityName(), hotelDetails.getHotelName());
            }
        }
        if (firstPlanNode == null || lastPlanNode == null
                || TextUtils.isEmpty(hotelCity))
            return;

        switch (routeType) {
            // A cached line means tapping the driving button again posts MSG_DRIVING at once
            // instead of searching again; a line with no steps triggers a fresh search.
            case MSG_DRIVING:
                if (drivingRouteLine != null
                        && drivingRouteLine.getAllStep() != null
                        && drivingRouteLine.getAllStep().size() > 0) {
                    if (routeOverlayType == 0) {
                        mRouteOverlayHandler.sendEmptyMessage(MSG_DRIVING);
                    }
                } else {
                    routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(firstPlanNode).to(lastPlanNode));
                }
                break;
            case MSG_TRANSIT:
                if (transitRouteLine != null
                        && transitRouteLine.getAllStep() != null
                        && transitRouteLine.getAllStep().size() > 0) {
                    if (routeOverlayType == 1) {
                        mRouteOverlayHandler.sendEmptyMessage(MSG_TRANSIT);
                    }
                } else {
                    routePlanSearch.transitSearch(new TransitRoutePlanOption()
                            .from(firstPlanNode).to(lastPlanNode).city(hotelCity));
                }
                break;
            case MSG_WALKING:
                if (walkingRouteLine != null
                        && walkingRouteLine.getAllStep() != null
                        && walkingRouteLine.getAllStep().size() > 0) {
                    if (routeOverlayType == 2) {
                        mRouteOverlayHandler.sendEmptyMessage(MSG_WALKING);
                    }
                } else {
                    routePlanSearch
                            .walkingSearch(new WalkingRoutePlanOption().from(
                                    firstPlanNode).to(lastPlanNode));
                }
                break;
        }
    }

    /**
     * First route line of each type's last successful search. Each is null until a result arrives
     * and is only ever replaced, so switching route buttons reuses it.
     */
    private DrivingRouteLine drivingRouteLine = null;
    private WalkingRouteLine walkingRouteLine = null;
    private TransitRouteLine transitRouteLine = null;

    /**
     * 搜索模式
     */
    private int searchMode = 0;

    /**
     * Set to 3, 4, 5, 7 or 2 by the tab handlers before a search starts.
     */
    private int poiType = 0; //当前兴趣点类别，传给列表适配器

    /**
     * Returns all five tab labels to normal weight and hides their indicator images; INVISIBLE
     * keeps their space in the tab bar.
     */
    private void resetHighLightTitle() {
        place_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        food_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        traffic_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        entertainment_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        hotel_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        traffic_img.setVisibility(View.INVISIBLE);
        hotel_img.setVisibility(View.INVISIBLE);
        entertainment_img.setVisibility(View.INVISIBLE);
        places_img.setVisibility(View.INVISIBLE);
        food_img.setVisibility(View.INVISIBLE);
    }

    /**
     * Bolds the tab whose POI label equals the given string. AIRPORTSTATION, and any label not
     * matched, such as DITIE, HUOCHE or JICHANG, lights the traffic tab, so the transport chips
     * keep it lit. SHOPPING lights the hotel_txt tab. The method ends by centring on the hotel.
     */
    private void highLightTitle(String Lable) {

        //重置图标显示
        resetHighLightTitle();

        if (Lable.equals(POI.PLACS.toString())) {
            place_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            places_img.setVisibility(View.VISIBLE);
        } else if (Lable.equals(POI.FOOD.toString())) {
            food_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            food_img.setVisibility(View.VISIBLE);
        } else if (Lable.equals(POI.AIRPORTSTATION.toString())) {
            traffic_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            traffic_img.setVisibility(View.VISIBLE);
        }else if(Lable.equals(POI.ENTERTAINMENT.toString())){
            entertainment_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            entertainment_img.setVisibility(View.VISIBLE);
        }
        else if(Lable.equals(POI.SHOPPING.toString())){
            hotel_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            hotel_img.setVisibility(View.VISIBLE);
        }
        else {
            traffic_txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            traffic_img.setVisibility(View.VISIBLE);

        }
        setMapCenter(hotelLocation);
    }

    /**
     * Clears the previous markers, then asks for up to 10 POIs matching the keyword within 5000 m
     * of the hotel. The result arrives in the listener set in initNodeList. Without a hotel
     * location nothing is sent, and the loading state from showIndicator stays.
     */
    private void searchPOI(String type) {
        if (hotelLocation != null) {
            removeOverlayList(); //清除上一次的点和气泡信息
            poiSearch.searchNearby(new PoiNearbySearchOption().keyword(type)
                    .location(hotelLocation).radius(5000).pageCapacity(10));
        }
    }

    /**
     * 设置地图的展示高度
     *
     * @param bottomlayoutHeight
     */
    public void setMapviewZhanShi(final int bottomlayoutHeight) {
        // Top padding is the route group's current height and bottom padding the caller's panel
        // height in pixels; for example, the tab bar height plus 210 dp while a list is open.
        mBaiduMap.setPadding(0, rg_route.getHeight(), 0, bottomlayoutHeight);
    }

    /**
     * Copies the current map status and replaces only the target and a zoom of 16, then animates
     * to it.
     */
    private void moveMapCenterToLocation(LatLng latLng) {
        if (null != mBaiduMap){
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(mBaiduMap.getMapStatus())
                    .target(latLng).zoom(16.0F).build());
            mBaiduMap.animateMapStatus(u);
        }
    }

    /**
     * Same reset as setJiaoTongClear: all chip flags false and every chip black on the unselected
     * background; reached through posOnClickLayoutDitieBus when a selected chip is tapped again.
     */
    public void onClickOthersClear() {
        isSubway = false;
        isTrain = false;
        isAirPort = false;
        isJiChang = false;

        tvGongjiao.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvGongjiao.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.ih_hotel_map_trans_child_unselect));
        tvDitie.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvDitie.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.ih_hotel_map_trans_child_unselect));
        tvHuoChe.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvHuoChe.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.ih_hotel_map_trans_child_unselect));
        tvJiChang.setTextColor(getResources().getColor(R.color.ih_common_black));
        tvJiChang.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.ih_hotel_map_trans_child_unselect));
    }

    /**
     * Chooses the starting view once the map has loaded. In my-location mode, the distance from
     * the cached device position picks walking at 2000 m or less and driving otherwise, for
     * example 800 m gives walking and 5000 m driving. routeOverlayType is set before planNode, so
     * a cached line of that type is drawn at once. With no entry flag, nothing changes here.
     */
    public void applyMapLoadState() {
        if (isFromSheShiJiaoTong) {
            selectTransport();
        } else if (isFromAreaSearch) {
            goToMarkerLocation(true);
        } else if (isSearchByMyLocation) {
            LatLng result = new LatLng(BDLocationManager.getInstance().getCachedLatitude(),
                    BDLocationManager.getInstance().getCachedLongitude());
            if (DistanceUtil.getDistance(hotelLocation, result) <= 2000.0) {
                routeOverlayType = 2;
                planNode(MSG_WALKING);
                planNode(MSG_DRIVING);
                planNode(MSG_TRANSIT);
                rb_route_walking.setChecked(true);
                rb_route_driving.setChecked(false);
            } else {
                routeOverlayType = 0;
                planNode(MSG_WALKING);
                planNode(MSG_DRIVING);
                planNode(MSG_TRANSIT);
                rb_route_walking.setChecked(false);
                rb_route_driving.setChecked(true);
            }
        }
    }

    /**
     * Intent values: with from_hotelorder true and actiontype_hotelorder 1, onCreate posts
     * MYLOCATION, which opens the PLACS category once.
     */
    private boolean fromHotelOrder;
    private int actionType;
    /**
     * onCreate looks up views right after super.onCreate, so this layout must be in place by then;
     * it also records the hotelMapPage show event.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.ih_activity_new_hotel_details_map);

        HotelProjecMarktTools.recordShowEvent(this, "hotelMapPage");
    }


    /**
     * Shows a title-only window at the location, offset -40 dp on y, and centres the map there; an
     * empty title shows nothing.
     */
    @Override
    public void showNamedInfoWindow(String belowTitle, LatLng location) {
        if(TextUtils.isEmpty(belowTitle)) {
            return;
        }
        View hotelListMapDetail = getLayoutInflater().inflate(R.layout.ih_new_hotel_list_map_destination, null);
        TextView title = (TextView) hotelListMapDetail.findViewById(R.id.hotel_list_map_hotel_name);
        if(title != null){
            title.setText(belowTitle);
            InfoWindow infowindow = new InfoWindow(hotelListMapDetail, location, MapUtils.dpToPx(this, -40.0F));
            mBaiduMap.showInfoWindow(infowindow);
            setMapCenter(location);
        }
    }

    /**
     * Must run before any search, view removal or route planning: it creates poiViewList,
     * contentlist and both search objects, and registers the route and POI listeners.
     */
    private void initNodeList() {
        poiViewList = new ArrayList<>();
        contentlist = new ArrayList<>();

        poiSearch = PoiSearch.newInstance();

        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);

        poiSearch.setOnGetPoiSearchResultListener(new RequestPoiListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A non-null NO_ERROR result counts as success; an exception while drawing it is
                // logged and does not reach the caller.
                if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    try {
                        poiList = poiResult.getAllPoi();
                        // The old selection belongs to markers removed before this search, so it
                        // is dropped; otherwise the next selectMarker would restyle a marker from
                        // the previous results.
                        selectedMarker = null;
                        procPoiResult(poiResult);
                    } catch (Exception e) {
                        LogWriter.logException("RequestPOIListener", "", (Throwable) e);
                    }
                    return;
                }
                if (contentlist != null) {
                    contentlist.clear();
                }

                // A network error stops the spinner and shows the network message without a toast.
                if(poiResult != null && poiResult.error == SearchResult.ERRORNO.NETWORK_ERROR){
                    progress_bar.setVisibility(View.GONE);
                    tv_loading.setText("抱歉，当前网络异常");
                    return;
                }
                // Any other failure, including a null result, shows a toast and the no-data
                // message.
                ToastUtil.showText(NewHotelDetailsMapActivity.this,
                        getString(R.string.ih_hotel_map_nonearby));
                progress_bar.setVisibility(View.GONE);
                tv_loading.setText("抱歉，暂未获取到该类信息");
            }
        });
    }

    /**
     * Reads the entry flags; it runs after hotelDetails is parsed so hotelId can fall back to the
     * details' id.
     */
    private void initIntentData() {
        isFromWhere = getIntent().getIntExtra("isFromWhere", 0);
        isSearchByMyLocation = getIntent().getBooleanExtra(
                "isSearchByMyLocation", false);

        isFromSheShiJiaoTong = getIntent().getBooleanExtra("isFromSheShiJiaoTong", false);
        hotelId = getIntent().getStringExtra("hotelId");
        if(TextUtils.isEmpty(hotelId) && hotelDetails != null && !TextUtils.isEmpty(hotelDetails.getHotelId())){
            hotelId = hotelDetails.getHotelId();
        }

        areaFilter = (HotelSearchChildDataInfo) getIntent().getSerializableExtra("hotelfilterinfo_area");

        // Area mode needs a filter whose tag has type id 6, 812 or 99; the tag is cast to
        // FilterItemResult for each comparison.
        isFromAreaSearch = areaFilter != null &&
            (((FilterItemResult) areaFilter.getTag()).getTypeId() == 6 ||
        ((FilterItemResult) areaFilter.getTag()).getTypeId() == 812|| ((FilterItemResult) areaFilter.getTag()).getTypeId() == 99);

        fromHotelOrder = getIntent().getBooleanExtra("from_hotelorder", false);
        actionType = getIntent().getIntExtra("actiontype_hotelorder", 0);
    }

    /**
     * Computes hotelLocation, adds the hotel marker, centres on it and zooms to 16. Any exception
     * is logged and swallowed, so onCreate goes on without the marker.
     */
    private void initHotelOverlay() {
        try {
            //获得酒店经纬度
            if (hotelDetails != null) {
                hotelLocation = new LatLng(hotelDetails.getBaiduLatitude(),
                        hotelDetails.getBaiduLongitude());
            }
            getString(R.string.ih_hotel_map_mylocation);
            hotelDetails.getHotelName();
            hotelOverlayView = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_hotel_overlay, null);

            /**展示酒店及相关元素**/
            addLocationOverlay(hotelLocation, hotelOverlayView);
            setMapCenter(hotelLocation);
            setZoom(16.0F);
        } catch (Exception e) {
            LogWriter.logException("NewHotelDetailsMapActivity", "", (Throwable) e);
        }
    }

    /**
     * requestWindowFeature must run before any content is set, so it comes before super.onCreate;
     * the NBS calls bracket the method for tracing on every return path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(NewHotelDetailsMapActivity.class.getName());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this);

        TextView textView = (TextView) findViewById(R.id.common_head_title);
        textView.setText("酒店位置");

        // Created before the early returns below, so onDestroy can always destroy both search
        // objects.
        initNodeList();
        Serializable object = null;

        // A ClassCastException while reading the extra, or a missing extra, closes the page at
        // once.
        try {
            object = getIntent().getSerializableExtra(
                    "m_hotelDetailsInfoWithoutRoomGroup");
        } catch (ClassCastException e1) {
            back();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        if(object == null) {
            back();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        Serializable hotelDetailsInfo = object;
        // The extra may be the details object or its JSON string. Any other type leaves
        // hotelDetails null, and onCreate stops without binding views or closing the page.
        if (hotelDetailsInfo instanceof HotelDetailsResponse) {
            hotelDetails = (HotelDetailsResponse) hotelDetailsInfo;
        } else if (hotelDetailsInfo instanceof String) {
            hotelDetails = JSON.parseObject((String) hotelDetailsInfo,
                    HotelDetailsResponse.class);
        }

        if (null == hotelDetails) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // When both Baidu coordinates are 0 but Latitude and Longitude are both non-zero, those
        // are copied through setLatbd09 and setLngbd09 into a CoordinatesInfo set on the details,
        // before initHotelOverlay reads the Baidu coordinates.
        if(hotelDetails.getBaiduLatitude() == 0 && hotelDetails.getBaiduLongitude() == 0) {
            if(hotelDetails.Latitude != 0 && hotelDetails.Longitude != 0) {
                CoordinatesInfo info1 = new CoordinatesInfo();
                info1.setLatbd09(hotelDetails.Latitude);
                info1.setLngbd09(hotelDetails.Longitude);
                hotelDetails.setHotelLocationInfo(info1);
            }
        }

        // Order matters: initIntentData uses hotelDetails for the hotelId fallback,
        // initHotelOverlay sets the hotelLocation used by later steps, and findViews must precede
        // setNewListener and the popup and visibility helpers.
        initIntentData();
        initHotelOverlay();
        //预加载
        preLoadBitmap();

        findViews();
        setNewListener();

        showHotelDetailInfoLayout();

        setJiuDianLocationHintVisibility();

        // Only a page opened from an order with actionType 1 opens the PLACS category
        // automatically; the message is handled after onCreate returns, once views are bound.
        if(fromHotelOrder){
            mHandler = new Handler(this);
            if(actionType == 1){
                mHandler.sendEmptyMessage(MYLOCATION);
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Sends every tab, chip, route button and header action to onClick, and installs the
     * map-loaded callback, so initial routing waits until the map has loaded.
     */
    public void setNewListener() {

        findViewById(R.id.common_head_back).setOnClickListener(this);
        findViewById(R.id.common_head_call).setOnClickListener(this);

        traffic_ll.setOnClickListener(this);
        place_ll.setOnClickListener(this);
        food_ll.setOnClickListener(this);
        hotel_ll.setOnClickListener(this);
        entertainment_ll.setOnClickListener(this);
        head_hotel_details_map_navigation.setOnClickListener(this);
        hotel_detail_map_mylocation.setOnClickListener(this);

        rb_route_walking.setOnClickListener(this);
        rb_route_driving.setOnClickListener(this);
        rb_route_ditie.setOnClickListener(this);

        tvGongjiao.setOnClickListener(this);
        tvDitie.setOnClickListener(this);
        tvHuoChe.setOnClickListener(this);
        tvJiChang.setOnClickListener(this);


        mBaiduMap.setOnMapLoadedCallback(new MyMapLoadCallback());
        btnClose.setOnClickListener(this);

        hotel_detail_map_jiucuo.setOnClickListener(this);
    }

    @Override
    protected void onResume(){
        NBSAppInstrumentation.activityResumeBeginIns(NewHotelDetailsMapActivity.class.getName());
        super.onResume();
        HotelProjecMarktTools.recordShowEvent(this, "hotelPositionPage");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    //设置关闭按钮和展开按钮的显示与否
    private void setCloseVisiable(boolean isVisible){
        // The close and expand buttons are shown together while a tab is open and hidden together
        // when it closes.
        if(isVisible){
            btnClose.setVisibility(View.VISIBLE);
            titleJiaoTongBntZhanKai.setVisibility(View.VISIBLE);
        }else{
            btnClose.setVisibility(View.GONE);
            titleJiaoTongBntZhanKai.setVisibility(View.GONE);
        }
    }

    /**
     * Central dispatcher by view id; locked windows and null views are ignored. Category tabs
     * toggle: the first tap sets poiType, shows the loader, clears all tab flags, lights the tab
     * and searches, and the second tap closes it and restores the entry view. Route buttons set
     * routeOverlayType (0 driving, 1 transit, 2 walking) before planNode, so a cached or arriving
     * line of that type is drawn.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        if (isWindowLocked() || v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();

        if (id == R.id.common_head_back) {
            finish();
        } else if (id == R.id.common_head_call) {
            // The customer-service call is skipped in debug mode, and a failed call is only
            // logged.
            if (!IConfig.isDebugMode()) {
                try {
                    HotelUtils.callPhone((Context) this,
                            this.getString(R.string.ih_hotel_customer_service_telephone_cal));

                } catch (Exception e) {
                    LogWriter.logException("NewHotelDetailsMapActivity", "", (Throwable) e);
                }
            }
        } else if (id == R.id.mapviews_btn_close) { //关闭按钮
            closeAllTabs();
        } else if (id == R.id.ll_hotel_detail_map_place) { //地点按钮

            // A second tap on the open tab closes the list, and closeTagLayout restores the entry
            // view through resetMapStatus.
            if (isPlaces) {
                closeTagLayout();
                isPlaces = false;
                setCloseVisiable(false);
            } else {
                // resetTabState runs after showIndicator and before the new flag is set, so only
                // this tab ends up open; for example, opening food after places clears isPlaces
                // first.
                poiType = 3;
                showIndicator();
                resetTabState();
                showDividerLayout();
                highLightTitle(POI.PLACS.toString());
                searchPOI(POI.PLACS.toString());
                setMapCenter(hotelLocation);
                reBaseMap();

                HotelProjecMarktTools.recordClickEvent(this, "hotelPositionPage", "scenery");
                isPlaces = true;
                setCloseVisiable(true);
            }

        } else if (id == R.id.ll_hotel_detail_map_food) {
            if (isFood) {
                closeTagLayout();
                isFood = false;
                setCloseVisiable(false);
            } else {
                poiType = 4;
                showIndicator();
                resetTabState();
                showDividerLayout();
                highLightTitle(POI.FOOD.toString());
                searchPOI(POI.FOOD.toString());
                setMapCenter(hotelLocation);
                reBaseMap();

                HotelProjecMarktTools.recordClickEvent(this, "hotelPositionPage", "food");
                isFood = true;

                setCloseVisiable(true);
            }

        } else if (id == R.id.ll_hotel_detail_map_traffic) {
            // The traffic tab delegates its toggling to selectTransport, which tracks isStation
            // instead of a per-tab flag here.
            selectTransport();

            HotelProjecMarktTools.recordClickEvent(this, "hotelPositionPage", "station");

        } else if (id == R.id.ll_hotel_detail_map_entertainment) {
            if(isEntertainment){
                closeTagLayout();
                isEntertainment = false;
                setCloseVisiable(false);
            }
            else{
                poiType = 5;
                showIndicator();
                resetTabState();
                showDividerLayout();
                highLightTitle(POI.ENTERTAINMENT.toString());
                searchPOI(POI.ENTERTAINMENT.toString());
                setMapCenter(hotelLocation);
                reBaseMap();
                HotelProjecMarktTools.recordClickEvent(this, "hotelPositionPage", "entertainment");
                isEntertainment = true;
                setCloseVisiable(true);
            }

        } else if (id == R.id.ll_hotel_detail_map_hotel) {
            if(isShopping){
                closeTagLayout();
                isShopping = false;
                setCloseVisiable(false);
            }
            else{
                poiType = 7;
                showIndicator();
                resetTabState();
                showDividerLayout();
                highLightTitle(POI.SHOPPING.toString());
                searchPOI(POI.SHOPPING.toString());
                setMapCenter(hotelLocation);
                reBaseMap();
                HotelProjecMarktTools.recordClickEvent(this, "hotelPositionPage", "shopping");
                isShopping = true;
                setCloseVisiable(true);
            }

        } else if (id == R.id.hotel_detail_map_gongjiao) { // 公交
            // Tapping the selected chip closes the list but keeps the chip bar; tapping another
            // chip switches chips, and the bottom padding counts both bars plus 210 dp.
            if (isSubway) {
                posOnClickLayoutDitieBus();
                setCloseVisiable(false);
            } else {
                showIndicator();
                setJiaoTongSelectGongJiao();
                highLightTitle(POI.AIRPORTSTATION.toString());
                setMapviewZhanShi(placesJiaoTongBack.getHeight() + mPlacesJiaoTongBack.getHeight()
                        + MapUtils.dpToPx(this, 210.0F));
                searchPOI(POI.AIRPORTSTATION.toString());
                setMapCenter(hotelLocation);
                reBaseMap();
                setCloseVisiable(true);
            }

        } else if (id == R.id.hotel_detail_map_ditie) { // 地铁
            if (isTrain) {
                posOnClickLayoutDitieBus();
                setCloseVisiable(false);
            } else {
                showIndicator();
                setJiaoTongSelectDiTie();
                highLightTitle(POI.DITIE.toString());
                setMapviewZhanShi(placesJiaoTongBack.getHeight() + mPlacesJiaoTongBack.getHeight()
                        + MapUtils.dpToPx(this, 210.0F));
                searchPOI(POI.DITIE.toString());
                setMapCenter(hotelLocation);
                reBaseMap();
                setCloseVisiable(true);
            }

        } else if (id == R.id.hotel_detail_map_huoche) { // 火车
            if (isAirPort) {
                posOnClickLayoutDitieBus();
                setCloseVisiable(false);
            } else {
                showIndicator();
                setJiaoTongSelectHuoChe();
                highLightTitle(POI.HUOCHE.toString());
                setMapviewZhanShi(placesJiaoTongBack.getHeight() + mPlacesJiaoTongBack.getHeight()
                        + MapUtils.dpToPx(this, 210.0F));
                searchPOI(POI.HUOCHE.toString());
                setMapCenter(hotelLocation);
                reBaseMap();
                setCloseVisiable(true);
            }

        } else if (id == R.id.hotel_detail_map_jichang) { // 机场
            if (isJiChang) {
                posOnClickLayoutDitieBus();
                setCloseVisiable(false);
            } else {
                showIndicator();
                setJiaoTongSelectJiChang();
                highLightTitle(POI.JICHANG.toString());
                setMapviewZhanShi(placesJiaoTongBack.getHeight() + mPlacesJiaoTongBack.getHeight()
                        + MapUtils.dpToPx(this, 210.0F));
                searchPOI(POI.JICHANG.toString());
                setMapCenter(hotelLocation);
                reBaseMap();
                setCloseVisiable(true);
            }

        } else if (id == R.id.hotel_detail_map_navigation) {
            onNavigationClick(v);

        } else if (id == R.id.hotel_detail_map_mylocationn) {
            // Without fine location permission, a request with code 0 goes out and the click ends;
            // onPermissionsGranted then shows the location window.
            if (!ElongPermissions.hasPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                ElongPermissions.requestPermissions2(this, "请求获取地址权限", 0, "android.permission.ACCESS_FINE_LOCATION");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            HotelProjecMarktTools.recordClickEvent(this, "hotelPositionPage", "mylocation");
            showMyLocationInfo();

        } else if (id == R.id.rb_route_driving) {
            // routeOverlayType must be set before planNode, because both the cached-line check and
            // the result callback compare against it.
            routeOverlayType = 0;

            planNode(MSG_DRIVING);

            HotelProjecMarktTools.recordClickEvent(this, "hotelMapPage", "choosedrive");
        } else if (id == R.id.rb_route_walking) {
            routeOverlayType = 2;

            planNode(MSG_WALKING);

            HotelProjecMarktTools.recordClickEvent(this, "hotelMapPage", "choosewalk");

        } else if (id == R.id.rb_route_subway) {
            routeOverlayType = 1;

            planNode(MSG_TRANSIT);

            HotelProjecMarktTools.recordClickEvent(this, "hotelMapPage", "choosebus");
        } else if (id == R.id.hotel_details_map_to_yuding_1) {
            HotelProjecMarktTools.recordClickEvent(this, "hotelPositionPage", "quyuding");
            setResult(21);
            back();
        } else if (id == R.id.hotel_details_map_to_check_route) {
            onNavigationClick(v);
        } else if (id == R.id.hotel_detail_map_jiucuo) {
            // Opens the correction page through the URL router, passing the hotel id and the route
            // path in the extras.
            Bundle mapArgs = new Bundle();
            mapArgs.putString("hotelId", hotelId);
            mapArgs.putString("route", RouteConfig.FlutterHotelCorrectMistake.getRoutePath());
            URLBridge.createInnerRouter("flutter", "page").withExtras(mapArgs).start(this);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Area-search pages pass the area point and its name as a second location; other pages pass
     * only the hotel position and name.
     */
    private void onNavigationClick(View v) {
        if(isFromAreaSearch){
            HotelNavigationUtils.showNavigationPopupWithOrigin(this, v,
                    hotelLocation, hotelDetails.getHotelName(), firstLocation,
                    recentPoiName);
        }else{
            HotelNavigationUtils.showNavigationPopup(this, v, hotelLocation,
                    hotelDetails.getHotelName());
        }
        HotelProjecMarktTools.recordClickEvent(this, "hotelPositionPage", "navigation");
    }

    /**
     * Closes a category list: hides the list, restores bar-only bottom padding and un-bolds the
     * tabs, then resetMapStatus clears the markers and restores the hotel popup and entry view.
     */
    private void closeTagLayout(){
        poiRecy.setVisibility(View.GONE);
        rl_recy.setVisibility(View.GONE);
        setMapviewZhanShi(placesJiaoTongBack.getHeight());
        resetHighLightTitle();
        resetMapStatus();
    }

    /**
     * The close button also clears every tab and chip flag and hides the chip bar, so the next tap
     * on any tab opens it fresh.
     */
    private void closeAllTabs() {
        setCloseVisiable(false);
        poiRecy.setVisibility(View.GONE);
        rl_recy.setVisibility(View.GONE);
        setMapviewZhanShi(placesJiaoTongBack.getHeight());
        resetTabState();
        resetHighLightTitle();
        showDividerLayout();
        resetMapStatus();
    }

    /**
     * Clears every tab flag, including isStation, and all chip flags with their styling.
     */
    private void resetTabState() {
        setJiaoTongClear();
        isShopping = false;
        isEntertainment = false;
        isFood = false;
        isPlaces = false;
        isStation = false;
    }

    /**
     * Closes the list for a chip that was tapped again; the bottom padding still includes
     * mPlacesJiaoTongBack because the chip bar stays open.
     */
    private void posOnClickLayoutDitieBus(){
        poiRecy.setVisibility(View.GONE);
        rl_recy.setVisibility(View.GONE);
        setMapviewZhanShi(placesJiaoTongBack.getHeight() + mPlacesJiaoTongBack.getHeight());
        onClickOthersClear();
        resetHighLightTitle();
        resetMapStatus();
        setCloseVisiable(false);
    }

    //显示酒店分隔线，隐藏交通子标签栏
    private void showDividerLayout() {
        hotel_detail_line1.setVisibility(View.VISIBLE);
        hotel_detail_line2.setVisibility(View.VISIBLE);
        hotel_detail_line3.setVisibility(View.GONE);
        mPlacesJiaoTongBack.setVisibility(View.GONE);
    }

    //显示交通子标签栏并清除地图上的标记
    private void showTransportLayout() {
        hotel_detail_line1.setVisibility(View.VISIBLE);
        hotel_detail_line2.setVisibility(View.VISIBLE);
        hotel_detail_line3.setVisibility(View.VISIBLE);
        mPlacesJiaoTongBack.setVisibility(View.VISIBLE);
        // Removes every recorded overlay so transport results start on a map without earlier POI
        // markers; the overlays list keeps its entries.
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
    }

    /**
     * Toggles the transport tab on isStation. Closing hides the list and chip bar and restores the
     * entry view. Opening shows the chip bar and loader, clears all flags and then selects the
     * tvGongjiao chip, and searches AIRPORTSTATION.
     */
    private void selectTransport() {
        if (isStation) {
            poiRecy.setVisibility(View.GONE);
            rl_recy.setVisibility(View.GONE);
            showDividerLayout();
            resetHighLightTitle();
            setMapviewZhanShi(placesJiaoTongBack.getHeight());
            resetMapStatus();
            isStation = false;
            setCloseVisiable(false);
        } else {
            // resetTabState below also clears isStation, which is why it is set to true only at
            // the end of this branch.
            poiType = 2;
            showTransportLayout();
            showIndicator();
            resetTabState();
            highLightTitle(POI.AIRPORTSTATION.toString());
            setJiaoTongSelectGongJiao();
            setMapviewZhanShi(placesJiaoTongBack.getHeight() + mPlacesJiaoTongBack.getHeight()
                    + MapUtils.dpToPx(this, 210.0F));
            searchPOI(POI.AIRPORTSTATION.toString());
            setMapCenter(hotelLocation);
            reBaseMap();
            isStation = true;
            setCloseVisiable(true);
        }
    }

    /**
     * Each constant's toString is both the nearby-search keyword and the string highLightTitle
     * matches, so changing a value changes the search and the tab that lights.
     */
    enum POI {
        PLACS("景点"), FOOD("美食"), AIRPORTSTATION("公交站"), ENTERTAINMENT("娱乐"), SHOPPING("购物"), DITIE("地铁"), HUOCHE("火车站"), JICHANG("机场");
        private String string;

        POI(String value) {
            this.string = value;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    @Override
    public void onValueSelected(int requestCode, Object... args) {
    }

    /**
     * Queued route draws and any MYLOCATION message are removed so none of them run after
     * destruction; both search objects are released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Popups still showing are dismissed with the page.
        if (detailPopupWindow != null && detailPopupWindow.isShowing()){
            detailPopupWindow.dismiss();
        }
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        if (HotelNavigationUtils.popupWindow != null && HotelNavigationUtils.popupWindow.isShowing()) {
            // Dismisses a showing navigation popup and drops the reference.
            HotelNavigationUtils.popupWindow.dismiss();
            HotelNavigationUtils.popupWindow = null;
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        if (mRouteOverlayHandler != null) {
            mRouteOverlayHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    //处理百度地图标记的点击事件
    @Override
    public boolean onMarkerClick(Marker marker) {
        // The base handler runs first. A type 110 marker scrolls the list to its stored position,
        // selects the marker and row, and opens its info window; type 3 clears the selection, and
        // other types get nothing more.
        super.onMarkerClick(marker);

        Bundle bundle = marker.getExtraInfo();
        if(bundle != null) {
            int resultTab = bundle.getInt("OverlayType");
            if(resultTab == 110){//如果点击的是poi点
                // Bundle.getInt returns 0 when the key is missing, which would select the first
                // row.
                int position = bundle.getInt("position");
                poiRecy.smoothScrollToPosition(position);

                //标记点选中
                selectMarker(marker);
                //poiItem选中
                selectPoiItem(position);
                showMarkerInfo(marker, marker.getPosition());
            }
            else if(resultTab == 3){//如果点击的是酒店位置
                clearSelectedMarker();
            }
        }
        return false;
    }

    /**
     * Scrolls the list to the top, gives the selected marker its normal icon and clears every row
     * highlight.
     */
    private void clearSelectedMarker() {
        poiRecy.smoothScrollToPosition(0);
        setSubMarkerSelectedStatu(selectedMarker, false);
        selectedMarker = null;
        selectPoiItem(-1);
    }

    /**
     * The title comes from the marker title and the detail from the bundle's address; an empty or
     * missing address leaves the layout's own detail text.
     */
    public void showMarkerInfo(Marker marker, LatLng markerLocation) {

        if (marker == null)
            return;

        HotelProjecMarktTools.recordClickEvent(this, "hotelPositionPage", "tagdetail");
        View hotelListMapDetail = getLayoutInflater().inflate(R.layout.ih_hotel_list_map_destination, null);
        TextView title = (TextView) hotelListMapDetail.findViewById(R.id.hotel_list_map_hotel_name);
        TextView detail = (TextView) hotelListMapDetail.findViewById(R.id.hotel_list_map_hotel_details);

        String addressDetail = "";
        Bundle bundle = marker.getExtraInfo();
        if(bundle != null){
            addressDetail = bundle.getString("address");
        }

        String belowTitle = marker.getTitle();
        title.setText(belowTitle);
        if(!HotelUtils.isEmpty((Object) addressDetail)){
            detail.setText(addressDetail);
        }

        InfoWindow infowindow = new InfoWindow(hotelListMapDetail, markerLocation, MapUtils.dpToPx(this, -40.0F));
        mBaiduMap.showInfoWindow(infowindow);
        setMapCenter(markerLocation);
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
    }

    /**
     * Same window as showMarkerInfo, built from a PoiInfo instead of a marker, with a null address
     * treated as empty.
     */
    public void showPoiInfo(PoiInfo poi) {
        if(poi == null)return;
        HotelProjecMarktTools.recordClickEvent(this, "hotelPositionPage", "tagdetail");
        View hotelListMapDetail = getLayoutInflater().inflate(R.layout.ih_hotel_list_map_destination, null);
        TextView title = (TextView) hotelListMapDetail.findViewById(R.id.hotel_list_map_hotel_name);
        TextView detail = (TextView) hotelListMapDetail.findViewById(R.id.hotel_list_map_hotel_details);

        String addressDetail = poi.address;
        if(addressDetail == null){
            addressDetail = "";
        }

        String belowTitle = poi.name;
        title.setText(belowTitle);
        if(!HotelUtils.isEmpty((Object) addressDetail)){
            detail.setText(addressDetail);
        }

        InfoWindow infowindow = new InfoWindow(hotelListMapDetail, poi.location, MapUtils.dpToPx(this, -40.0F));
        mBaiduMap.showInfoWindow(infowindow);
        setMapCenter(poi.location);
    }

    @Override
    public void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(NewHotelDetailsMapActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart(){
        NBSAppInstrumentation.activityRestartBeginIns(NewHotelDetailsMapActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(NewHotelDetailsMapActivity.class.getName());
        super.onStop();
    }

    /**
     * Setup that needs the map waits for this callback: padding for the tab bar alone, the
     * location dot, then the entry view from applyMapLoadState.
     */
    private class MyMapLoadCallback implements BaiduMap.OnMapLoadedCallback {

        @Override
        public void onMapLoaded(){
            setMapviewZhanShi(placesJiaoTongBack.getHeight());
            initMyLocation();
            applyMapLoadState();
        }
    }

    /**
     * Used when a tab closes: removes POI overlays, re-shows the hotel popup, then showInformation
     * restores the entry view.
     */
    private void resetMapStatus() {
        removeOverlayList();
        showHotelInfoWindow();
        showInformation();
    }

    /**
     * On success it caches the first line and labels the driving button with the duration divided
     * by 60 and truncated; for example, 1530 gives 25. If driving is selected, the draw is posted
     * after 250 ms. A null or failed result with driving selected calls reBaseMap instead.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        if (drivingRouteResult != null) {
            SearchResult.ERRORNO error = drivingRouteResult.error;
            if (error == SearchResult.ERRORNO.NO_ERROR) {
                if (error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    return;
                }
                if (error == SearchResult.ERRORNO.NO_ERROR) {
                    drivingRouteLine = drivingRouteResult.getRouteLines().get(0);
                    int time = drivingRouteResult.getRouteLines().get(0).getDuration() / 60;
                    rb_route_driving.setText(time + "分钟");
                    if (routeOverlayType == 0) {
                        mRouteOverlayHandler.sendEmptyMessageDelayed(MSG_DRIVING, 250L);
                    }
                }
                return;
            }
        }
        if (routeOverlayType == 0) {
            reBaseMap();
        }
    }

    /**
     * Same flow for walking: the first line is cached, the walking button is labelled, and the
     * draw is posted only when routeOverlayType is 2; failure with walking selected calls
     * reBaseMap.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        if (walkingRouteResult != null) {
            SearchResult.ERRORNO error = walkingRouteResult.error;
            if (error == SearchResult.ERRORNO.NO_ERROR) {
                if (error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    return;
                }
                if (error == SearchResult.ERRORNO.NO_ERROR) {
                    walkingRouteLine = walkingRouteResult.getRouteLines().get(0);
                    int time = walkingRouteResult.getRouteLines().get(0).getDuration() / 60;
                    rb_route_walking.setText(time + "分钟");
                    if (routeOverlayType == 2) {
                        mRouteOverlayHandler.sendEmptyMessageDelayed(MSG_WALKING, 250L);
                    }
                }
                return;
            }
        }
        if (routeOverlayType == 2) {
            reBaseMap();
        }
    }

    /**
     * Same flow for transit, with the subway button labelled and the draw posted only when
     * routeOverlayType is 1.
     */
    @Override
    public void onGetTransitRouteResult(
            TransitRouteResult transitRouteResult) {
        if (transitRouteResult != null) {
            SearchResult.ERRORNO error = transitRouteResult.error;
            if (error == SearchResult.ERRORNO.NO_ERROR) {
                if (error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    return;
                }
                if (error == SearchResult.ERRORNO.NO_ERROR) {
                    transitRouteLine = transitRouteResult.getRouteLines().get(0);
                    int time = transitRouteResult.getRouteLines().get(0).getDuration() / 60;
                    rb_route_ditie.setText(time + "分钟");
                    if (routeOverlayType == 1) {
                        mRouteOverlayHandler.sendEmptyMessageDelayed(MSG_TRANSIT, 250L);
                    }
                }
                return;
            }
        }
        if (routeOverlayType == 1) {
            reBaseMap();
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    // 当前路线方式：0 驾车，1 公交，2 步行
    private int routeOverlayType = 0;

    /**
     * Message codes for mRouteOverlayHandler, also used as planNode route types: 1 driving, 2
     * walking, 3 transit. This differs from routeOverlayType, where 1 is transit and 2 walking.
     */
    private static final int MSG_WALKING = 2;
    private static final int MSG_TRANSIT = 3;
    private static final int MSG_DRIVING = 1;

    /**
     * Created with the activity and bound to the thread's looper at that point; the route
     * callbacks post here with a 250 ms delay before a line is drawn.
     */
    private Handler mRouteOverlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DRIVING:
                    showDrivingRoute();
                    break;
                case MSG_WALKING:
                    showWalkingRoute();
                    break;
                case MSG_TRANSIT:
                    showTransitRoute();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Removes every recorded overlay from the map and empties poiMarkerList; nothing happens while
     * hotelLocation is null.
     */
    private void removeOverlayList() {
        if (hotelLocation != null) {
            for (Overlay overlay : overlays) {
                overlay.remove();
            }
            poiMarkerList.clear();
        }
    }



    /**
     * Draws the cached line through the base showRouteLine, shows the route group with driving
     * checked, then fits the steps plus origin and hotel in area or my-location mode; other modes
     * keep the current camera.
     */
    private void showDrivingRoute() {
        showRouteLine(drivingRouteLine);


        rg_route.setVisibility(View.VISIBLE);
        rb_route_driving.setChecked(true);
        rb_route_walking.setChecked(false);
        rb_route_ditie.setChecked(false);


        if(isFromAreaSearch){
            MapUtils.includeDrivingStepsInView(mBaiduMap,
                    drivingRouteLine.getAllStep(), firstLocation, hotelLocation);
        }else if(isSearchByMyLocation){
            MapUtils.includeDrivingStepsInView(mBaiduMap,
                    drivingRouteLine.getAllStep(), BDLocationManager.getInstance().getLatLng(), hotelLocation);
        }

    }

    /**
     * Same as showDrivingRoute for the cached walking line, with walking checked.
     */
    private void showWalkingRoute() {


        rg_route.setVisibility(View.VISIBLE);
        showRouteLine(walkingRouteLine);

        rb_route_driving.setChecked(false);
        rb_route_walking.setChecked(true);
        rb_route_ditie.setChecked(false);

        if(isFromAreaSearch){
            MapUtils.includeWalkingStepsInView(mBaiduMap, walkingRouteLine
                    .getAllStep(), firstLocation, hotelLocation);
        }else if(isSearchByMyLocation){
            MapUtils.includeWalkingStepsInView(mBaiduMap, walkingRouteLine
                    .getAllStep(), BDLocationManager.getInstance().getLatLng(), hotelLocation);
        }

    }

    /**
     * Same as showDrivingRoute for the cached transit line, with the subway button checked.
     */
    private void showTransitRoute() {
        rg_route.setVisibility(View.VISIBLE);
        showRouteLine(transitRouteLine);


        rb_route_driving.setChecked(false);
        rb_route_walking.setChecked(false);
        rb_route_ditie.setChecked(true);


        if(isFromAreaSearch){
            MapUtils.includeTransitStepsInView(mBaiduMap,
                    transitRouteLine.getAllStep(), firstLocation, hotelLocation);
        }else if(isSearchByMyLocation){
            MapUtils.includeTransitStepsInView(mBaiduMap,
                    transitRouteLine.getAllStep(), BDLocationManager.getInstance().getLatLng(), hotelLocation);
        }

    }


    /**
     * Fits the bounds into the map width and its height minus the list and both bars; for example,
     * a 1600 px map with a 600 px list, a 100 px chip bar and a 120 px tab bar leaves 780 px.
     */
    public void moveToFitPoints(List<LatLng> points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder(); //包含所有点
        for (LatLng point : points) {
            builder.include(point);
        }

        MapStatusUpdate result = MapStatusUpdateFactory.newLatLngBounds(
                builder.build(), mMapView.getWidth(), mMapView.getHeight()
                - poiRecy.getHeight() - mPlacesJiaoTongBack.getHeight()
                - placesJiaoTongBack.getHeight());

        mBaiduMap.animateMapStatus(result);
    }

    /**
     * Marker currently showing the selected icon, or null when none is selected.
     */
    Marker selectedMarker;

    /**
     * Selecting the same marker again does nothing; otherwise the old marker gets the normal icon
     * and the new one the selected icon and is raised to the top.
     */
    private void selectMarker(Marker mMarker) {
        //为原先选中的Marker取消高亮状态
        //为当前选中的Marker添加高亮状态
        Marker previousMarker = selectedMarker;
        if(previousMarker == mMarker)
            return;
        setSubMarkerSelectedStatu(previousMarker, false);
        selectedMarker = mMarker;
        setSubMarkerSelectedStatu(mMarker, true);
        if (mMarker != null) {
            mMarker.setToTop();
        }
    }


    /**
     * Markers without an extra bundle keep their icon; others get a freshly rendered normal or
     * selected icon.
     */
    private void setSubMarkerSelectedStatu(Marker marker, boolean isSelected) {
        if(marker == null)
            return;
        Bundle bundle = marker.getExtraInfo();
        if(bundle == null) {
            return;
        }
        marker.setIcon(BitmapDescriptorFactory.fromView(createMarkerIcon(isSelected)));
    }

    /**
     * A new view is inflated on each call, and only its iv_marker_select image changes with the
     * selection.
     */
    private View createMarkerIcon(boolean isSelected) {
        View view = View.inflate(this, R.layout.ih_hotel_detail_map_common_overlay, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_marker_select);
        if (isSelected) {
            iv.setImageResource(R.drawable.ih_hotel_detail_map_hotel_overlay_selected);
        } else {
            iv.setImageResource(R.drawable.ih_hotel_detail_map_common_overlay);
        }
        return view;
    }

    PopupWindow detailPopupWindow;

    PopupWindow popupWindow;

    /**
     * One SelectBean per POI of the current result, holding each row's highlight; it is given to
     * the adapter and changed by selectPoiItem.
     */
    private List<SelectBean> dataList;
    //初始化选中数据集合
    private void initSelectDataList(List<PoiInfo> actRecentList) {
        // The same list instance is cleared and refilled rather than replaced.
        if(dataList == null){
            dataList = new ArrayList<SelectBean>();
        }
        dataList.clear();
        for (int i = 0; i < actRecentList.size(); i++) {
            SelectBean mSelectBean = new SelectBean();
            mSelectBean.setHighlighted(false);
            dataList.add(mSelectBean);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For request code 0, turns the location layer off and then calls enableMyLocationOverlay
     * again, which sets location data only if a location is still available.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            mBaiduMap.setMyLocationEnabled(false);
            enableMyLocationOverlay();
            // Points to app settings when the denial is final (no rationale left to show).
            if (!ElongPermissions.shouldShowRationale(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!")
                        .setTitle("应用需要授权")
                        .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                        .setNegativeButton(android.R.string.cancel)
                        .setPositiveButton(android.R.string.ok)
                        .build().show();
            }
        }
    }

    /**
     * For request code 0, turns the location layer on, installs the location dot and shows the
     * address window.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms){
        if (requestCode == 0){
            mBaiduMap.setMyLocationEnabled(true);
            enableMyLocationOverlay();
            showMyLocationInfo();
        }
    }
}
