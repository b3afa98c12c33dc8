/*
 * Shows one already-planned route (driving, transit or walking) on a Baidu map with a summary
 * panel and a step list, and lets the user centre the map on their own position. initContentView
 * sets things up in order: it looks up the views, reads the route type and RouteBean from the
 * Intent, fills the summary, markers and step list, then binds listeners. The route line itself is
 * drawn only after the map reports it has loaded. At that point it is read from the same Intent
 * and the map is zoomed so the route fits above the bottom panel. Tapping the info panel toggles
 * the step list and re-fits the map. The location button first checks fine-location permission,
 * and the permission callbacks finish that flow.
 */
package com.velralio.hotel.baidulbs.mapactivity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.velralio.android.hotel.R;
import com.velralio.hotel.baidulbs.MapBean.RouteBean;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.baidulbs.adapter.RouteLineStepRecyAdapter;
import com.velralio.hotel.base.BaseMapActivity;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 地图导航
 */
@SuppressWarnings("unchecked")
@NBSInstrumented
public class HotelMapNavigationActivity extends BaseMapActivity implements ElongPermissions.PermissionCallbacks {

    /**
     * Kept as a field so drawRouteLine can read the "route_line" extra later, when the map-loaded
     * callback fires.
     */
    private Intent intent;          //意图，用于接受外部传来的参数

    /**
     * 0 = driving, 1 = transit, 2 = walking, as used by drawRouteLine, zoomToFit and
     * updateWalkDistance; a missing extra gives 0.
     */
    private int routeType;          //线路类型
    private RouteBean routeBean;    //线路数据

    private MapView mapView;                //地图布局
    private BaiduMap baiduMap;              //地图实例

    private ImageView locationButton;         // 定位功能
    private ImageView arrowView;        //箭头

    private TextView titleView;         //标题
    private TextView timeView;          //所需时间
    private TextView distanceView;      //距离
    private TextView otherView;         //其他数据
    private View dividerLine;           //分割线

    private RelativeLayout infoLayout;  // 交通信息区

    private RecyclerView routeList;     //线路列表

    /**
     * Set only in drawRouteLine; until then zoomToFit finds the field for the current type null
     * and does nothing, so toggling the list before the map loads does not zoom.
     */
    private DrivingRouteLine drivingRouteLine;
    private WalkingRouteLine walkingRouteLine;
    private TransitRouteLine transitRouteLine;

    /**
     * 获取路线中的数据，并设置
     */
    private void bindRouteData() {
        // Without a "naviga_data" extra the panel keeps its layout defaults and no markers or step
        // list are added; updateWalkDistance relies on this guard because it dereferences
        // routeBean.
        if (routeBean != null) {
            HotelProjecMarktTools.recordShowEvent(this, "navigationPage");
            distanceView.setText(routeBean.getDistance());
            // getTime() is treated as minutes: 45 shows "45分钟", exactly 60 still shows "60分钟", and
            // only values above 60 go through MapUtils.formatDuration with the hour suffix.
            if (routeBean.getTime() > 60) { // 大于一个小时
                timeView.setText(MapUtils.formatDuration(routeBean.getTime()) + "小时");
            } else {  // 小于一个小时
                timeView.setText(routeBean.getTime() + "分钟");
            }

            titleView.setText(routeBean.getInfo());

            updateWalkDistance();

            // Both marker helpers centre on the start point at zoom 16, so that is the view until
            // drawRouteLine re-fits it.
            addStartMarker();
            addEndMarker();

            RouteLineStepRecyAdapter adapter = new RouteLineStepRecyAdapter(this, routeType, routeBean.getInfoList());
            routeList.setAdapter(adapter);
        }
    }

