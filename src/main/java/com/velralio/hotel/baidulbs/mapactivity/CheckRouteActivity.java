/*
 * Shows route options between a start point and an end point, by default the hotel from the
 * intent, for driving, transit and walking through the map SDK's route planner. Setup reads intent
 * extras, binds views, checks the radio for the requested route type and takes the start from the
 * first available extra. Each search first reverse-geocodes both ends. After both callbacks
 * return, and only if a street name was found, all three modes are requested, and each result
 * callback renders only when it matches routeType. An action sheet, a map picker (request 17) and
 * a swap button change either end, and every change reruns the search.
 */
package com.velralio.hotel.baidulbs.mapactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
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
import com.velralio.android.hotel.R;
import com.qualerel.utils.ui.ToastUtil;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.baidulbs.ActionSheetDialog;
import com.velralio.hotel.baidulbs.MapBean.PointBean;
import com.velralio.hotel.baidulbs.MapBean.RouteBean;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.baidulbs.PoiRecyItemClickListener;
import com.velralio.hotel.baidulbs.adapter.RouteRecyAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.FilterItemResult;
import com.velralio.hotel.entity.HotelDetailsResponse;
import com.velralio.hotel.entity.HotelGeoInfo;
import com.velralio.hotel.utils.CityUtils;
import com.velralio.hotel.utils.HotelNavigationUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that acts as the listener for the shared RoutePlanSearch and as the callback target for
 * location-permission results; clicks on all its controls go through onClick.
 */
@NBSInstrumented
public class CheckRouteActivity extends BaseVolleyActivity<IResponse<?>> implements OnGetRoutePlanResultListener, ElongPermissions.PermissionCallbacks {
    /**
     * Last bean built for each mode. The driving and walking beans describe only the first
     * returned line, while the transit bean is rebuilt for each line and keeps the last one.
     */
    private RouteBean walkingRouteBean;
    private RouteBean drivingRouteBean;
    private RouteBean transitRouteBean;
    /**
     * Start and end each have a bright row and a gray row, and exchangeStartAndEnd toggles which
     * side shows its bright row. Only the bright text views get click listeners, so only that side
     * opens the position dialog.
     */
    private TextView startNameBright;
    private TextView startNameGray;
    private TextView endNameBright;
    private TextView endNameGray;
    private LinearLayout startPositionBright;
    private LinearLayout startPositionGray;
    private LinearLayout endPositionBright;
    private LinearLayout endPositionGray;
    /**
     * Holds the old end text while the two names trade places during a swap.
     */
    private String tempAddress = null;

    /**
     * Raw intent extras filled by readIntentExtras. initStartPoint tries startFilterItem, then
     * startLocation, then poiPoint, and the first non-null one wins.
     */
    private FilterItemResult startFilterItem;
    private HotelDetailsResponse hotelDetails;
    private HotelGeoInfo startGeoInfo;
    private LatLng startLocation;
    /**
     * 0 is driving, 1 is transit and 2 is walking. The value picks the checked radio, is passed to
     * the adapter and decides which result callback may render.
     */
    private int routeType;
    private PoiInfo poiPoint;

    /**
     * Both flags are set by initStartPoint. startIsPoi decides which options the position dialog
     * offers and whether the navigation popup gets an origin; startIsLocation matters only when
     * startIsPoi is false.
     */
    private boolean startIsPoi = false;
    private boolean startIsLocation = false;
    /**
     * The field is static, so one planner is shared by every instance of this activity. loadRoute
     * replaces it, and onDestroy destroys it and sets it to null, after which searchByMode returns
     * without searching.
     */
    private static RoutePlanSearch routePlanSearch;
    /**
     * Latest line lists for each mode, kept even when that mode is not on screen, so the item
     * click handler can pass the line at the clicked position to the navigation screen.
     */
    private List<TransitRouteLine> transitRouteLines;
    private List<WalkingRouteLine> walkingRouteLines;
    private List<DrivingRouteLine> drivingRouteLines;
    /**
     * Built from the street names of both endpoints during reverse geocoding and reset at the
     * start of every search. It also decides whether the route searches are issued at all.
     */
    private String routeStreetInfo;
    private LinearLayout navigationLayout;
    private TextView noResultText;
    private LinearLayout noResultLayout;
    private TextView loadingText;
    private ImageView exchangeView;
    private RadioButton drivingRadio;
    private RadioButton subwayRadio;
    private RadioButton walkingRadio;
    private RouteRecyAdapter routeAdapter;
    private RecyclerView tripModeRecycler;
    /**
     * This is the same list instance the adapter was created with; the result callbacks clear and
     * refill it before calling updateRouteList.
     */
    private List<RouteBean> routeBeans = new ArrayList<>();
    /**
     * startPoint and endPoint are swapped by reference in exchangeStartAndEnd, so an object that
     * was the start becomes the end. selectedPoint holds the point the position dialog offers as a
     * ready-made choice.
     */
    PointBean startPoint = new PointBean();
    PointBean endPoint = new PointBean();
    PointBean swapTemp = new PointBean();
    PointBean selectedPoint = new PointBean();
    /**
     * 0 means the dialog, permission result and map-picker result apply to the start point, and 1
     * means they apply to the end point; the value is set on each tap of the bright start or end
     * text.
     */
    private int selectTarget = 0;
    /**
     * Each flag turns true when its own reverse-geocode callback returns; the route searches start
     * only after both are true.
     */
    private boolean startGeocoded = false;
    private boolean endGeocoded = false;
    /**
     * Last result of the map picker, kept so the position dialog can offer that address again as
     * its first item.
     */
    private LatLng selectedLatLng;
    private String selectedAddress;


