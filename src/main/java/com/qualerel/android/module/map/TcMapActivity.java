/*
 * Shows a map page that draws the markers passed in through the launching intent, lets the user
 * pick one, and plans a driving, transit or walking route from the current position to it.
 * onCreate loads the parameters, sets up the map with the cached location, builds the info bubble
 * and draws the markers, selecting the first one. Tapping the bubble opens either a navigation-app
 * chooser or external navigation; the in-app mode dialog is the fallback. A mode choice starts an
 * asynchronous route search whose listener draws the first route and reveals a menu item for route
 * details. The fields myLocation, selectedMarker, travelMode and routeLine carry state between
 * these steps, and location fixes arrive through the LocationCallback methods.
 */
package com.qualerel.android.module.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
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
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.map.entity.MarkerInfo;
import com.qualerel.android.module.map.entity.NavigationInfo;
import com.qualerel.android.module.map.entity.TcMapParameters;
import com.qualerel.android.module.map.overlay.MarkerOverlay;
import com.qualerel.android.module.map.overlay.adapter.MarkerOverlayAdapter;
import com.qualerel.android.module.map.view.ChooseNavigationAppDialogHelper;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.android.widget.tcactionbar.ActionbarInfo;
import com.qualerel.android.widget.tcactionbar.TCActionBarMIManager;
import com.qualerel.location.LocationCallback;
import com.qualerel.location.LocationClient;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.track.Track;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;

/**
 * 使用百度地图SDK，在地图上展现位置信息与路线的页面。
 *
 */
@NBSInstrumented
public class TcMapActivity extends BaseMapActivity implements LocationCallback, View.OnClickListener {

    /**
     * Read from the intent extra "tcMapData" in loadParameters; replaced by a default instance
     * when absent, so later code reads its fields without a null check.
     */
    protected TcMapParameters mapParameters;

    protected RelativeLayout rootLayout;
    protected ImageView locateImage;
    private TextView popNameView;
    protected View popView;

    /**
     * Last accepted position; stays null until a fix with non-zero latitude and longitude passes
     * through updateMyLocation, and route planning needs it as the start point.
     */
    protected MyLocationData myLocation;
    /**
     * Destination for routes and navigation; set to the first marker on start and replaced
     * whenever a marker is tapped.
     */
    protected MarkerInfo selectedMarker;
    /**
     * Created lazily on the first mode choice and reused, so one listener receives every later
     * search result.
     */
    protected RoutePlanSearch routePlanSearch;

    protected MarkerOverlay markerOverlay;
    protected InnerMarkerOverlayAdapter markerAdapter;

    /**
     * Overlay of the route currently drawn; the route listener removes it before drawing a new
     * one, so only one route is on the map at a time.
     */
    protected OverlayManager routeOverlay;
    /**
     * First route line of the last successful search; the "路线说明" menu item needs it to open the
     * details page.
     */
    protected RouteLine routeLine;
    /**
     * Set each time the mode dialog is built; it decides whether list position 1 means transit or
     * walking.
     */
    protected boolean transitEnabled = false;
    /**
     * Read by onCreateOptionsMenu to show the route menu item; it only becomes true after a
     * successful route search.
     */
    protected boolean routeVisible = false;

    /**
     * Label of the chosen mode; used as the action bar title and passed to the details page as
     * "navType".
     */
    protected String travelMode;

    /**
     * Names and icons are parallel arrays: entry i of a name array pairs with entry i of the
     * matching icon array, and the dialog position maps to a search type by that order.
     */
    protected String[] allModeNames = {"驾车", "公交", "步行"};
    protected String[] shortModeNames = {"驾车", "步行"};

    protected int[] allModeIcons = {R.drawable.car, R.drawable.bus, R.drawable.walk};
    protected int[] shortModeIcons = {R.drawable.car, R.drawable.walk};

    protected LoadingDialog loadingDialog;

    @Override
    protected MapView createMapView() {
        return (MapView) findViewById(R.id.map_view);
    }