    /**
     * 读取 Intent 数据
     */
    private void readIntent() {
        intent = getIntent();
        routeType = intent.getIntExtra("route_type", 0);
        routeBean = getIntent().getParcelableExtra("naviga_data");
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        locationButton.setOnClickListener(this);
        infoLayout.setOnClickListener(this);

        // Drawing waits for map load; drawRouteLine then reads infoLayout and mapView heights to
        // compute padding and the fit height.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (routeBean != null) {
                    drawRouteLine();
                }
            }
        });
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        infoLayout = findViewById(R.id.rl_info);
        mapView = (MapView) findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        locationButton = findViewById(R.id.iv_location);
        arrowView = findViewById(R.id.iv_arrow);
        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.tv_time);
        distanceView = (TextView) findViewById(R.id.tv_distance);
        otherView = (TextView) findViewById(R.id.tv_other);

        dividerLine = findViewById(R.id.view_line);

        routeList = (RecyclerView) findViewById(R.id.recy_route_item);

        routeList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 切换路线列表的显示消失
     */
    private void toggleRouteList() {
        // Collapsed, the bottom padding equals the panel height; expanded, 150dp is added for the
        // list. zoomToFit gets the map height minus twice that reduction, e.g. map 1600px and
        // panel 200px gives 1200 collapsed, and with 150dp = 450px gives 1600 - 1300 = 300
        // expanded.
        if (routeList.getVisibility() == View.VISIBLE) {
            routeList.setVisibility(View.GONE);
            arrowView.setImageResource(R.drawable.ih_arrow_top);
            baiduMap.setPadding(0, 0, 0, infoLayout.getHeight());
            double reduceDistance = infoLayout.getHeight();
            zoomToFit((int) (mapView.getHeight() - reduceDistance * 2));
        } else {
            routeList.setVisibility(View.VISIBLE);
            arrowView.setImageResource(R.drawable.ih_arrow_bottom);
            baiduMap.setPadding(0, 0, 0, infoLayout.getHeight() + MapUtils.dpToPx(this, 150.0F));
            double reduceDistance = infoLayout.getHeight() + MapUtils.dpToPx(this, 150.0F);
            zoomToFit((int) (mapView.getHeight() - reduceDistance * 2));
        }
    }

    /**
     * 更新步行路线上的距离
     */
    private void updateWalkDistance() {
        // Walking distance is summed over the step data only for transit routes; e.g. steps of 300
        // and 450 show "步行750米", a total of 1200 goes through formatDistance(1.2) with "千米". A
        // transit total of 0 leaves the views' visibility unchanged.
        if (routeType == 1) {
            List<RouteBean.DataBean> datas = routeBean.getInfoList();
            int distance = 0;
            for (int i = 0; i < datas.size(); i++) {
                distance += datas.get(i).getWalk_distance();
            }
            if (distance > 0 && distance < 1000) {
                otherView.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
                otherView.setText("步行" + distance + "米");
            } else if (distance >= 1000) {
                otherView.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
                otherView.setText("步行" + MapUtils.formatDistance(distance / 1000.00) + "千米");
            }
        } else {
            otherView.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }

    /**
     * 根据路线类型绘制路线，并调整视野
     */
    public void drawRouteLine() {
        // An unknown type draws nothing, but the padding and fit below still run, and zoomToFit
        // also ignores it.
        switch (routeType) {
            case 0:   //驾车路线
                drivingRouteLine = intent.getParcelableExtra("route_line");
                showRouteLine(drivingRouteLine);
                break;
            case 1: //公交路线
                transitRouteLine = intent.getParcelableExtra("route_line");
                showRouteLine(transitRouteLine);
                break;
            case 2:  //步行路线
                walkingRouteLine = intent.getParcelableExtra("route_line");
                showRouteLine(walkingRouteLine);
                break;
        }
        // Padding assumes the step list is expanded, matching the expanded branch of
        // toggleRouteList.
        baiduMap.setPadding(0, 0, 0, infoLayout.getHeight() + MapUtils.dpToPx(this, 150.0F));
        double reduceDistance = infoLayout.getHeight() + MapUtils.dpToPx(this, 150.0F);
        zoomToFit((int) (mapView.getHeight() - reduceDistance * 2));
    }

    /**
     * 绘制地图上“我”的位置
     */
    protected void showMyLocation() {
        // Does nothing unless the location manager reports a usable location; accuracy comes from
        // lastLocation while coordinates come from the cached getters.
        if (BDLocationManager.getInstance().isLocationAvailable()) {
            BDLocation location = BDLocationManager.getInstance().lastLocation;

            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置方向信息，顺时针0-360
                    .direction(100)
                    .latitude(BDLocationManager.getInstance().getCachedLatitude())
                    .longitude(BDLocationManager
                            .getInstance().getCachedLongitude()).build();


            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                    .fromView(getLayoutInflater().inflate(R.layout.ih_hotel_detail_map_mylocation_overlay, null));


            baiduMap.setMyLocationConfigeration(
                    new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                            true, mCurrentMarker));
            // The map is then recentred explicitly on the same cached coordinates.
            baiduMap.setMyLocationData(locData);

            // 移动地图
            setMapCenter(new LatLng(
                    BDLocationManager.getInstance().getCachedLatitude(),
                    BDLocationManager.getInstance().getCachedLongitude()));
        }
    }

    @Override
    protected void initContentView() {
        // Order matters: the content view must exist before initViews, readIntent must set
        // routeType and routeBean before bindRouteData uses them, and bindListeners relies on the
        // views found by initViews.
        super.initContentView();
        setContentView(R.layout.ih_activity_hotel_map_navigation);

        initViews();
        readIntent();
        bindRouteData();
        bindListeners();
    }

    /**
     * 按可视高度缩放地图，使路线都在合适的视野内
     */
    public void zoomToFit(int viewHeight) {
        // viewHeight is passed to MapUtils together with the route's steps and the start and end
        // points so all of them fit in that height.
        switch (routeType) {
            case 0:   //驾车路线
                if (drivingRouteLine != null)
                    MapUtils.includeDrivingStepsInViewWithPadding(viewHeight, mapView, baiduMap, drivingRouteLine.getAllStep(), routeBean.getStartLatlng(), routeBean.getEndLatlng());
                break;
            case 1: //公交路线
                if (transitRouteLine != null)
                    MapUtils.includeTransitStepsInViewWithPadding(viewHeight, mapView, baiduMap, transitRouteLine.getAllStep(), routeBean.getStartLatlng(), routeBean.getEndLatlng());
                break;
            case 2:  //步行路线
                if (walkingRouteLine != null)
                    MapUtils.includeWalkingStepsInViewWithPadding(viewHeight, mapView, baiduMap, walkingRouteLine.getAllStep(), routeBean.getStartLatlng(), routeBean.getEndLatlng());
                break;
        }
    }

    /**
     * 添加起点 Marker
     */
    private void addStartMarker() {
        View markerView = getLayoutInflater().inflate(R.layout.ih_new_hotel_detail_map_poi_overlay, null);
        ImageView iconView = markerView.findViewById(R.id.iv_icon);
        iconView.setImageResource(R.drawable.ih_naviga_start_point);
        addLocationOverlay(routeBean.getStartLatlng(), markerView);

        setMapCenter(routeBean.getStartLatlng());
        setZoom(16.0f);
    }

    /**
     * 添加终点 Marker
     */
    private void addEndMarker() {
        View markerView = getLayoutInflater().inflate(R.layout.ih_new_hotel_detail_map_poi_overlay, null);
        addLocationOverlay(routeBean.getEndLatlng(), markerView);

        setMapCenter(routeBean.getStartLatlng());
        setZoom(16.0f);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // A window feature must be requested before content is added, so this precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
    }

    /**
     * 视图可点击事件响应
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        int id = view.getId();
        // Without permission only the request is made; the list collapse and location display then
        // happen in onPermissionsGranted.
        if (id == R.id.iv_location) {
            // 未授权时动态申请定位权限
            if (!ElongPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ElongPermissions.requestPermissions2(this, "请求获取地址权限", 0, Manifest.permission.ACCESS_FINE_LOCATION);
                return;
            }
            routeList.setVisibility(View.GONE);
            arrowView.setImageResource(R.drawable.ih_arrow_top);
            showMyLocation();
        } else if (id == R.id.rl_info) {
            toggleRouteList();
        }
    }

    /**
     * 权限申请回调
     */

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request code 0 matches the one passed in onClick. This repeats the click path and also
        // enables the my-location layer on the base class's mBaiduMap.
        if (requestCode == 0) {
            mBaiduMap.setMyLocationEnabled(true);
            routeList.setVisibility(View.GONE);
            arrowView.setImageResource(R.drawable.ih_arrow_top);
            showMyLocation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            mBaiduMap.setMyLocationEnabled(false);
            // The dialog pointing to app settings is shown only when shouldShowRationale returns
            // true for the denied permissions; otherwise the denial is silent.
            if (ElongPermissions.shouldShowRationale(this, perms)) {
                new AppSettingsDialog
                        .Builder(this)
                        .setRationale("应用没有定位权限,可能无法正常运行,请打开设置页面进行授权!")
                        .setTitle("应用需要授权").setThemeResId(android.R.style.Theme_DeviceDefault_Light_Dialog)
                        .setNegativeButton(android.R.string.cancel)
                        .setPositiveButton(android.R.string.ok)
                        .build().show();
            }
        }
    }


    /**
     * Taps on map POIs have no effect on this screen.
     */
    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }
}
