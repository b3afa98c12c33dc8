/*
 * Shows a hotel on a Baidu map and lets the user browse nearby places, see a walking or driving
 * route, open navigation, or return result 21 to the caller from a booking button. onCreate reads
 * the hotel from the intent, either as an object or as JSON text, and sets hotelLatLng. It then
 * builds the views and search clients and picks one start mode by precedence: the bus-station
 * search, a filter point, a route from the user's location, or none. Place and route searches
 * answer asynchronously. Their callbacks cache results, add markers to the overlays list, and post
 * to routeHandler, which draws the route and fits the camera on the main thread. The flags
 * isFilterLocation and isSearchByMyLocation are set once in onCreate and decide the route ends,
 * with the filter point taking precedence. The package-private route fields and routePopup are
 * shared with the route popup listener classes, which write the typed names and then call
 * startRouteSearch.
 */
package com.velralio.hotel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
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
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.IllegalNaviArgumentException;
import com.baidu.mapapi.navi.NaviParaOption;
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
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.hotel.base.BaseMapActivity;
import com.velralio.hotel.entity.CoordinatesInfo;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelGeoInfo;
import com.velralio.hotel.entity.HotelSearchChildDataInfo;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelNavigationUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.interfaces.RequestPoiListener;
import com.velralio.router.facade.annotation.RouteNode;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.BDMapUtils;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @func 酒店详情页地图
 */
@RouteNode(path = "/HotelDetailsMapActivity")
@NBSInstrumented
public class HotelDetailsMapActivity extends BaseMapActivity implements View.OnClickListener, IValueSelectorListener, Handler.Callback, OnGetRoutePlanResultListener, ElongPermissions.PermissionCallbacks {

    /**
     * Package-private so the route popup listener classes can dismiss it; onDestroy dismisses it
     * if it is still showing.
     */
    PopupWindow routePopup;
    private PopupWindow infoPopup;
    /**
     * Static route-input view inflated in onCreate; the confirm and submit listeners set it to
     * GONE after starting a search.
     */
    static View routeInputView;
    /**
     * Hotel marker view, inflated again by initHotelLocation and refreshMap, and added back to the
     * map by showPoiResults after each non-empty nearby result.
     */
    static View hotelOverlayView;
    private View placesItem, airportItem, foodItem, entertainmentItem, shoppingItem;
    private ImageView placesIcon, airportIcon, foodIcon, entertainmentIcon, shoppingIcon;
    private TextView placesLabel, airportLabel, foodLabel, entertainmentLabel, shoppingLabel;
    private View navigationButton;
    private View hotelLocationButton;
    private View myLocationButton;
    private RadioButton walkingRadio, drivingRadio;
    private View routeGroup;
    /**
     * Emptied when a nearby search fails and at the start of startRouteSearch.
     */
    private ArrayList<HashMap<String, String>> poiDataList;
    private ArrayList<View> poiViews;
    /**
     * Set once in onCreate from the intent extra; the name, address, city, id and coordinates used
     * across the page all come from it.
     */
    private HotelDetailsResponse hotelDetails;

    private PoiSearch poiSearch;
    private RoutePlanSearch routePlanSearch;
    /**
     * Hotel position in Baidu coordinates, set in initHotelLocation. It is the centre of every
     * nearby search and the hotel end of each route.
     */
    private LatLng hotelLatLng = null;
    /**
     * startLatLng, endLatLng, startName and endName are package-private because the popup
     * listeners and the POI marker click handlers write them before startRouteSearch or
     * openNavigation reads them.
     */
    LatLng startLatLng = null;
    LatLng endLatLng = null;
    /**
     * Position and name of the area filter from the intent, set by showFilterLocation. They serve
     * as the far end of filter-mode routes and as the origin passed to the navigation popup.
     */
    private LatLng filterLatLng = null;
    private String filterName = "";
    String startName = "";
    String endName = "";

    /**
     * showPoiResults compares this with 3 to choose plain named markers; any other value gives
     * tracked POI markers and a zoom chosen from distance.
     */
    private int poiMode = 0;

    /**
     * Area filter from the intent; its tag is cast to FilterItemResult, and a typeId of 6 turns on
     * filter mode.
     */
    private HotelSearchChildDataInfo filterInfo;

    /**
     * Every marker added through addPoiOverlay is kept here so that tab switches, new searches and
     * refreshMap can remove them from the map.
     */
    private List<Overlay> overlays = new ArrayList<Overlay>();

    /**
     * First route line from the last successful search of each kind. searchRoute redraws it
     * instead of searching again while it has at least one step.
     */
    private WalkingRouteLine walkingRoute = null;
    private DrivingRouteLine drivingRoute = null;

    /**
     * Draws routes on the main thread: message 1 draws the cached driving route and message 2 the
     * walking route. The result callbacks post with a 250 ms delay; searchRoute posts at once when
     * a cached route exists.
     */
    private Handler routeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showDrivingRoute();
                    break;
                case 2:
                    showWalkingRoute();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Created only when the intent says the page was opened from an order, with this activity as
     * its callback (see handleMessage).
     */
    private Handler orderHandler;
    /**
     * line1, line2 and transitBar are toggled together by hideRouteBar and showRouteLines.
     */
    private View line1 = null;
    private View line2 = null;
    private TextView busTab = null;
    private TextView subwayTab = null;
    private TextView trainTab = null;
    private TextView flightTab = null;
    private LinearLayout transitBar = null;
    /**
     * After any select*Tab call exactly one of these four flags is true, and onClick ignores taps
     * on the tab already selected. Because busTabSelected starts true, a first tap on the bus tab
     * does nothing.
     */
    private boolean busTabSelected = true;
    private boolean subwayTabSelected = false;
    private boolean trainTabSelected = false;
    private boolean flightTabSelected = false;

    /**
     * Route modes read from the intent in onCreate. When both are true, searchRoute,
     * showDrivingRoute and showWalkingRoute all use the filter point.
     */
    private boolean isSearchByMyLocation = false;
    private boolean isFilterLocation = false;

    /**
     * When true, onCreate opens straight into the bus-station search and skips both route modes.
     */
    private boolean fromSheShiJiaoTong = false;
    /**
     * A value of 1 from the isFromWhere extra selects the info-window layouts that carry a booking
     * button.
     */
    private int fromWhere = 0;