    /**
     * 隐藏进度对话框。
     */
    protected void hideLoading() {
        // Called at the start of every route result callback, so the dialog closes whether the
        // search succeeded or failed.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 加载参数。
     */
    protected void loadParameters() {
        mapParameters = (TcMapParameters) getIntent().getSerializableExtra("tcMapData");
        if (mapParameters == null) {
            mapParameters = new TcMapParameters();
        }
    }

    /**
     * 展现所有需要标记的路标。
     */
    protected void showMarkers() {
        // With no marker list the page falls back to centring on the user's own position and
        // starting a location request.
        if (mapParameters == null) {
            UiKit.showToast("抱歉，无法获得相应的地图信息！", this);
            locateCurrent();
        } else if (mapParameters.markerInfoList == null || mapParameters.markerInfoList.isEmpty()) {
            UiKit.showToast("抱歉，无法获得相应的导航信息！", this);
            locateCurrent();
        } else {
            // The overlay pulls marker count and options from the adapter, so the list must be set
            // before reload() draws the markers.
            markerAdapter = new InnerMarkerOverlayAdapter();
            markerAdapter.setMarkers(mapParameters.markerInfoList);
            markerOverlay = new MarkerOverlay(baiduMap, markerAdapter);
            markerOverlay.setOnItemClickListener(new InnerOnMarkerClickListener());
            markerOverlay.reload();

            // The first marker is preselected so a destination exists even before the user taps
            // anything; its bubble is shown without animation.
            selectedMarker = mapParameters.markerInfoList.get(0);
            if (selectedMarker != null) {
                markerOverlay.selectMarker(0, false);
                showMarkerInfo(selectedMarker);
            }
        }
    }

    /**
     * 配置地图视图。
     */
    protected void initMapView() {
        // Must run after loadParameters, because it reads the zoom settings from mapParameters.
        mapView.showZoomControls(mapParameters.builtInZoomControls);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(mapParameters.zoom);
        baiduMap.setMapStatus(msu);
        // The my-location layer is enabled before the cached place is applied; a cached place with
        // a zero coordinate is ignored by updateMyLocation, leaving myLocation null.
        baiduMap.setMyLocationEnabled(true);
        updateMyLocation(LocationClient.getCachedPlace());
    }

    /**
     * 初始化放在地图上方的视图。
     */
    protected void initPopView() {
        locateImage = (ImageView) findViewById(R.id.map_current_image);
        locateImage.setOnClickListener(this);
        // The bubble view is inflated once and reused by every InfoWindow; it must exist before
        // showMarkers, or showMarkerInfo draws nothing.
        popView = layoutInflater.inflate( R.layout.tcmap_pop_layout, null);
        popNameView = (TextView) popView.findViewById(R.id.tv_pop_name);
        popView.setOnClickListener(this);
    }

    /**
     * 显示“路线说明”菜单。
     */
    protected void showRouteMenu() {
        routeVisible = true;
        // Forces onCreateOptionsMenu to run again so the menu item picks up the new routeVisible
        // value.
        invalidateOptionsMenu();
    }

    /**
     *
     * 显示导航方式对话框。
     */
    protected void showRouteModeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_menu_more);
        builder.setTitle("请选择");