    /**
     * Returns true and shows the no-start message when either end lacks coordinates; otherwise it
     * hides the message and returns false. The radio handlers search only when it returns false.
     */
    private boolean checkPointsMissing() {
        if (startPoint.getLatLng() == null || endPoint.getLatLng() == null) {
            noResultLayout.setVisibility(View.VISIBLE);
            noResultText.setText("未找到合适路线，请先选择出发地");
            return !false;
        }else
            noResultLayout.setVisibility(View.GONE);
        return false;
    }

    /**
     * Two mirrored branches, chosen by whether the start row is the bright one. Each returns early
     * when both names on the visible rows are empty, moves the bright and gray rows and their
     * texts to the other side, swaps the point objects, and then either searches or asks for the
     * missing point.
     */
    private void exchangeStartAndEnd() {
        if (startPositionBright.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(startNameBright.getText().toString()) && TextUtils.isEmpty(endNameGray.getText().toString())) return;
            startPositionBright.setVisibility(View.GONE);
            startPositionGray.setVisibility(View.VISIBLE);
            endPositionGray.setVisibility(View.GONE);
            endPositionBright.setVisibility(View.VISIBLE);
            // tempAddress keeps the old end text before it is overwritten, so the start and end
            // names trade places instead of one copying the other.
            tempAddress = endNameGray.getText().toString();
            endNameBright.setText(startNameBright.getText().toString());
            startNameGray.setText(tempAddress);

            // After these three assignments swapTemp refers to the same object as the new
            // startPoint, not to a separate copy.
            swapTemp = null;
            swapTemp = endPoint;
            endPoint = startPoint;
            startPoint = swapTemp;

            // After this swap the end side is bright, so the prompt asks for a destination; the
            // mirrored branch below asks for a start point instead.
            if (startPoint.getLatLng() == null || endPoint.getLatLng() == null){
                ToastUtil.showToast(CheckRouteActivity.this, "请选择目的地");
            }else {
                startRouteSearch();
            }
        } else {
            if (TextUtils.isEmpty(startNameGray.getText().toString()) && TextUtils.isEmpty(endNameBright.getText().toString())) return;
            startPositionBright.setVisibility(View.VISIBLE);
            startPositionGray.setVisibility(View.GONE);
            endPositionGray.setVisibility(View.VISIBLE);
            endPositionBright.setVisibility(View.GONE);
            tempAddress = endNameBright.getText().toString();
            endNameGray.setText(startNameGray.getText().toString());
            startNameBright.setText(tempAddress);

            swapTemp = null;
            swapTemp = endPoint;
            endPoint = startPoint;
            startPoint = swapTemp;

            if (startPoint.getLatLng() == null || endPoint.getLatLng() == null){
                ToastUtil.showToast(CheckRouteActivity.this, "请选择出发地");
            }else {
                startRouteSearch();
            }
        }
    }


    /**
     * Runs once from initContentView. The hotel end point must be set before initStartPoint writes
     * its name into the gray end row. The planner must exist and have this activity as its
     * listener before startRouteSearch leads on to searchByMode.
     */
    private void loadRoute() {
        HotelProjecMarktTools.recordShowEvent(this, "viewRoadPage");
        setHotelEndPoint();
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        if (initStartPoint()) {
            noResultLayout.setVisibility(View.VISIBLE);
            noResultText.setText("未找到合适路线，请先选择出发地");
            ToastUtil.showToast(CheckRouteActivity.this, "请选择出发地");
        } else {
            startRouteSearch();
        }
    }

    /**
     * Without hotel details endPoint gets no coordinates, so every later search stops at the
     * missing point.
     */
    private void setHotelEndPoint(){
        if (hotelDetails != null) {
            // The hotel's map latitude and longitude become the end coordinates; the hotel name
            // and city fill the rest of the point.
            endPoint.setLatLng(new LatLng(hotelDetails.getBaiduLatitude(), hotelDetails.getBaiduLongitude()));
            endPoint.setName(hotelDetails.getHotelName());
            endPoint.setCity(hotelDetails.getCityName());
        }
    }

    /**
     * Any extra may be absent. A missing extra leaves its field null, and the start-point choice
     * then falls through to the next source.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        hotelDetails = (HotelDetailsResponse) intent.getSerializableExtra("end_point");
        startGeoInfo = (HotelGeoInfo) intent.getSerializableExtra("start_poi_latlng");
        startFilterItem = (FilterItemResult) intent.getSerializableExtra("start_poi_info");
        startLocation = intent.getParcelableExtra("start_location");

        // Defaults to 0, driving, when the extra is missing.
        routeType = intent.getIntExtra("route_type", 0);
        poiPoint = intent.getParcelableExtra("poi_point");
    }

    /**
     * 初始化出发地，未找到出发地时返回 true
     */
    private boolean initStartPoint() {
        // Start-point sources are tried in a fixed order: filter item, then device location, then
        // POI. The first one present fills startPoint. The filter-item branch also reads
        // startGeoInfo and hotelDetails, so that extra works only together with the
        // start_poi_latlng and end_point extras. Both POI-style branches also copy the point into
        // selectedPoint so the position dialog can offer it later.
        if (endPoint != null) {
            endNameGray.setText(endPoint.getName());
        }
        if (startFilterItem != null) {
            startIsPoi = true;
            startNameBright.setText(startFilterItem.getFilterName());
            startPoint.setName(startFilterItem.getFilterName());
            startPoint.setLatLng(new LatLng(startGeoInfo.lat, startGeoInfo.lng));
            startPoint.setCity(hotelDetails.getCityName());

            selectedPoint.setName(startFilterItem.getFilterName());
            selectedPoint.setLatLng(new LatLng(startGeoInfo.lat, startGeoInfo.lng));
            selectedPoint.setCity(hotelDetails.getCityName());
            return false;
        }
        if (startLocation != null) {
            startIsLocation = true;
            startNameBright.setText("我的位置");
            startPoint.setLatLng(startLocation);
            startPoint.setName("我的位置");
            // The device-location start takes its city from the location lookup rather than from
            // the hotel, and transit searches use that city.
            startPoint.setCity(CityUtils.getLocationCityName());
            return false;
        }
        if (poiPoint != null) {
            startIsPoi = true;
            startNameBright.setText(poiPoint.name);
            startPoint.setName(poiPoint.name);
            startPoint.setLatLng(poiPoint.location);
            startPoint.setCity(poiPoint.city);
            selectedPoint.setName(poiPoint.name);
            selectedPoint.setLatLng(poiPoint.location);
            selectedPoint.setCity(poiPoint.city);
            return false;
        }
        // With no source, the start shows the map-pick label and the method returns true, so
        // loadRoute shows the no-start message instead of searching.
        startNameBright.setText("地图上选择");
        return true;
    }

    /**
     * Gray rows get no listener, so only the bright start and end texts open the position dialog.
     */
    private void setClickListeners() {
        navigationLayout.setOnClickListener(this);
        startNameBright.setOnClickListener(this);
        endNameBright.setOnClickListener(this);
        exchangeView.setOnClickListener(this);
        drivingRadio.setOnClickListener(this);
        subwayRadio.setOnClickListener(this);
        walkingRadio.setOnClickListener(this);
    }

    /**
     * Any other routeType value leaves all three radios unchecked.
     */
    private void selectRouteTypeRadio() {
        switch (routeType) {
            case 0:
                drivingRadio.setChecked(true);
                break;
            case 1:
                subwayRadio.setChecked(true);
                break;
            case 2:
                walkingRadio.setChecked(true);
                break;
        }
    }

    private void findViews() {
        startNameBright = (TextView) findViewById(R.id.tv_naviga_start_bright);
        startNameGray = (TextView) findViewById(R.id.tv_naviga_start_gray);
        endNameBright = (TextView) findViewById(R.id.tv_naviga_end_bright);
        endNameGray = (TextView) findViewById(R.id.tv_naviga_end_gray);
        startPositionBright = (LinearLayout) findViewById(R.id.ll_start_position_bright); // 亮
        startPositionGray = (LinearLayout) findViewById(R.id.ll_start_position_gray); // 灰
        endPositionBright = (LinearLayout) findViewById(R.id.ll_end_position_bright);
        endPositionGray = (LinearLayout) findViewById(R.id.ll_end_position_gray);
        noResultText = (TextView) findViewById(R.id.tv_no_result);
        noResultLayout = (LinearLayout) findViewById(R.id.ll_no_result);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        navigationLayout = (LinearLayout) findViewById(R.id.ll_navigation);
        exchangeView = (ImageView) findViewById(R.id.iv_exchange);
        drivingRadio = (RadioButton) findViewById(R.id.rb_route_driving);
        subwayRadio = (RadioButton) findViewById(R.id.rb_route_subway);
        walkingRadio = (RadioButton) findViewById(R.id.rb_route_walking);

        // Routes are listed vertically; the adapter is attached lazily by updateRouteList when the
        // first result arrives.
        tripModeRecycler = (RecyclerView) findViewById(R.id.recy_trip_mode);
        tripModeRecycler.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * These numbers are searchByMode codes (1 driving, 2 walking, 3 transit), not routeType
     * values. Each result comes back through its own callback, and only the one matching routeType
     * is rendered.
     */
    private void searchAllModes() {
        searchByMode(1);
        searchByMode(2);
        searchByMode(3);
    }

    /**
     * Creates the adapter on the first rendered result and after that only pushes new data; the
     * item listener is attached once, together with the adapter.
     */
    private void updateRouteList() {
        if (routeAdapter == null) {
            routeAdapter = new RouteRecyAdapter(this, routeBeans, routeType);
            tripModeRecycler.setAdapter(routeAdapter);
            routeAdapter.setOnItemClickListener(new MyRouteLineOnItemClickListener());
        }else {
            routeAdapter.updateData(routeBeans,routeType);
        }

    }

    /**
     * Opens the navigation screen for a tapped route. It passes routeType, the line at the same
     * position in the current mode's line list, and the route bean.
     */
    private class MyRouteLineOnItemClickListener implements PoiRecyItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            RouteBean routeBean = routeBeans.get(position);
            Intent intent = new Intent(CheckRouteActivity.this, HotelMapNavigationActivity.class);
            intent.putExtra("route_type", routeType);
            switch (routeType) {
                case 0:
                    intent.putExtra("route_line", drivingRouteLines.get(position));
                    break;
                case 1:
                    intent.putExtra("route_line", transitRouteLines.get(position));
                    break;
                case 2:
                    intent.putExtra("route_line", walkingRouteLines.get(position));
                    break;
            }

            // The bean carries the display data plus the start and end coordinates that were
            // copied when the result was rendered.
            intent.putExtra("naviga_data", routeBean);
            startActivity(intent);
        }
    }


    /**
     * 使用当前位置进行导航
     */
    private void useCurrentLocation(){
        // Without fine location permission, this requests it with request code 0, and
        // onPermissionsGranted later applies the location in the same way. When no location fix is
        // available, the method returns without changing anything.
        if (!ElongPermissions.hasPermissions(CheckRouteActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"})) {
            ElongPermissions.requestPermissions(CheckRouteActivity.this, "请求获取地址权限", 0, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        } else {
            // selectTarget picks which end receives the current location. Both branches set the
            // label, coordinates, name and location city, then start a new search.
            if (selectTarget == 0){
                if (BDLocationManager.getInstance().getLatLng() == null){
                    return;
                }else {
                    startNameBright.setText("我的位置");
                    startPoint.setLatLng(BDLocationManager.getInstance().getLatLng());
                    startPoint.setName("我的位置");
                    startPoint.setCity(CityUtils.getLocationCityName());
                    startRouteSearch();
                }
            }else {
                if (BDLocationManager.getInstance().getLatLng() == null){
                    return;
                }else {
                    endNameBright.setText("我的位置");
                    endPoint.setLatLng(BDLocationManager.getInstance().getLatLng());
                    endPoint.setName("我的位置");
                    endPoint.setCity(CityUtils.getLocationCityName());
                    startRouteSearch();
                }
            }
        }
    }


    /**
     * 使用已选择的位置进行导航
     */
    private void useSelectedPoi(){
        // Copies selectedPoint into the end chosen by selectTarget. The city always comes from
        // hotelDetails, so hotel details must be present.
        if (selectTarget == 0){
            if (selectedPoint == null){
                return;
            }else {
                startNameBright.setText(selectedPoint.getName());
                startPoint.setName(selectedPoint.getName());
                startPoint.setLatLng(selectedPoint.getLatLng());
                startPoint.setCity(hotelDetails.getCityName());
                startRouteSearch();
            }
        }else {
            if (selectedPoint == null){
                return;
            }else {
                endNameBright.setText(selectedPoint.getName());
                endPoint.setName(selectedPoint.getName());
                endPoint.setLatLng(selectedPoint.getLatLng());
                endPoint.setCity(hotelDetails.getCityName());
                startRouteSearch();
            }
        }
    }



    /**
     * 显示选择位置的弹窗
     */
    private void showPositionDialog() {
        // Builds the action sheet for the end chosen by selectTarget. With a POI start, the
        // current-location item appears only when the hotel city equals the location city and a
        // fix exists. With a location start, it appears after a map pick or when a fix exists.
        // With any other start it is never offered.
        if (startIsPoi){
            if (hotelDetails != null && hotelDetails.getCityName() != null && hotelDetails.getCityName().equals(CityUtils.getLocationCityName())
                    && BDLocationManager.getInstance().getLatLng() != null){
                // A picked map address takes the first slot and is applied through
                // initLoadingDialog. Without one, the slot shows selectedPoint's name and is
                // applied through useSelectedPoi. Both paths copy selectedPoint into the chosen
                // end and search again.
                if (selectedAddress != null && selectedLatLng != null){
                    new ActionSheetDialog(CheckRouteActivity.this).build()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addItem(selectedAddress, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    CheckRouteActivity.this.initLoadingDialog();
                                }
                            })
                            .addItem("我的位置", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    CheckRouteActivity.this.useCurrentLocation();
                                }
                            })
                            .addItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    CheckRouteActivity.this.openMapPicker();
                                }
                            })
                            .show();
                }else {
                    // selectedPoint was filled by initStartPoint from the filter item or the POI
                    // extra, so its name labels the first item.
                    new ActionSheetDialog(CheckRouteActivity.this).build()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addItem(selectedPoint.getName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    CheckRouteActivity.this.useSelectedPoi();
                                }
                            })
                            .addItem("我的位置", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    CheckRouteActivity.this.useCurrentLocation();
                                }
                            })
                            .addItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    CheckRouteActivity.this.openMapPicker();
                                }
                            })
                            .show();
                }
            }else {
                if (selectedAddress != null && selectedLatLng != null){
                    new ActionSheetDialog(CheckRouteActivity.this).build()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addItem(selectedAddress, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    CheckRouteActivity.this.initLoadingDialog();
                                }
                            })
                            .addItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    CheckRouteActivity.this.openMapPicker();
                                }
                            })
                            .show();
                }else {
                    new ActionSheetDialog(CheckRouteActivity.this).build()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addItem(selectedPoint.getName(), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    CheckRouteActivity.this.useSelectedPoi();
                                }
                            })
                            .addItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    CheckRouteActivity.this.openMapPicker();
                                }
                            })
                            .show();
                }
            }
        }else {
            // Without a POI start, selectedPoint was never filled from the extras, so a
            // saved-point item appears only after a map pick.
            if (startIsLocation){
                if (selectedLatLng != null && selectedAddress != null){
                    new ActionSheetDialog(CheckRouteActivity.this).build()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addItem(selectedAddress, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    CheckRouteActivity.this.initLoadingDialog();
                                }
                            })
                            .addItem("我的位置", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    CheckRouteActivity.this.useCurrentLocation();
                                }
                            })
                            .addItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    CheckRouteActivity.this.openMapPicker();
                                }
                            })
                            .show();
                }else {
                    // With no map pick and no location fix, picking on the map is the only choice
                    // left.
                    if (BDLocationManager.getInstance().getLatLng() == null){
                            new ActionSheetDialog(CheckRouteActivity.this).build()
                                    .setCancelable(false)
                                    .setCanceledOnTouchOutside(false)
                                    .addItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onItemClick(int which) {
                                            CheckRouteActivity.this.openMapPicker();
                                        }
                                    })
                                    .show();
                    }else {
                        new ActionSheetDialog(CheckRouteActivity.this).build()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .addItem("我的位置", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {
                                        CheckRouteActivity.this.useCurrentLocation();
                                    }
                                })
                                .addItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {
                                        CheckRouteActivity.this.openMapPicker();
                                    }
                                })
                                .show();
                    }
                }

            }else {
                // Neither a POI start nor a location start: the sheet offers only the picked
                // address, if there is one, and the map picker.
                if (selectedAddress != null && selectedLatLng != null){
                    new ActionSheetDialog(CheckRouteActivity.this).build()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addItem(selectedAddress, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    CheckRouteActivity.this.initLoadingDialog();
                                }
                            })
                            .addItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    CheckRouteActivity.this.openMapPicker();
                                }
                            })
                            .show();
                }else {
                    new ActionSheetDialog(CheckRouteActivity.this).build()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .addItem("地图上选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onItemClick(int which) {
                                    CheckRouteActivity.this.openMapPicker();
                                }
                            })
                            .show();
                }
            }

        }
    }

    /**
     * 打开地图选择页面
     */
    private void openMapPicker(){
        // The picker gets a reference coordinate: the start point if it has one, otherwise the end
        // point, otherwise nothing. Request code 17 routes the answer to onActivityResult.
        Intent intent = new Intent(CheckRouteActivity.this, SelectPositionActivity.class);
        if (startPoint.getLatLng() != null){
            intent.putExtra("standard_latlng", startPoint.getLatLng());
        }else {
            if (endPoint.getLatLng() != null){
                intent.putExtra("standard_latlng", endPoint.getLatLng());
            }
        }
        startActivityForResult(intent, 17);
    }

    /**
     * Entry point for every new search. It clears both geocode flags and the street text, then
     * reverse-geocodes both ends; the route searches run from the second geocode callback. A point
     * without coordinates is skipped and its flag stays false, so this call then issues no route
     * search.
     */
    public void startRouteSearch() {
        startGeocoded = false;
        endGeocoded = false;
        routeStreetInfo = null;
        // The loading text stays visible until a result callback for the current route type, or
        // the no-street branch, hides it.
        loadingText.setVisibility(View.VISIBLE);
        noResultLayout.setVisibility(View.GONE);
        reverseGeocodeAndSearch("start", startPoint.getLatLng());
        reverseGeocodeAndSearch("end", endPoint.getLatLng());
    }

    /**
     * 选择结果分发
     */
    public void initLoadingDialog() {
        // Copies selectedPoint into the end picked by selectTarget, taking the city from
        // hotelDetails, then searches again. The position dialog calls this when a map address was
        // picked earlier.
        if (selectTarget == 0){
            startNameBright.setText(selectedPoint.getName());
            startPoint.setName(selectedPoint.getName());
            startPoint.setLatLng(selectedPoint.getLatLng());
            startPoint.setCity(hotelDetails.getCityName());
        }else {
            endNameBright.setText(selectedPoint.getName());
            endPoint.setName(selectedPoint.getName());
            endPoint.setLatLng(selectedPoint.getLatLng());
            endPoint.setCity(hotelDetails.getCityName());
        }
        startRouteSearch();
    }

    @Override
    protected void initContentView() {
        // The order matters. Extras must be read before loadRoute uses them, and views must be
        // bound before the radio, the listeners and loadRoute touch them.
        super.initContentView();
        setContentView(R.layout.ih_activity_check_route);
        readIntentExtras();
        findViews();
        selectRouteTypeRadio();
        setClickListeners();
        loadRoute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 17, the map picker, is handled. A cancelled pick, or a result without
        // coordinates or address, leaves both ends unchanged.
        switch (requestCode){
            case 17:
                if (resultCode != RESULT_OK){
                    return;
                }else {
                    // These values are stored in fields before they are checked, so a later dialog
                    // can offer the address as its first item.
                    selectedLatLng = data.getParcelableExtra("select_latlng");
                    selectedAddress = data.getStringExtra("select_addr");
                    if (selectedLatLng == null || TextUtils.isEmpty(selectedAddress)){
                        return;
                    }else {
                        if (selectTarget == 0){
                            startNameBright.setText(selectedAddress);
                            startPoint.setLatLng(selectedLatLng);
                            startPoint.setName(selectedAddress);
                            startPoint.setCity(hotelDetails.getCityName());
                        }else {
                            endNameBright.setText(selectedAddress);
                            endPoint.setLatLng(selectedLatLng);
                            endPoint.setName(selectedAddress);
                            endPoint.setCity(hotelDetails.getCityName());
                        }
                        // selectedPoint receives only a name and coordinates here; its city is set
                        // from hotelDetails later, when the point is applied.
                        selectedPoint.setName(selectedAddress);
                        selectedPoint.setLatLng(selectedLatLng);
                        startRouteSearch();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit calls wrap the handler. Every path, including the early
        // return, calls the exit hook once.
        NBSActionInstrumentation.onClickEventEnter(v,this);
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_navigation) {
            if (v == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            this.openNavigation(v);
        } else if (id == R.id.tv_naviga_start_bright) {
            HotelProjecMarktTools.recordClickEvent(this,"viewRoadPage", "chooseStartPoint");
            // Only the start tap records an analytics click. Both taps set selectTarget before the
            // dialog reads it.
            selectTarget = 0;
            showPositionDialog();
        } else if (id == R.id.tv_naviga_end_bright) {
            selectTarget = 1;
            showPositionDialog();
        } else if (id == R.id.iv_exchange) {
            exchangeStartAndEnd();
        } else if (id == R.id.rb_route_driving) {
            // Each radio first requires both ends to have coordinates. It then sets routeType,
            // shows the loading text, hides the list and the message, and issues one search. The
            // mode codes differ from routeType: driving is routeType 0 and mode 1, transit is
            // routeType 1 and mode 3, walking is routeType 2 and mode 2.
            if (!checkPointsMissing()) {
                routeType = 0;
                loadingText.setVisibility(View.VISIBLE);
                tripModeRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                searchByMode(1);
            }
        } else if (id == R.id.rb_route_subway) {
            if (!checkPointsMissing()) {
                routeType = 1;
                loadingText.setVisibility(View.VISIBLE);
                tripModeRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                searchByMode(3);
            }
        } else if (id == R.id.rb_route_walking) {
            if (!checkPointsMissing()) {
                routeType = 2;
                loadingText.setVisibility(View.VISIBLE);
                tripModeRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                searchByMode(2);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses and drops the shared popup only while it is showing.
        if (HotelNavigationUtils.popupWindow != null && HotelNavigationUtils.popupWindow.isShowing()) {
            HotelNavigationUtils.popupWindow.dismiss();
            HotelNavigationUtils.popupWindow = null;
        }
        // The planner is static, so clearing it here affects the whole class; searches issued
        // afterwards return early in searchByMode.
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
            routePlanSearch = null;
        }
    }

    /**
     * Biking, indoor and mass-transit searches are never issued here, so these callbacks are left
     * empty.
     */
    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // The lines are stored whatever the current route type, for use by the item click handler;
        // only the driving view renders them.
        drivingRouteLines = result.getRouteLines();
        if (routeType == 0){
            if (drivingRouteLines == null){
                tripModeRecycler.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                noResultText.setText("当前交通方式未找到合适路线，请切换成其他交通方式查看路线");
            }else {
                routeBeans.clear();
                drivingRouteBean = new RouteBean();
                // Only the first returned line is shown. Duration is divided by 60 with integer
                // division, so 1799 becomes 29. Distances under 1000 stay in metres, so 850 gives
                // "850m". A distance of 2345 is passed to formatDistance as 2.345, and "km" is
                // appended to the result.
                int time = drivingRouteLines.get(0).getDuration() / 60;
                int distanceOld = drivingRouteLines.get(0).getDistance();
                List<DrivingRouteLine.DrivingStep> drivingStep = drivingRouteLines.get(0).getAllStep();
                String distance = distanceOld < 1000 ? distanceOld + "m" : MapUtils.formatDistance(distanceOld / 1000d)
                        + "km";

                List<RouteBean.DataBean> infoList = new ArrayList<RouteBean.DataBean>();
                for (int j = 0; j < drivingStep.size(); j++) {
                    RouteBean.DataBean dataBean = new RouteBean.DataBean();
                    dataBean.setNavigationInfo(drivingStep.get(j).getInstructions());
                    infoList.add(dataBean);
                }

                drivingRouteBean.setDistance(distance);
                drivingRouteBean.setTime(time);
                // Driving and walking beans reuse the street text collected during geocoding as
                // their summary.
                drivingRouteBean.setInfo(routeStreetInfo);
                drivingRouteBean.setInfoList(infoList);
                drivingRouteBean.setStartLatlng(startPoint.getLatLng());
                drivingRouteBean.setEndLatlng(endPoint.getLatLng());
                routeBeans.add(drivingRouteBean);
                tripModeRecycler.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                updateRouteList();
            }
        }

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        // Unlike driving and walking, every returned transit line becomes its own bean. Its
        // summary comes from vehicle titles instead of the street text.
        transitRouteLines = result.getRouteLines();
        if (routeType == 1){
            if (transitRouteLines == null ){
                tripModeRecycler.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                noResultText.setText("当前交通方式未找到合适路线，请切换成其他交通方式查看路线");
            }else {
                routeBeans.clear();
                for (int i = 0; i < transitRouteLines.size(); i++) {
                    transitRouteBean = new RouteBean();
                    List<RouteBean.DataBean> infoList = new ArrayList<RouteBean.DataBean>();
                    List<TransitRouteLine.TransitStep> transitStep = transitRouteLines.get(i).getAllStep();
                    String allInfo = null;
                    for (int j = 0; j < transitStep.size(); j++) {
                        RouteBean.DataBean dataBean = new RouteBean.DataBean();
                        dataBean.setNavigationInfo(transitStep.get(j).getInstructions());
                        String stepType = transitStep.get(j).getStepType().name();
                        if (!TextUtils.isEmpty(stepType)) {
                            dataBean.setType(stepType);
                            if (stepType.equals("BUSLINE") || stepType.equals("SUBWAY")) {
                                if (transitStep.get(j).getVehicleInfo() != null) {
                                    if (TextUtils.isEmpty(allInfo)) {
                                        allInfo = transitStep.get(j).getVehicleInfo().getTitle();
                                    } else {
                                        allInfo += "-" + transitStep.get(j).getVehicleInfo().getTitle();
                                    }
                                }
                            } else if (stepType.equals("WAKLING")) {
                                dataBean.setWalk_distance(transitStep.get(j).getDistance());
                            }
                        }
                        // Set after every step, so the bean ends up with the joined text as of the
                        // last step, or null when no bus or subway step had a title.
                        transitRouteBean.setInfo(allInfo);
                        infoList.add(dataBean);
                    }
                    int time = transitRouteLines.get(i).getDuration() / 60;
                    int distanceOld = transitRouteLines.get(i).getDistance();
                    String distance = distanceOld < 1000 ? distanceOld + "m" : MapUtils
                            .formatDistance(distanceOld / 1000d) + "km";
                    transitRouteBean.setDistance(distance);
                    transitRouteBean.setTime(time);
                    transitRouteBean.setInfoList(infoList);
                    transitRouteBean.setEndLatlng(endPoint.getLatLng());
                    transitRouteBean.setStartLatlng(startPoint.getLatLng());
                    routeBeans.add(transitRouteBean);
                }

                tripModeRecycler.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                updateRouteList();
            }
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        walkingRouteLines = result.getRouteLines();
        if (routeType == 2){
            if (walkingRouteLines == null){
                tripModeRecycler.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                noResultText.setText("当前交通方式未找到合适路线，请切换成其他交通方式查看路线");
            }else {
                routeBeans.clear();
                walkingRouteBean = new RouteBean();
                int time = walkingRouteLines.get(0).getDuration() / 60;
                int distanceOld = walkingRouteLines.get(0).getDistance();
                String distance = distanceOld < 1000 ? distanceOld + "m" : MapUtils.formatDistance(distanceOld / 1000d)
                        + "km";
                List<WalkingRouteLine.WalkingStep> transitStep = walkingRouteLines.get(0).getAllStep();
                List<RouteBean.DataBean> infoList = new ArrayList<RouteBean.DataBean>();
                for (int j = 0; j < transitStep.size(); j++) {
                    RouteBean.DataBean dataBean = new RouteBean.DataBean();
                    dataBean.setNavigationInfo(transitStep.get(j).getInstructions());
                    infoList.add(dataBean);
                }
                walkingRouteBean.setDistance(distance);
                walkingRouteBean.setTime(time);
                walkingRouteBean.setInfo(routeStreetInfo);
                walkingRouteBean.setInfoList(infoList);
                walkingRouteBean.setStartLatlng(startPoint.getLatLng());
                walkingRouteBean.setEndLatlng(endPoint.getLatLng());
                routeBeans.add(walkingRouteBean);
                tripModeRecycler.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                updateRouteList();
            } 
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only request code 0, the location request, is handled. The settings dialog is shown only
        // when the permission helper reports that no rationale can be shown any more.
        if (requestCode == 0) {
            if (!ElongPermissions.shouldShowRationale(CheckRouteActivity.this, perms)) {
                new AppSettingsDialog.Builder(CheckRouteActivity.this).setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!").setTitle("应用需要授权").setThemeResId
                        (android.R.style.Theme_DeviceDefault_Light_Dialog).setNegativeButton(android.R.string.cancel).setPositiveButton(android.R.string.ok).build().show();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Continues a useCurrentLocation call that had to ask for permission, and selectTarget
        // still names the end that was tapped. When no fix is available yet, nothing changes.
        if (requestCode == 0){
            if (selectTarget == 0){
                if (BDLocationManager.getInstance().getLatLng() != null){
                    startNameBright.setText("我的位置");
                    startPoint.setLatLng(BDLocationManager.getInstance().getLatLng());
                    startPoint.setName("我的位置");
                    startPoint.setCity(CityUtils.getLocationCityName());
                    startRouteSearch();
                }
            }else {
                if (BDLocationManager.getInstance().getLatLng() != null){
                    endNameBright.setText("我的位置");
                    endPoint.setLatLng(BDLocationManager.getInstance().getLatLng());
                    endPoint.setName("我的位置");
                    endPoint.setCity(CityUtils.getLocationCityName());
                    startRouteSearch();
                }
            }
        }
    }

    /**
     * mode = 1 ：车行
     * mode = 2 ：步行
     * mode = 3 ：公交
     *
     * @param mode
     */
    private void searchByMode(int mode) {
        // Builds plan nodes from the current coordinates of both points. A null planner, for
        // example after onDestroy, or a missing node stops here. Transit also needs the start
        // city, so a start point without a city skips only the transit search.
        final PlanNode endNode = (endPoint != null ? PlanNode.withLocation(endPoint.getLatLng()) : null);
        if (startPoint != null) {
            PlanNode startNode = PlanNode.withLocation(startPoint.getLatLng());
            String startCity = startPoint.getCity();
            if (startNode == null || endNode == null || routePlanSearch == null){
                return;
            }else {
                switch (mode){
                    case 1:
                        routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                                .from(startNode)
                                .to(endNode));
                        break;
                    case 2:
                        routePlanSearch.walkingSearch(new WalkingRoutePlanOption()
                                .from(startNode)
                                .to(endNode));
                        break;
                    case 3:
                        if (startCity == null) return;
                        routePlanSearch.transitSearch(new TransitRoutePlanOption()
                                .from(startNode)
                                .to(endNode)
                                .city(startCity));
                        break;
                }
            }
        }
    }

    private void openNavigation(View navigationBtn) {
        try {
            // A POI start passes both ends to the navigation popup; any other start passes only
            // the end. Exceptions from the popup helper are printed and ignored.
            if (startIsPoi) {
                HotelNavigationUtils.showNavigationPopupWithOrigin(CheckRouteActivity.this,
                        navigationBtn, startPoint.getLatLng(), startPoint.getName(), endPoint.getLatLng(), endPoint.getName());
            } else {
                if (endPoint.getLatLng() == null) {
                    return;
                }
                HotelNavigationUtils.showNavigationPopup(CheckRouteActivity.this, navigationBtn, endPoint.getLatLng(), endPoint.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * where is "start" or "end" and decides which flag the callback sets. The helper takes
     * longitude before latitude.
     */
    private void reverseGeocodeAndSearch(final String where, final LatLng point) {
        if (point == null) {
            return;
        }

        MapUtils.reverseGeoCode(point.longitude, point.latitude, new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

                // Each distinct street is appended once. Start street "A" and end street "B" give
                // "途经A和B", while the same street at both ends gives only "途经A". The contains check
                // also drops a name that already appears inside the collected text.
                if (result.getAddressDetail() != null) {
                    String streetName = result.getAddressDetail().street;
                    if (!TextUtils.isEmpty(streetName)) {
                        if (routeStreetInfo == null) {
                            routeStreetInfo = "途经" + streetName;
                        } else if (!routeStreetInfo.contains(streetName)) {
                            routeStreetInfo += "和" + streetName;
                        }
                    }
                }

                if (where.equals("start")) {
                    startGeocoded = true;
                } else {
                    endGeocoded = true;
                }

                // Only the callback that returns second gets past this check. If neither end
                // produced a street, the search ends with the list hidden and the no-route message
                // shown.
                if (endGeocoded && startGeocoded) {
                    if (!TextUtils.isEmpty(routeStreetInfo)) {
                        searchAllModes();
                    } else {
                        tripModeRecycler.setVisibility(View.GONE);
                        loadingText.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);
                        noResultText.setText("当前交通方式未找到合适路线，请切换成其他交通方式查看路线");
                    }
                }
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides wrap the superclass calls with performance-instrumentation
        // hooks; everything else is the superclass's behaviour.
        NBSTraceEngine.startTracing(CheckRouteActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delegates to the superclass and adds nothing.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CheckRouteActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CheckRouteActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CheckRouteActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CheckRouteActivity.class.getName());
        super.onStop();
    }

}