    /**
     * Marks the bus tab selected: it gets the main colour and the 49f stroke, and the other three
     * transit tabs go black with the 888 stroke. The subway, train and flight methods below follow
     * the same pattern for their own tab.
     */
    private void selectBusTab() {
        busTabSelected = true;
        subwayTabSelected = false;
        trainTabSelected = false;
        flightTabSelected = false;
        busTab.setTextColor(getResources().getColor(R.color.ih_main_color));
        busTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_detail_group_shape_stroke_49f));
        subwayTab.setTextColor(getResources().getColor(R.color.ih_common_black));
        subwayTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_detail_group_shape_stroke_888));
        trainTab.setTextColor(getResources().getColor(R.color.ih_common_black));
        trainTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_detail_group_shape_stroke_888));
        flightTab.setTextColor(getResources().getColor(R.color.ih_common_black));
        flightTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_detail_group_shape_stroke_888));
    }

    /**
     * Same pattern as selectBusTab, with the train tab highlighted.
     */
    private void selectTrainTab() {
        busTabSelected = false;
        subwayTabSelected = false;
        trainTabSelected = true;
        flightTabSelected = false;
        busTab.setTextColor(getResources().getColor(R.color.ih_common_black));
        busTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_detail_group_shape_stroke_888));
        subwayTab.setTextColor(getResources().getColor(R.color.ih_common_black));
        subwayTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_detail_group_shape_stroke_888));
        trainTab.setTextColor(getResources().getColor(R.color.ih_main_color));
        trainTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_detail_group_shape_stroke_49f));
        flightTab.setTextColor(getResources().getColor(R.color.ih_common_black));
        flightTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_detail_group_shape_stroke_888));
    }

    /**
     * Same pattern as selectBusTab, with the flight tab highlighted.
     */
    private void selectFlightTab() {
        busTabSelected = false;
        subwayTabSelected = false;
        trainTabSelected = false;
        flightTabSelected = true;
        busTab.setTextColor(getResources().getColor(R.color.ih_common_black));
        busTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_detail_group_shape_stroke_888));
        subwayTab.setTextColor(getResources().getColor(R.color.ih_common_black));
        subwayTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_detail_group_shape_stroke_888));
        trainTab.setTextColor(getResources().getColor(R.color.ih_common_black));
        trainTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_detail_group_shape_stroke_888));
        flightTab.setTextColor(getResources().getColor(R.color.ih_main_color));
        flightTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_detail_group_shape_stroke_49f));
    }

    /**
     * Same pattern as selectBusTab, with the subway tab highlighted.
     */
    private void selectSubwayTab() {
        busTabSelected = false;
        subwayTabSelected = true;
        trainTabSelected = false;
        flightTabSelected = false;
        busTab.setTextColor(getResources().getColor(R.color.ih_common_black));
        busTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_detail_group_shape_stroke_888));
        subwayTab.setTextColor(getResources().getColor(R.color.ih_main_color));
        subwayTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_detail_group_shape_stroke_49f));
        trainTab.setTextColor(getResources().getColor(R.color.ih_common_black));
        trainTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_detail_group_shape_stroke_888));
        flightTab.setTextColor(getResources().getColor(R.color.ih_common_black));
        flightTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.ih_hotel_detail_group_shape_stroke_888));
    }

    /**
     * Returns all five category tabs to their unselected icon and grey label. highlightPoiTab
     * calls it first so that at most one tab ends up highlighted.
     */
    private void resetPoiTabs() {
        placesIcon.setImageResource(R.drawable.ih_hotel_detail_map_places_black);
        placesLabel.setTextColor(Color.parseColor("#858585"));
        foodIcon.setImageResource(R.drawable.ih_hotel_detail_map_food_back);
        foodLabel.setTextColor(Color.parseColor("#858585"));
        airportIcon.setImageResource(R.drawable.ih_hotel_detail_map_traffic_black);
        airportLabel.setTextColor(Color.parseColor("#858585"));
        entertainmentIcon.setImageResource(R.drawable.ih_hotel_detail_map_entertainment_black);
        entertainmentLabel.setTextColor(Color.parseColor("#858585"));
        shoppingIcon.setImageResource(R.drawable.ih_hotel_detail_map_shopping_black);
        shoppingLabel.setTextColor(Color.parseColor("#858585"));
    }

    private void hideList() {
        findViewById(R.id.hotel_detail_map_list).setVisibility(View.GONE);
    }

    /**
     * Collapses the transit sub-bar and its first divider and keeps line2 visible; every
     * non-transit category tab runs this first.
     */
    private void hideRouteBar() {
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.VISIBLE);
        transitBar.setVisibility(View.GONE);
    }

    /**
     * RoutePlanSearch calls this after walkingSearch. A result with an ambiguous address is
     * dropped. On success the first route line is cached and message 2 is posted after 250 ms so
     * routeHandler draws it. Any other error leaves the earlier cache in place.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        if (walkingRouteResult != null && walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            walkingRoute = walkingRouteResult.getRouteLines().get(0);
            routeHandler.sendEmptyMessageDelayed(2, 250);
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
    }

    /**
     * Driving counterpart of onGetWalkingRouteResult: it caches the first driving line and posts
     * message 1 after 250 ms.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            drivingRoute = result.getRouteLines().get(0);
            routeHandler.sendEmptyMessageDelayed(1, 250);

        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {
    }

    /**
     * Draws the cached driving route, checks the driving radio, and fits the camera to every step
     * entrance plus both ends. The origin is the filter point in filter mode and the current
     * location in my-location mode; with neither flag set the camera is not refitted.
     */
    private void showDrivingRoute() {
        showRouteLine(drivingRoute);
        drivingRadio.setChecked(true);
        walkingRadio.setChecked(false);

        if (isFilterLocation) {
            fitDrivingSteps(drivingRoute.getAllStep(), filterLatLng, hotelLatLng);
        } else if (isSearchByMyLocation) {
            fitDrivingSteps(drivingRoute.getAllStep(), BDLocationManager.getInstance().getLatLng(), hotelLatLng);
        }
    }

    /**
     * Builds hotelLatLng from the Baidu coordinates and makes it the default route end. It sets
     * the route names, centres the map there at zoom 16 and adds the hotel marker. Any exception,
     * including one from a null hotelDetails, is logged and the remaining steps are skipped.
     */
    private void initHotelLocation() {
        try {

            if (hotelDetails != null) {
                hotelLatLng = new LatLng(hotelDetails.getBaiduLatitude(), hotelDetails.getBaiduLongitude());
            }
            endLatLng = hotelLatLng;
            startName = getString(R.string.ih_hotel_map_mylocation);

            endName = hotelDetails.getHotelName();

            setMapCenter(hotelLatLng);

            hotelOverlayView = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_hotel_overlay, null);

            addLocationOverlay(hotelLatLng, hotelOverlayView);
            setZoom(16);

        } catch (Exception e) {
            LogWriter.logException("HotelDetailsMapActivity", "", e);
        }
    }

    /**
     * Marks the filter area on the map and starts a route between it and the hotel. It touches
     * routeGroup and the radios, so initViews must have run first. It returns early when there is
     * no filter or the tag has no geo point.
     */
    private void showFilterLocation() {
        if (filterInfo == null) {
            return;
        }
        FilterItemResult filterItem = (FilterItemResult) filterInfo.getTag();
        HotelGeoInfo filterGeo = ((FilterItemResult) filterInfo.getTag()).getFilterGeo();

        if (filterItem == null || filterGeo == null) {
            return;
        }
        routeGroup.setVisibility(View.VISIBLE);

        filterLatLng = new LatLng(filterGeo.lat, filterGeo.lng);
        filterName = filterItem.getFilterName();

        PoiInfo poiInfo = new PoiInfo();
        poiInfo.address = filterItem.getFilterName();
        poiInfo.location = filterLatLng;

        View filterView = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_poi_overlay, null);
        TextView poiNameText = (TextView) filterView.findViewById(R.id.hotel_detail_map_poi_txt);
        poiNameText.setText(filterItem.getFilterName());
        poiNameText.setVisibility(View.VISIBLE);

        // Overlay type 112 differs from the 110 that onMarkerClick reacts to, so tapping this
        // marker opens no info window.
        addPoiOverlay(poiInfo, filterView, 112);

        // Walks when the straight-line distance is at most 2000 m and drives otherwise. At 1500 m,
        // searchRoute(2) runs and the walking radio is checked; at 2001 m, searchRoute(1) runs and
        // driving is checked. The radios are set here and again when the route is drawn.
        if (DistanceUtil.getDistance(hotelLatLng, filterLatLng) <= 2000) {
            searchRoute(2);
            walkingRadio.setChecked(true);
            drivingRadio.setChecked(false);
        } else {
            searchRoute(1);
            walkingRadio.setChecked(false);
            drivingRadio.setChecked(true);
        }
    }

    /**
     * Walking counterpart of showDrivingRoute; it fits the camera to the walking steps instead.
     */
    private void showWalkingRoute() {
        showRouteLine(walkingRoute);
        drivingRadio.setChecked(false);
        walkingRadio.setChecked(true);

        if (isFilterLocation) {
            fitWalkingSteps(walkingRoute.getAllStep(), filterLatLng, hotelLatLng);
        } else if (isSearchByMyLocation) {
            fitWalkingSteps(walkingRoute.getAllStep(), BDLocationManager.getInstance().getLatLng(), hotelLatLng);
        }
    }

    /**
     * Opens the transit view: highlights the bus-station tab, starts that nearby search and
     * recentres. It then resets the route group and shows the transit bar with the bus tab
     * selected. showRouteLines removes markers before the asynchronous search result arrives, so
     * the new markers are not affected.
     */
    private void searchAirportStation() {
        highlightPoiTab(POI.AIRPORTSTATION.toString());
        searchNearbyPoi(POI.AIRPORTSTATION.toString());
        setMapCenter(hotelLatLng);
        hideRouteGroup();
        mBaiduMap.hideInfoWindow();
        showRouteLines();
    }

    /**
     * Starts or replays a route of the given type, 1 for driving and 2 for walking. In filter mode
     * the start is the hotel and the end is the filter point; in my-location mode the route runs
     * from the current location to the hotel. Without hotelLatLng the hotel end falls back to a
     * node built from the city and hotel name.
     */
    private void searchRoute(int type) {
        PlanNode startPlan = null;
        PlanNode endPlan = null;
        if (isFilterLocation) {
            if (filterLatLng == null) {
                return;
            }
            endPlan = PlanNode.withLocation(filterLatLng);

            if (hotelLatLng != null) {
                startPlan = PlanNode.withLocation(hotelLatLng);
                endLatLng = hotelLatLng;
            } else {
                startPlan = PlanNode.withCityNameAndPlaceName(hotelDetails.getCityName(), hotelDetails.getHotelName());
            }
        } else if (isSearchByMyLocation) {
            startPlan = PlanNode.withLocation(BDLocationManager.getInstance().getLatLng());

            if (hotelLatLng != null) {
                endPlan = PlanNode.withLocation(hotelLatLng);
                endLatLng = hotelLatLng;
            } else {
                endPlan = PlanNode.withCityNameAndPlaceName(hotelDetails.getCityName(), hotelDetails.getHotelName());
            }
        }

        // Nothing happens when neither mode is set, or when filter mode has no filter point.
        if (startPlan == null || endPlan == null) {
            return;
        }
        // A cached route with at least one step is drawn at once through routeHandler. Otherwise a
        // new search is sent, and its result callback posts the draw 250 ms after the result
        // arrives.
        switch (type) {
            case 1:
                if (drivingRoute != null && drivingRoute.getAllStep() != null && drivingRoute.getAllStep().size() > 0) {
                    routeHandler.sendEmptyMessage(1);
                } else {
                    routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(startPlan).to(endPlan));
                }
                break;
            case 2:
                if (walkingRoute != null && walkingRoute.getAllStep() != null && walkingRoute.getAllStep().size() > 0) {
                    routeHandler.sendEmptyMessage(2);
                } else {
                    routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(startPlan).to(endPlan));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the map to the hotel view. It clears category highlights and tracked markers, then
     * redraws the filter point, which also restarts its route. Finally it animates to the hotel at
     * zoom 16, adds a freshly inflated hotel marker and reopens the hotel info window.
     */
    private void refreshMap() {
        resetPoiTabs();
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        if (isFilterLocation) {
            showFilterLocation();
        }
        if (mBaiduMap != null) {
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(hotelLatLng, 16);
            mBaiduMap.animateMapStatus(status);
        }
        hotelOverlayView = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_hotel_overlay, null);
        addLocationOverlay(hotelLatLng, hotelOverlayView);

        showHotelInfoPopup();
    }

    /**
     * Highlights the category tab whose keyword equals name, then recentres on the hotel. The
     * subway, train and airport keywords match none of the five tabs, so after those every
     * category tab stays unselected.
     */
    private void highlightPoiTab(String name) {
        resetPoiTabs();
        if (name.equals(POI.PLACS.toString())) {
            placesIcon.setImageResource(R.drawable.ih_hotel_detail_map_places_blue);
            placesLabel.setTextColor(getResources().getColor(R.color.ih_main_color));
        } else if (name.equals(POI.FOOD.toString())) {
            foodIcon.setImageResource(R.drawable.ih_hotel_detail_map_food_blue);
            foodLabel.setTextColor(getResources().getColor(R.color.ih_main_color));
        } else if (name.equals(POI.AIRPORTSTATION.toString())) {
            airportIcon.setImageResource(R.drawable.ih_hotel_detail_map_traffic_blue);
            airportLabel.setTextColor(getResources().getColor(R.color.ih_main_color));
        } else if (name.equals(POI.ENTERTAINMENT.toString())) {
            entertainmentIcon.setImageResource(R.drawable.ih_hotel_detail_map_entertainment_blue);
            entertainmentLabel.setTextColor(getResources().getColor(R.color.ih_main_color));
        } else if (name.equals(POI.SHOPPING.toString())) {
            shoppingIcon.setImageResource(R.drawable.ih_hotel_detail_map_shopping_blue);
            shoppingLabel.setTextColor(getResources().getColor(R.color.ih_main_color));
        }

        setMapCenter(hotelLatLng);
    }

    /**
     * Nearby-search categories. toString returns the keyword text, which is both the PoiSearch
     * query and the value highlightPoiTab compares against.
     */
    enum POI {
        PLACS("景点"), FOOD("美食"), AIRPORTSTATION("公交站"), ENTERTAINMENT("娱乐"), SHOPPING(
                "购物"), DITIE("地铁"), HUOCHE("火车站"), JICHANG("机场");
        private String value;

        POI(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

    }

    /**
     * Creates the POI and route search clients and their listeners; onCreate calls it before any
     * search can start, and onDestroy destroys both clients. Route results reach this activity
     * through its OnGetRoutePlanResultListener methods.
     */
    private void initSearch() {
        poiViews = new ArrayList<View>();
        poiDataList = new ArrayList<HashMap<String, String>>();

        poiSearch = PoiSearch.newInstance();
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);

        poiSearch.setOnGetPoiSearchResultListener(new RequestPoiListener() {

            @Override
            public void onGetPoiResult(PoiResult result) {
                // A null or failed result shows the no-nearby toast and empties poiDataList. A
                // good result is drawn by showPoiResults, and any exception it throws is logged
                // instead of propagated.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    ToastUtil.showText(HotelDetailsMapActivity.this, getString(R.string.ih_hotel_map_nonearby));
                    if (poiDataList != null) {
                        poiDataList.clear();
                    }
                    return;

                } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    try {
                        showPoiResults(result);

                    } catch (Exception e) {
                        LogWriter.logException("RequestPOIListener", "", e);
                    }
                }
            }
        });
    }

    /**
     * Removes the tracked markers, then searches for up to 15 results matching the keyword within
     * 5000 m of the hotel. When hotelLatLng is null, neither step runs.
     */
    private void searchNearbyPoi(String query) {
        if (hotelLatLng != null) {
            for (Overlay overlay : overlays) {
                overlay.remove();
            }
            poiSearch.searchNearby(new PoiNearbySearchOption().keyword(query).location(hotelLatLng).radius(5000)
                    .pageCapacity(15));
        }
    }

    private void initLocationLayer() {
        initMyLocation();
    }

    /**
     * Binds the category tabs, transit tabs, route radios and action buttons and sends their
     * clicks to onClick. It must run before any method that styles tabs or checks radios.
     */
    private void initViews() {
        placesItem = findViewById(R.id.hotel_detail_map_places);
        placesIcon = (ImageView) findViewById(R.id.hotel_detail_map_places_img);
        placesLabel = (TextView) findViewById(R.id.hotel_detail_map_places_txt);

        foodItem = findViewById(R.id.hotel_detail_map_food);
        foodIcon = (ImageView) findViewById(R.id.hotel_detail_map_food_img);
        foodLabel = (TextView) findViewById(R.id.hotel_detail_map_food_txt);

        airportItem = findViewById(R.id.hotel_detail_map_airportstation);
        airportIcon = (ImageView) findViewById(R.id.hotel_detail_map_airportstation_img);
        airportLabel = (TextView) findViewById(R.id.hotel_detail_map_traffic_txt);

        entertainmentItem = findViewById(R.id.hotel_detail_map_entertainment);
        entertainmentIcon = (ImageView) findViewById(R.id.hotel_detail_map_entertainment_img);
        entertainmentLabel = (TextView) findViewById(R.id.hotel_detail_map_entertainment_txt);

        shoppingItem = findViewById(R.id.hotel_detail_map_shopping);
        shoppingIcon = (ImageView) findViewById(R.id.hotel_detail_map_shopping_img);
        shoppingLabel = (TextView) findViewById(R.id.hotel_detail_map_hotel_txt);

        navigationButton = findViewById(R.id.hotel_detail_map_navigation);
        myLocationButton = findViewById(R.id.hotel_detail_map_mylocationn);
        hotelLocationButton = findViewById(R.id.hotel_detail_map_hotellocationn);

        placesItem.setOnClickListener(this);
        foodItem.setOnClickListener(this);
        airportItem.setOnClickListener(this);
        entertainmentItem.setOnClickListener(this);
        shoppingItem.setOnClickListener(this);
        navigationButton.setOnClickListener(this);
        myLocationButton.setOnClickListener(this);
        hotelLocationButton.setOnClickListener(this);

        line1 = findViewById(R.id.hotel_detail_line_1);
        line2 = findViewById(R.id.hotel_detail_line_2);
        transitBar = (LinearLayout) findViewById(R.id.mapview_places_jiaotong_back);

        busTab = (TextView) findViewById(R.id.hotel_detail_map_gongjiao);
        subwayTab = (TextView) findViewById(R.id.hotel_detail_map_ditie);
        trainTab = (TextView) findViewById(R.id.hotel_detail_map_huoche);
        flightTab = (TextView) findViewById(R.id.hotel_detail_map_jichang);

        busTab.setOnClickListener(this);
        subwayTab.setOnClickListener(this);
        trainTab.setOnClickListener(this);
        flightTab.setOnClickListener(this);

        walkingRadio = (RadioButton) findViewById(R.id.rb_route_walking);
        walkingRadio.setOnClickListener(this);
        drivingRadio = (RadioButton) findViewById(R.id.rb_route_driving);
        drivingRadio.setOnClickListener(this);
    }

    /**
     * Opens an info window with the location's display name, offset -20 dp above the current
     * position, and centres on the cached coordinates. Without a current LatLng only the view is
     * inflated and nothing is shown.
     */
    private void showMyLocationInfo() {
        View infoView = getLayoutInflater().inflate(R.layout.ih_hotel_list_map_destination, null);

        TextView hotelName = ((TextView) infoView.findViewById(R.id.hotel_list_map_hotel_name));
        TextView hotelAddress = ((TextView) infoView.findViewById(R.id.hotel_list_map_hotel_details));

        hotelName.setText(BDLocationManager.getInstance().getDisplayName());

        hotelAddress.setVisibility(View.GONE);

        if (BDLocationManager.getInstance().getLatLng() != null && infoView != null) {
            InfoWindow infoWindow = new InfoWindow(infoView, BDLocationManager.getInstance().getLatLng(), dpToPx(this,

                    -20));
            mBaiduMap.showInfoWindow(infoWindow);
            setMapCenter(new LatLng(BDLocationManager.getInstance().getCachedLatitude(), BDLocationManager
                    .getInstance().getCachedLongitude()));
        }
    }

    /**
     * Lets the base class reset its map state, then hides the walk/drive radio group as INVISIBLE,
     * which keeps its layout space.
     */
    private void hideRouteGroup() {
        super.resetBaseMap();
        routeGroup.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the hotel name and address in an info window offset -40 dp above the hotel, and needs
     * hotelLatLng and a non-empty hotel name. With fromWhere 1 the layout has a booking button
     * whose click goes to onClick. A non-zero hotelFullOrUnsign extra instead greys that button,
     * relabels it and leaves it without a listener.
     */
    private void showHotelInfoPopup() {

        if (hotelLatLng == null || hotelDetails == null || TextUtils.isEmpty(hotelDetails.getHotelName())) {
            return;
        }
        View view;
        TextView hotelName;
        TextView hotelAddress;

        if (fromWhere == 1) {
            view = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_popview_with_yuding, null);
            hotelName = ((TextView) view.findViewById(R.id.hotel_list_map_hotel_name));
            hotelAddress = ((TextView) view.findViewById(R.id.hotel_list_map_hotel_details));

            TextView yudingTxt = ((TextView) view.findViewById(R.id.hotel_details_map_to_yuding_1));
            if (getIntent().getIntExtra("hotelFullOrUnsign", 0) == 0) {
                yudingTxt.setOnClickListener(HotelDetailsMapActivity.this);
            } else {
                yudingTxt.setBackgroundResource(R.drawable.ih_shape_kitsinfo_reserve_button_disabble);
                yudingTxt.setText("满房");
            }
        } else {
            view = getLayoutInflater().inflate(R.layout.ih_hotel_details_map_marker_popinfo, null);
            hotelName = ((TextView) view.findViewById(R.id.hotel_details_map_pop_title));
            hotelAddress = ((TextView) view.findViewById(R.id.hotel_details_map_pop_detail));
        }
        if (hotelName != null) {
            hotelName.setText(hotelDetails.getHotelName());
            hotelAddress.setText(hotelDetails.getAddress());
        } else {
            return;
        }

        // Stops if the view cannot be turned into a bitmap.
        if (BitmapDescriptorFactory.fromView(view) == null) {
            return;
        }
        InfoWindow infoWindow = new InfoWindow(view, hotelLatLng, dpToPx(this, -40));
        mBaiduMap.showInfoWindow(infoWindow);
        return;
    }

    /**
     * Shows the transit bar and both dividers, resets the transit tabs to bus, and removes the
     * tracked markers.
     */
    private void showRouteLines() {
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);
        transitBar.setVisibility(View.VISIBLE);
        selectBusTab();
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
    }

    /**
     * Base-class hook that shows the hotel info window and centres on the hotel. Unlike
     * showHotelInfoPopup, it uses the plain popview layout when fromWhere is not 1 and does not
     * check hotelLatLng. Its booking click is handled by an anonymous listener that returns result
     * 21 and goes back.
     */
    @Override
    public void showHotelInfoWindow() {
        if (hotelDetails == null || TextUtils.isEmpty(hotelDetails.getHotelName())) {
            return;
        }
        View view;
        if (fromWhere == 1) {
            view = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_popview_with_yuding, null);
        } else {
            view = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_popview, null);
        }
        TextView hotelName = ((TextView) view.findViewById(R.id.hotel_list_map_hotel_name));
        TextView hotelAddress = ((TextView) view.findViewById(R.id.hotel_list_map_hotel_details));

        if (fromWhere == 1) {
            TextView yudingTxt = ((TextView) view.findViewById(R.id.hotel_details_map_to_yuding_1));
            if (getIntent().getIntExtra("hotelFullOrUnsign", 0) == 0) {
                yudingTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(21);
                        back();
                    }
                });
            } else {
                yudingTxt.setBackgroundResource(R.drawable.ih_shape_kitsinfo_reserve_button_disabble);
                yudingTxt.setText("满房");
            }
        }
        if (hotelName != null) {
            hotelName.setText(hotelDetails.getHotelName());
            hotelAddress.setText(hotelDetails.getAddress());
            InfoWindow infoWindow = new InfoWindow(view, hotelLatLng, dpToPx(this, -40));
            mBaiduMap.showInfoWindow(infoWindow);
            setMapCenter(hotelLatLng);
        }
    }

    /**
     * Builds the page from the intent extras. Each early exit calls activityCreateEndIns so the
     * trace started on the first line is closed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        NBSTraceEngine.startTracing(HotelDetailsMapActivity.class.getName());
        // A window feature must be requested before the content view exists, so this comes before
        // super.onCreate; findViewById already works after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.common_head_title)).setText(getString(R.string.ih_hotel_nearby_map));

        initSearch();

        Serializable hotelExtra = null;
        // A ClassCastException while reading the extra, or a missing extra, closes the page
        // through back.
        try {
            hotelExtra = getIntent().getSerializableExtra("m_hotelDetailsInfoWithoutRoomGroup");
        } catch (ClassCastException e) {
            back();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        if (hotelExtra == null) {
            back();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // The hotel arrives either as the object itself or as JSON text parsed with fastjson. Any
        // other type leaves hotelDetails null and the method returns.
        if (hotelExtra instanceof HotelDetailsResponse) {
            hotelDetails = (HotelDetailsResponse) hotelExtra;
        } else if (hotelExtra instanceof String) {
            hotelDetails = JSON.parseObject((String) hotelExtra, HotelDetailsResponse.class);
        }

        if (hotelDetails == null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // When both Baidu coordinates are 0 but Latitude and Longitude are set, those values are
        // stored as the bd09 pair so that initHotelLocation has a position.
        if (hotelDetails.getBaiduLatitude() == 0 && hotelDetails.getBaiduLongitude() == 0 && hotelDetails.Latitude != 0
                && hotelDetails.Longitude != 0) {
            CoordinatesInfo info = new CoordinatesInfo();
            info.setLatbd09(hotelDetails.Latitude);
            info.setLngbd09(hotelDetails.Longitude);
            hotelDetails.setHotelLocationInfo(info);
        }

        fromWhere = getIntent().getIntExtra("isFromWhere", 0);
        isSearchByMyLocation = getIntent().getBooleanExtra("isSearchByMyLocation", false);
        fromSheShiJiaoTong = getIntent().getBooleanExtra("isFromSheShiJiaoTong", false);

        // The cast expects the filter tag to be a FilterItemResult; a typeId of 6 enables filter
        // mode.
        filterInfo = (HotelSearchChildDataInfo) getIntent().getSerializableExtra("hotelfilterinfo_area");
        isFilterLocation = filterInfo != null
                && ((FilterItemResult) filterInfo.getTag()).getTypeId() == 6;

        // initHotelLocation sets hotelLatLng, so it must run before showHotelInfoPopup and before
        // the route choice below.
        initLocationLayer();
        initHotelLocation();

        // The route radios stay invisible unless a route mode below shows them.
        routeGroup = findViewById(R.id.rg_route);
        routeGroup.setVisibility(View.INVISIBLE);

        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.ih_hotel_detail_map_popview, null);

        routeInputView = inflater.inflate(R.layout.ih_map_mylocation, null);

        initViews();

        showHotelInfoPopup();

        findViewById(R.id.common_head_back).setOnClickListener(this);
        findViewById(R.id.common_head_call).setOnClickListener(this);
        findViewById(R.id.hotel_detail_map_list).setOnClickListener(this);

        // For an order, action type 1 posts message 1 at once to open the places category, and any
        // other type posts message 0 after 1000 ms. back and onDestroy remove these pending
        // messages.
        boolean fromOrder = getIntent().getBooleanExtra("from_hotelorder", false);
        int actionType = getIntent().getIntExtra("actiontype_hotelorder", 0);
        if (fromOrder) {
            orderHandler = new Handler(this);
            if (actionType == 1) {
                orderHandler.sendEmptyMessage(1);
            } else {
                orderHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
        // Only one start mode runs, in this order: bus-station search, filter point, then a route
        // from the user's location.
        if (fromSheShiJiaoTong) {
            searchAirportStation();
        } else if (isFilterLocation) {
            showFilterLocation();
        } else if (isSearchByMyLocation) {
            routeGroup.setVisibility(View.VISIBLE);

            LatLng startPoint = new LatLng(BDLocationManager.getInstance().getCachedLatitude(), BDLocationManager
                    .getInstance().getCachedLongitude());

            // The distance uses the cached fix, with 2000 m as the cut: 800 m from the hotel
            // chooses walking and 3 km chooses driving.
            if (DistanceUtil.getDistance(hotelLatLng, startPoint) <= 2000) {
                searchRoute(2);
                walkingRadio.setChecked(true);
                drivingRadio.setChecked(false);
            } else {
                searchRoute(1);
                walkingRadio.setChecked(false);
                drivingRadio.setChecked(true);
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Popups still showing are dismissed with the page. Clearing routeHandler
        // below keeps delayed route draws from running after destroy.
        if (routePopup != null && routePopup.isShowing()) {
            routePopup.dismiss();
        }

        if (infoPopup != null && infoPopup.isShowing()) {
            infoPopup.dismiss();
        }

        // The navigation popup is a static field in HotelNavigationUtils, so it is set to null
        // after dismissal.
        if (HotelNavigationUtils.popupWindow != null && HotelNavigationUtils.popupWindow.isShowing()) {
            HotelNavigationUtils.popupWindow.dismiss();
            HotelNavigationUtils.popupWindow = null;
        }
        if (routeHandler != null) {
            routeHandler.removeCallbacksAndMessages(null);
        }
        if (orderHandler != null) {
            orderHandler.removeCallbacksAndMessages(null);
            orderHandler = null;
        }
        // The search clients created in initSearch are released here.
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
            routePlanSearch = null;
        }
    }

    @Override
    public void onValueSelected(int typeId, Object... value) {
    }

    /**
     * Removes pending order messages 0 and 1 before leaving, so neither runs against a closing
     * page.
     */
    @Override
    public void back() {
        if (orderHandler != null) {
            orderHandler.removeMessages(0);
            orderHandler.removeMessages(1);
        }
        super.back();
    }

    /**
     * Only markers whose extras carry OverlayType 110, the nearby-search markers, get an info
     * window. The filter marker (112) and markers without extras do not. Returns false after the
     * base handler has run.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        super.onMarkerClick(marker);
        final Bundle bundle = marker.getExtraInfo();
        if (bundle != null) {
            int overlayType = bundle.getInt("OverlayType");
            if (overlayType == 110) {
                showMarkerInfo(marker, marker.getPosition());
            }
        }
        return false;
    }

    /**
     * Callback for orderHandler. Message 1 opens the places category: it collapses the transit
     * bar, highlights and searches places, recentres on the hotel and closes any info window.
     * Unknown codes return false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // delayed message posted when opened from an order
                onDelayedRefresh();
                return true;
            case 1:
                hideRouteBar();
                highlightPoiTab(POI.PLACS.toString());
                searchNearbyPoi(POI.PLACS.toString());
                setMapCenter(hotelLatLng);
                mBaiduMap.hideInfoWindow();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.ih_hotel_detail_mapview);
    }

    public void onDelayedRefresh() {
    }

    @Override
    public HotelDetailsResponse getHotelDetails() {
        return hotelDetails;
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(HotelDetailsMapActivity.class.getName());
        super.onResume();
        HotelProjecMarktTools.recordShowEvent(HotelDetailsMapActivity.this, "hotelPositionPage");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Dispatches the clicks registered in initViews, onCreate and showHotelInfoPopup; nothing
     * happens while the window is locked or v is null.
     */
    @Override
    public void onClick(View v) {
        if (isWindowLocked() || v == null) {
            return;
        }
        if (v.getId() == R.id.common_head_back) {
            finish();
        } else if (v.getId() == R.id.common_head_call) {
            // Dialling is skipped on internal builds, and any failure is logged.
            if (!IConfig.isInternalBuild()) {
                try {
                    HotelUtils.dialPhoneNumber(this, getString(R.string.ih_hotel_customer_service_telephone_cal));
                } catch (Exception e) {
                    LogWriter.logException("HotelDetailsMapActivity", "", e);
                }
            }
        } else if (R.id.hotel_detail_map_places == v.getId()) {

            // Each category tab runs the same steps. It collapses the transit bar, highlights its
            // tab and searches its keyword around the hotel. It then recentres, resets the route
            // group, closes the info window and records the click.
            hideRouteBar();
            highlightPoiTab(POI.PLACS.toString());
            searchNearbyPoi(POI.PLACS.toString());
            setMapCenter(hotelLatLng);
            hideRouteGroup();
            mBaiduMap.hideInfoWindow();

            HotelProjecMarktTools.recordClickEvent(HotelDetailsMapActivity
                    .this, "hotelPositionPage", "scenery");
        } else if (R.id.hotel_detail_map_food == v.getId()) {

            hideRouteBar();
            highlightPoiTab(POI.FOOD.toString());
            searchNearbyPoi(POI.FOOD.toString());
            setMapCenter(hotelLatLng);
            hideRouteGroup();
            mBaiduMap.hideInfoWindow();

            HotelProjecMarktTools.recordClickEvent(HotelDetailsMapActivity
                    .this, "hotelPositionPage", "food");
        } else if (R.id.hotel_detail_map_airportstation == v.getId()) {

            searchAirportStation();

            HotelProjecMarktTools.recordClickEvent(HotelDetailsMapActivity
                    .this, "hotelPositionPage", "station");
        } else if (R.id.hotel_detail_map_entertainment == v.getId()) {

            hideRouteBar();
            highlightPoiTab(POI.ENTERTAINMENT.toString());
            searchNearbyPoi(POI.ENTERTAINMENT.toString());
            setMapCenter(hotelLatLng);
            hideRouteGroup();
            mBaiduMap.hideInfoWindow();

            HotelProjecMarktTools.recordClickEvent(HotelDetailsMapActivity
                    .this, "hotelPositionPage", "entertainment");
        } else if (R.id.hotel_detail_map_shopping == v.getId()) {

            hideRouteBar();
            highlightPoiTab(POI.SHOPPING.toString());
            searchNearbyPoi(POI.SHOPPING.toString());
            setMapCenter(hotelLatLng);
            hideRouteGroup();
            mBaiduMap.hideInfoWindow();

            HotelProjecMarktTools.recordClickEvent(HotelDetailsMapActivity
                    .this, "hotelPositionPage", "shopping");
        } else if (R.id.hotel_detail_map_gongjiao == v.getId()) {
            // Transit tabs ignore a tap on the tab already selected, so the same search is not
            // repeated.
            if (busTabSelected) {
                return;
            }
            selectBusTab();
            highlightPoiTab(POI.AIRPORTSTATION.toString());
            searchNearbyPoi(POI.AIRPORTSTATION.toString());
            setMapCenter(hotelLatLng);
            hideRouteGroup();
            mBaiduMap.hideInfoWindow();
        } else if (R.id.hotel_detail_map_ditie == v.getId()) {
            if (subwayTabSelected) {
                return;
            }
            selectSubwayTab();
            highlightPoiTab(POI.DITIE.toString());
            searchNearbyPoi(POI.DITIE.toString());
            setMapCenter(hotelLatLng);
            hideRouteGroup();
            mBaiduMap.hideInfoWindow();
        } else if (R.id.hotel_detail_map_huoche == v.getId()) {
            if (trainTabSelected) {
                return;
            }
            selectTrainTab();
            highlightPoiTab(POI.HUOCHE.toString());
            searchNearbyPoi(POI.HUOCHE.toString());
            setMapCenter(hotelLatLng);
            hideRouteGroup();
            mBaiduMap.hideInfoWindow();
        } else if (R.id.hotel_detail_map_jichang == v.getId()) {
            if (flightTabSelected) {
                return;
            }
            selectFlightTab();
            highlightPoiTab(POI.JICHANG.toString());
            searchNearbyPoi(POI.JICHANG.toString());
            setMapCenter(hotelLatLng);
            hideRouteGroup();
            mBaiduMap.hideInfoWindow();
        } else if (R.id.hotel_detail_map_navigation == v.getId()) {

            // In filter mode the filter point and name are passed to the navigation popup with the
            // hotel; otherwise the popup receives only the hotel.
            if (isFilterLocation) {
                HotelNavigationUtils.showNavigationPopupWithOrigin(this, v, hotelLatLng, hotelDetails.getHotelName(),
                        filterLatLng, filterName);
            } else {
                HotelNavigationUtils.showNavigationPopup(this, v, hotelLatLng, hotelDetails.getHotelName());
            }
            HotelProjecMarktTools.recordClickEvent(HotelDetailsMapActivity
                    .this, "hotelPositionPage", "navigation");
        } else if (R.id.hotel_detail_map_mylocationn == v.getId()) {
            // Without fine-location permission a request is made with code 1, and the location is
            // shown later from onPermissionsGranted.
            if (!ElongPermissions.hasPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
                ElongPermissions.requestPermissions(this, "请求获取地址权限", 1, "android.permission.ACCESS_FINE_LOCATION");
                return;
            }

            HotelProjecMarktTools.recordClickEvent(HotelDetailsMapActivity.this, "hotelPositionPage",
                    "mylocation");
            showMyLocationInfo();
        } else if (R.id.hotel_detail_map_hotellocationn == v.getId()) {
            HotelProjecMarktTools.recordClickEventExtended(HotelDetailsMapActivity.this, "hotelPositionPage",
                    "hotellocation", "hid", hotelDetails.getHotelId());
            // refreshMap resets the view; in my-location mode the route is then chosen again with
            // the 2000 m rule.
            refreshMap();
            // refreshMap has already redrawn the filter location and started its route.
            if (!isFilterLocation && isSearchByMyLocation) {
                routeGroup.setVisibility(View.VISIBLE);
                LatLng startPoint = new LatLng(BDLocationManager.getInstance().getCachedLatitude(), BDLocationManager
                        .getInstance().getCachedLongitude());

                if (DistanceUtil.getDistance(hotelLatLng, startPoint) <= 2000) {
                    searchRoute(2);
                    walkingRadio.setChecked(true);
                    drivingRadio.setChecked(false);
                } else {
                    searchRoute(1);
                    walkingRadio.setChecked(false);
                    drivingRadio.setChecked(true);
                }
            }
        } else if (R.id.rb_route_driving == v.getId()) {
            // Both radios rerun searchRoute, which draws a cached route at once or starts a new
            // search.
            searchRoute(1);
        } else if (R.id.rb_route_walking == v.getId()) {
            searchRoute(2);
        } else if (R.id.hotel_details_map_to_yuding_1 == v.getId()) {
            HotelProjecMarktTools.recordClickEvent(HotelDetailsMapActivity.this, "hotelPositionPage",
                    "quyuding");
            setResult(21);
            back();
        }
    }

    /**
     * Draws the user's position only when BDLocationManager reports a location. The marker icon is
     * built from an inflated view. Accuracy comes from the last fix, direction is fixed at 100,
     * and the coordinates come from the cached pair. Tapping the marker calls showMyLocationInfo.
     */
    protected void initMyLocation() {
        if (BDLocationManager.getInstance().isLocationAvailable()) {
            BDLocation location = BDLocationManager.getInstance().lastLocation;
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .direction(100).latitude(BDLocationManager.getInstance().getCachedLatitude())
                    .longitude(BDLocationManager.getInstance().getCachedLongitude()).build();

            View myLocationMarker = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_mylocation_overlay, null);
            BitmapDescriptor mMyLocationIcon = BitmapDescriptorFactory.fromView(myLocationMarker);
            MyLocationConfiguration myLocationInfo = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, mMyLocationIcon);
            mBaiduMap.setMyLocationConfigeration(myLocationInfo);
            mBaiduMap.setMyLocationData(locData);
            mBaiduMap.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {
                @Override
                public boolean onMyLocationClick() {
                    showMyLocationInfo();
                    return false;
                }
            });
        }
    }

    /**
     * Runs a route from the popup's start to the hotel, with v being the tapped mode button. A
     * start name equal to the my-location string uses the current position and stores it in
     * startLatLng; any other name uses startLatLng as it stands. The list view is hidden
     * afterwards.
     */
    void startRouteSearch(View v) {
        if (poiDataList != null) {
            poiDataList.clear();
        }

        PlanNode startPlan;
        if (getString(R.string.ih_hotel_map_mylocation).equals(startName.trim())) {
            startPlan = PlanNode.withLocation(BDLocationManager.getInstance().getLatLng());
            startLatLng = BDLocationManager.getInstance().getLatLng();
        } else {
            startPlan = PlanNode.withLocation(startLatLng);
        }

        PlanNode endPlan;
        // endLatLng is reset to the hotel whenever hotelLatLng exists, replacing any value a popup
        // listener left.
        if (hotelLatLng != null) {
            endPlan = PlanNode.withLocation(hotelLatLng);
            endLatLng = hotelLatLng;
        } else {
            endPlan = PlanNode.withCityNameAndPlaceName(hotelDetails.getCityName(), hotelDetails.getHotelName());
        }

        // cityName stays empty when the located city is unknown.
        String cityName = "";
        if (!TextUtils.isEmpty(CityUtils.getLocationCityName())) {
            cityName = CityUtils.getLocationCityName();
        }
        // walk runs a walking search, drive opens Baidu navigation, and transit runs a transit
        // search in the located city with policy EBUS_TIME_FIRST.
        int resId = v.getId();
        if (R.id.walk == resId) {
            routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(startPlan).to(endPlan));
        } else if (R.id.drive == resId) {
            openNavigation(cityName, startPlan, endPlan);
        } else if (R.id.transit == resId) {
            routePlanSearch.transitSearch(new TransitRoutePlanOption().city(cityName).from(startPlan).to(endPlan).policy(
                    TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST));
        }
        hideList();
    }

    /**
     * Opens navigation in the Baidu Map app from startLatLng and startName to endLatLng and
     * endName.
     */
    private void openNavigation(String cityName, PlanNode startPlan, PlanNode endPlan) {

        NaviParaOption option = new NaviParaOption().startPoint(startLatLng).startName(startName).endPoint(endLatLng)
                .endName(endName);

        try {
            BaiduMapNavigation.openBaiduMapNavi(option, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            LogWriter.logException("HotelDetailsMapActivity", "", e);
            final NaviParaOption para = option;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("您尚未安装百度地图app或app版本过低，点击使用网页导航？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    BaiduMapNavigation.openWebBaiduMapNavi(para, HotelDetailsMapActivity.this);
                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } catch (IllegalNaviArgumentException e) {
            e.printStackTrace();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("地理位置信息缺失,暂时无法导航!");
            builder.setTitle("提示");

            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Shows name in an info window offset -40 dp above location and centres there. An empty name
     * shows nothing.
     */
    @Override
    public void showNamedInfoWindow(String name, LatLng location) {
        View infoView;
        TextView hotelName;
        if (!TextUtils.isEmpty(name)) {
            infoView = getLayoutInflater().inflate(R.layout.ih_hotel_list_map_destination, null);

            hotelName = ((TextView) infoView.findViewById(R.id.hotel_list_map_hotel_name));
            if (hotelName != null) {
                hotelName.setText(name);
                InfoWindow infoWindow = new InfoWindow(infoView, location, dpToPx(this, -40));
                mBaiduMap.showInfoWindow(infoWindow);
                setMapCenter(location);
            } else {
                return;
            }
        }
    }

    @Override
    public boolean isEnvironmentUnsupported() {
        // Reports unsupported when HotelEnvironmentUtils says the application context is not its
        // target environment.
        return !HotelEnvironmentUtils.isTargetEnvironment(getApplicationContext());
    }

    /**
     * Returns null for a null poi. The marker bitmap is also added to BDMapUtils.BITMAP_LIST
     * when that list exists. onMarkerClick and showMarkerInfo read back the OverlayType and
     * address keys.
     */
    public static final OverlayOptions createPoiOverlayOptions(PoiInfo poi, View markerView, int overlayType) {
        if (poi == null) {
            return null;
        }

        String poiName = poi.name;
        LatLng latLng = poi.location;
        String poiAddress = poi.address;
        String phoneNum = poi.phoneNum;
        // The view is drawn into a bitmap here, so later changes to markerView do not alter the
        // marker.
        BitmapDescriptor temp = BitmapDescriptorFactory.fromView(markerView);
        // When the shared BDMapUtils list exists, each marker bitmap created here is appended to
        // it.
        List<BitmapDescriptor> bitmaps = BDMapUtils.BITMAP_LIST;
        if (bitmaps != null) {
            bitmaps.add(temp);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("OverlayType", overlayType);
        bundle.putString("address", poiAddress);
        bundle.putString("phoneNum", phoneNum);
        return new MarkerOptions().position(latLng).title(poiName).icon(temp).extraInfo(bundle);
    }

    /**
     * Draws a nearby-search result after removing the marker views in poiViews from the map view.
     * Each POI gets a marker view whose click only records the hotel as start and the POI as end,
     * for a later route search or navigation. An empty result returns before the hotel marker is
     * added back.
     */
    private void showPoiResults(PoiResult result) {
        for (View markerView : poiViews) {
            mMapView.removeView(markerView);
        }
        // poiMode 3 adds named overlays and only recentres; any other value adds type 110 markers
        // and sets the zoom from the first result's distance.
        if (poiMode == 3) {
        	List<PoiInfo> resultPoiList = result.getAllPoi();
            if (resultPoiList == null || resultPoiList.size() < 1) {
                return;
            }
            for (PoiInfo poi : resultPoiList) {
                final String poiname = poi.name;
                final LatLng poiLatLng = poi.location;
                final View markerView = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_common_overlay, null);

                markerView.setTag("myoverlay");
                markerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startLatLng = hotelLatLng;
                        endLatLng = poiLatLng;
                        startName = hotelDetails.getHotelName();
                        endName = poiname;
                    }
                });
                addNamedOverlay(poiname, poiLatLng, markerView);
            }
            setMapCenter(hotelLatLng);
        } else {
        	List<PoiInfo> resultPoiList = result.getAllPoi();
            if (resultPoiList == null || resultPoiList.size() < 1) {
                return;
            }
            int count = 0;
            for (PoiInfo poi : resultPoiList) {
                final String poiname = poi.name;
                final LatLng poiLatLng = poi.location;
                final View markerView = getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_common_overlay, null);

                markerView.setTag("myoverlay");

                markerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startLatLng = hotelLatLng;
                        endLatLng = poiLatLng;
                        startName = hotelDetails.getHotelName();
                        endName = poiname;
                    }
                });
                // Only the first result sets the zoom, stepping down from 16 at 500 m or less to 9
                // beyond 25000 m. A first result 1500 m away gives 14, and one 30 km away gives 9.
                if (count < 1) {
                    ++count;
                    double distance = DistanceUtil.getDistance(poi.location, hotelLatLng);
                    if (distance <= 500) {
                        setZoom(16);
                    } else if (distance > 500 && distance <= 1000) {
                        setZoom(15);
                    } else if (distance > 1000 && distance <= 2000) {
                        setZoom(14);
                    } else if (distance > 2000 && distance <= 5000) {
                        setZoom(13);
                    } else if (distance > 5000 && distance <= 10000) {
                        setZoom(12);
                    } else if (distance > 10000 && distance <= 20000) {
                        setZoom(11);
                    } else if (distance > 20000 && distance <= 25000) {
                        setZoom(10);
                    } else {
                        setZoom(9);
                    }
                }
                addPoiOverlay(poi, markerView, 110);
            }
        }
        // Adds the hotel marker again with the view inflated by initHotelLocation or refreshMap.
        addLocationOverlay(hotelLatLng, hotelOverlayView);
    }

    /**
     * Builds bounds from each driving step's entrance point and passes the route ends to
     * zoomToBounds. An empty step list leaves only the ends in the bounds.
     */
    private void fitDrivingSteps(List<DrivingRouteLine.DrivingStep> steps, LatLng... points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (DrivingRouteLine.DrivingStep step : steps) {
            builder.include(step.getEntrance().getLocation());
        }
        zoomToBounds(builder, points);
    }

    /**
     * Walking version of fitDrivingSteps.
     */
    private void fitWalkingSteps(List<WalkingRouteLine.WalkingStep> steps, LatLng... points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (WalkingRouteLine.WalkingStep step : steps) {
            builder.include(step.getEntrance().getLocation());
        }
        zoomToBounds(builder, points);
    }

    /**
     * Endpoints are added so both ends stay in view, and the change is applied without animation.
     * Nothing happens while mBaiduMap is null.
     */
    private void zoomToBounds(LatLngBounds.Builder builder, LatLng... points) {
        if (mBaiduMap != null) {
            for (LatLng point : points) {
                builder.include(point);
            }
            LatLngBounds bounds = builder.build();
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngBounds(bounds);
            mBaiduMap.setMapStatus(status);
        }
    }

    /**
     * Adds a marker built by createPoiOverlayOptions and keeps it in overlays so later clears can
     * remove it. Nothing is added while mBaiduMap is null.
     */
    protected void addPoiOverlay(PoiInfo poi, View markerView, int overlayType) {
        if (mBaiduMap != null) {
            Overlay overlay = mBaiduMap.addOverlay(createPoiOverlayOptions(poi, markerView, overlayType));
            if (overlay != null) {
                overlays.add(overlay);
            }
        }
    }

    /**
     * 弹出信息窗显示标记的名称和地址
     */
    public void showMarkerInfo(final Marker marker, LatLng location) {
        // Does nothing for a null marker. Otherwise it records the click, takes the title from the
        // marker and the address from its extras, opens the window -40 dp above location and
        // centres there.
        if (marker == null) {
            return;
        }
        HotelProjecMarktTools.recordClickEvent(HotelDetailsMapActivity.this, "hotelPositionPage", "tagdetail");

        String hotelNamestr = "";
        String hotelAddr = "";
        TextView hotelName;
        TextView hotelAddress;
        View infoView = getLayoutInflater().inflate(R.layout.ih_hotel_list_map_destination, null);

        hotelName = ((TextView) infoView.findViewById(R.id.hotel_list_map_hotel_name));
        hotelAddress = ((TextView) infoView.findViewById(R.id.hotel_list_map_hotel_details));

        Bundle bundle = marker.getExtraInfo();
        if (bundle != null) {
            hotelAddr = bundle.getString("address");
        }

        hotelNamestr = marker.getTitle();

        hotelName.setText(hotelNamestr);
        // An empty address leaves the layout's own text in place.
        if (!HotelUtils.isEmptyObject(hotelAddr)) {
            hotelAddress.setText(hotelAddr);
        }

        InfoWindow infoWindow = new InfoWindow(infoView, location, dpToPx(this, -40));
        mBaiduMap.showInfoWindow(infoWindow);
        setMapCenter(location);
    }

    /**
     * Converts dp to pixels using the screen density, adding 0.5 before the int cast. At density
     * 2.0, 10 dp gives 20.5, cast to 20. -20 dp gives -39.5, which the cast truncates toward zero
     * to -39.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The lifecycle overrides below wrap their super calls in the instrumentation begin and end
     * hooks.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(HotelDetailsMapActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelDetailsMapActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelDetailsMapActivity.class.getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }

    /**
     * Code 1 matches the request from the my-location button. The location layer is enabled and
     * redrawn, and its info window is opened.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1) {
            mBaiduMap.setMyLocationEnabled(true);
            initMyLocation();
            showMyLocationInfo();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial the layer is disabled. The settings dialog appears only when the denial is
        // final (shouldShowRationale returns false).
        if (requestCode == 1) {
            mBaiduMap.setMyLocationEnabled(false);
            initMyLocation();
            if (!ElongPermissions.shouldShowRationale(this, perms)) {
                new AppSettingsDialog.Builder(this).setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!")
                        .setTitle("应用需要授权")
                        .setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                        .setNegativeButton(android.R.string.cancel)
                        .setPositiveButton(android.R.string.ok)
                        .build()
                        .show();
            }
        }
    }
}