        ListItemAdapter adapter = new ListItemAdapter();
        // The flag picks the three-entry list (driving, transit, walking) or the two-entry list
        // (driving, walking), and transitEnabled records which one the positions refer to.
        if (mapParameters != null) {
            adapter.labels = allModeNames;
            adapter.icons = allModeIcons;
            transitEnabled = true;
        } else {
            adapter.labels = shortModeNames;
            adapter.icons = shortModeIcons;
            transitEnabled = false;
        }
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(DialogInterface di, int i) {
                // Without a stored fix the cached place is tried; a zero latitude or longitude
                // counts as no fix and aborts the choice with a toast.
                if (myLocation == null) {
                    PlaceInfo info = LocationClient.getCachedPlace();
                    if (info.getLatitude() == 0 || info.getLongitude() == 0) {
                        UiKit.showToast("无法获取当前位置信息，请先尝试定位后再试一下。" , getApplication());
                        return;
                    } else {
                        updateMyLocation(info);
                    }
                }

                if(selectedMarker == null){
                    UiKit.showToast("抱歉，无法获得终点位置信息。" , getApplication());
                    return;
                }

                if(routePlanSearch == null){
                    routePlanSearch = RoutePlanSearch.newInstance();
                    routePlanSearch.setOnGetRoutePlanResultListener(new InnerRoutePlanListener());
                }

                // Start is the user's position and end is the selected marker; both are plain
                // coordinates, with no place names.
                PlanNode startNode = PlanNode.withLocation(
                        new LatLng(myLocation.latitude, myLocation.longitude));
                PlanNode endNode = PlanNode.withLocation(
                        new LatLng(selectedMarker.lat, selectedMarker.lon));
                // Example: with the three-entry list, position 1 runs a transit search; with the
                // two-entry list, position 1 runs a walking search instead.
                if(i == 0){
                    travelMode = "驾车";
                    routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
                }else if(i == 1){
                    if(transitEnabled){
                        travelMode = "公交";
                        // Transit search needs a city, taken from the cached location's address
                        // info.
                        PlaceInfo info = LocationClient.getCachedPlace();
                        String city = info.getLocationInfo().getCity();
                        routePlanSearch.transitSearch(new TransitRoutePlanOption().from(startNode).city(city).to(endNode));
                    } else {
                        travelMode = "步行";
                        routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
                    }
                }else if(i == 2){
                    travelMode = "步行";
                    routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
                }

                if(!TextUtils.isEmpty(travelMode)) {
                    setActionBarTitle(travelMode);
                }
                // The search is asynchronous, so the loading dialog stays up until a result
                // callback calls hideLoading.
                if(!loadingDialog.isShowing()){
                    loadingDialog.setMessage(getResources().getString(R.string.map_loading));
                }
                loadingDialog.show();
            }
        });
        builder.create().show();
    }

    /**
     * 重新定位当前位置。
     */
    protected void locateCurrent() {
        // The cached place gives an immediate answer when it has non-zero coordinates, and a fresh
        // request is started in every case; its result arrives in onSuccess, onFail or onFinish.
        PlaceInfo info = LocationClient.getCachedPlace();
        if (info.getLatitude() != 0 && info.getLongitude() != 0) {
            updateMyLocation(info);
            LatLng latLng = new LatLng(info.getLatitude(), info.getLongitude());
            baiduMap.animateMapStatus( MapStatusUpdateFactory.newLatLng(latLng));
        } else {
            UiKit.showToast("正在获取定位信息...", getApplication());
        }
        LocationClient.getInstance().startWithCallback(this);
    }

    /**
     * 显示点击路标所带的泡泡数据。
     *
     * @param info 点击路标指向的数据对象。
     */
    protected void showMarkerInfo(MarkerInfo info) {
        // Does nothing until the bubble view and the map exist, which is why onCreate builds the
        // bubble before drawing the markers.
        if (info != null && popView != null && baiduMap != null) {
            setPopName(info.name);
            LatLng latLng = new LatLng(info.lat, info.lon);
            // The bubble is anchored at the marker's coordinate and shifted vertically by 10 dp,
            // converted to pixels for the current screen density.
            InfoWindow infoWindow = new InfoWindow( popView, latLng, -DimenUtils.dipToPx( this, 10));
            baiduMap.showInfoWindow(infoWindow);
        }
    }

    /**
     * 显示地图上当前位置。
     *
     * @param info 当前定位的数据对象。
     */
    protected void updateMyLocation(PlaceInfo info) {
        if (info == null) {
            return;
        }
        // A zero coordinate is treated as no fix, so an earlier good position is kept rather than
        // overwritten.
        if (info.getLatitude() == 0 || info.getLongitude() == 0) {
            return;
        }

        myLocation = new MyLocationData.Builder()
                .latitude(info.getLatitude())
                .longitude(info.getLongitude())
                .build();
        baiduMap.setMyLocationData(myLocation);
    }

    @Override
    protected void initContentView() {
        rootLayout = (RelativeLayout) layoutInflater.inflate( R.layout.activity_tcmap_layout, null);
        setContentView(rootLayout);
    }

    protected void setPopName(String name){
        popNameView.setText(name);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.map_current_image) {
            locateCurrent();
        } else if (view == popView) {
            // The tap is recorded by the tracking call before any check, so it counts even when
            // navigation cannot proceed.
            Track.getInstance(this).trackActivity(this,"f_1010","daohangbiaoqian");
            if(myLocation == null || selectedMarker == null){
                UiKit.showToast("抱歉，无法获得相应的导航信息！", this);
                return;
            }
            try{
                // With showOtherNavigation the user picks an external navigation app from a
                // dialog; its onNavigate callback falls back to the in-app route mode dialog.
                if(mapParameters.showOtherNavigation){
                    NavigationInfo info = new NavigationInfo();
                    info.startLat = myLocation.latitude;
                    info.startLon = myLocation.longitude;
                    info.startName = "当前位置";
                    info.endLat = selectedMarker.lat;
                    info.endLon = selectedMarker.lon;
                    info.endName = selectedMarker.name;
                    ChooseNavigationAppDialogHelper helper = new ChooseNavigationAppDialogHelper
                            (TcMapActivity.this, info, new ChooseNavigationAppDialogHelper.NavigationCallBack() {
                        @Override
                        public void onNavigate() {
                            showRouteModeDialog();
                        }
                    });
                    helper.showDialog();
                }else {
                    String endAddressName = selectedMarker.name;
                    // Parentheses are removed from the destination name before it goes to external
                    // navigation, and a null name becomes empty. Example: "酒店（东门）" becomes "酒店
                    // 东门", and "A(B)" becomes "A B".
                    if (endAddressName != null) {
                        endAddressName = endAddressName.replace("（", " ").replace("）", "");
                        endAddressName = endAddressName.replace("(", " ").replace(")", "");
                    } else {
                        endAddressName = "";
                    }
                    MapUtil.openMapNavigation(TcMapActivity.this, selectedMarker.lat, selectedMarker.lon, endAddressName);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showRouteModeDialog();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created first, because the route search path and hideLoading call it without a null
        // check.
        loadingDialog = new LoadingDialog(this);

        setActionBarTitle("地图");

        // The order matters: parameters feed initMapView, and the bubble from initPopView must
        // exist before showMarkers shows the first marker's info.
        loadParameters();

        initMapView();

        initPopView();

        showMarkers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        TCActionBarMIManager manager = new TCActionBarMIManager(this, menu);
        ActionbarInfo info = new ActionbarInfo();
        info.title = "路线说明";
        info.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The item opens the details page only after a route exists; before that it shows
                // a hint toast.
                if(routeLine == null){
                    UiKit.showToast("请先选择交通方式后，才能显示路线详情", activity);
                }else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("navType", travelMode);
                    bundle.putParcelable("route", routeLine);
                    intent.putExtras(bundle);
                    intent.setClass(TcMapActivity.this, LookRouteActivity.class);
                    // Passes the mode label and the route line to the details page, using request
                    // code 1.
                    startActivityForResult(intent, 1);
                }
                return false;
            }
        });
        // The item is rebuilt on every menu creation and stays hidden until showRouteMenu sets
        // routeVisible.
        manager.createMenuItem(info).setVisible(routeVisible);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this page from the shared location client so later fixes are not delivered
        // after destruction.
        LocationClient.getInstance().removeCallback(this);
    }

    @Override
    public void onSuccess(PlaceInfo info) {
        updateMyLocation(info);
        // Centres the map on the new fix even when updateMyLocation ignored it.
        LatLng latLng = new LatLng(info.getLatitude(), info.getLongitude());
        baiduMap.animateMapStatus( MapStatusUpdateFactory.newLatLng(latLng));
    }

    @Override
    public void onFail(FailInfo info) {
        UiKit.showToast("获取定位信息失败，请稍后再试。", getApplication());
    }

    @Override
    public void onFinish() {
        UiKit.showToast("获取定位信息失败，请稍后再试。", getApplication());
    }

    /**
     * Feeds MarkerOverlay from the marker list passed in the parameters; one lazily created icon
     * is shared by all markers.
     */
    protected class InnerMarkerOverlayAdapter implements MarkerOverlayAdapter {

        private ArrayList<MarkerInfo> markerInfos;
        private BitmapDescriptor icon;

        public void setMarkers(ArrayList<MarkerInfo> markers) {
            this.markerInfos = markers;
        }

        @Override
        public int getCount() {
            // An unset list counts as empty, so reload draws nothing.
            return markerInfos == null ? 0 : markerInfos.size();
        }

        @Override
        public MarkerOptions getOptions(int index) {
            MarkerInfo info = getMarkerInfo(index);
            if (info == null) {
                return null;
            } else {
                LatLng latLng = new LatLng(info.lat, info.lon);
                // The bitmap descriptor is built on first use and then reused for every marker.
                if (icon == null) {
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_hotel_map);
                }
                return new MarkerOptions().position(latLng).icon(icon)
                        .perspective(false);
            }
        }

        @Override
        public BitmapDescriptor getIcon(int index) {
            return null;
        }

        public MarkerInfo getMarkerInfo(int index) {
            return markerInfos == null ? null : markerInfos.get(index);
        }

    }

    protected class InnerOnMarkerClickListener implements MarkerOverlay.OnMarkerItemClickListener {
        @Override
        public void onItemClick(int index, Marker marker) {
            // Updates the selection and moves the bubble to the tapped marker; an index with no
            // MarkerInfo leaves the selection unchanged.
            if (markerAdapter != null) {
                MarkerInfo info = markerAdapter.getMarkerInfo(index);
                if (info != null) {
                    selectedMarker = info;
                    if (markerOverlay != null) {
                        markerOverlay.selectMarker(index, true);
                    }
                    showMarkerInfo(selectedMarker);
                }
            }
        }
    }

    /**
     * Receives the results of searches started from the mode dialog; the walking, transit and
     * driving handlers follow the same steps, and only the overlay type and error text differ.
     */
    protected class InnerRoutePlanListener implements OnGetRoutePlanResultListener {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            hideLoading();
            // A null result or any error code ends the search with a toast; the route menu and the
            // current route stay as they were.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                UiKit.showToast("无法获取行走路线！" , getApplication());
                return;
            }
            showRouteMenu();
            if(routeOverlay != null){
                routeOverlay.removeFromMap();
            }
            // Only the first returned route line is kept and drawn.
            routeLine = result.getRouteLines().get(0);
            WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
            // Marker taps on the map are handed to the new route overlay.
            baiduMap.setOnMarkerClickListener(overlay);
            routeOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            // addToMap returning false means the route data could not be drawn, so zooming is
            // skipped and a toast is shown.
            if(overlay.addToMap()){
                overlay.zoomToSpan();
            } else {
                UiKit.showToast("路线数据异常，无法在地图上呈现。" , getApplication());
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            hideLoading();
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                UiKit.showToast("无法获取公交路线！" , getApplication());
                return;
            }
            showRouteMenu();
            if(routeOverlay != null){
                routeOverlay.removeFromMap();
            }
            routeLine = result.getRouteLines().get(0);
            TransitRouteOverlay overlay = new TransitRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            routeOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            if(overlay.addToMap()){
                overlay.zoomToSpan();
            } else {
                UiKit.showToast("路线数据异常，无法在地图上呈现。" , getApplication());
            }
        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            hideLoading();
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                UiKit.showToast("无法获取驾车路线！" , getApplication());
                return;
            }
            showRouteMenu();
            if(routeOverlay != null){
                routeOverlay.removeFromMap();
            }
            routeLine = result.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            routeOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            if(overlay.addToMap()){
                overlay.zoomToSpan();
            } else {
                UiKit.showToast("路线数据异常，无法在地图上呈现。" , getApplication());
            }

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult result) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult result) {

        }
    }

    /**
     * Builds the rows of the mode dialog from the labels and icons arrays, which must both be set,
     * with the same length, before the dialog shows.
     */
    protected class ListItemAdapter extends BaseAdapter {

        String[] labels;
        int[] icons;

        @Override
        public int getCount() {
            // The row count comes from labels, so icons needs at least as many entries or getView
            // fails.
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built for each row and convertView is ignored; the list holds at
            // most three rows.
            TextView textView = new TextView(TcMapActivity.this);
            textView.setText(labels[position]);
            textView.setTextSize(18);
            textView.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The minimum height and the padding values are raw pixels, so they do not scale with
            // screen density.
            textView.setMinHeight(65);
            textView.setTextColor(Color.BLACK);
            textView.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
            // 单纯为了设置drawable与左边界的距离与drawable间距
            textView.setPadding(15,30, 15, 30);
            textView.setCompoundDrawablePadding(15);
            return textView;
        }
    }

}
