/*
 * Lets the user pick a point on a Baidu map by long-pressing and returns the coordinate and its
 * reverse-geocoded address to the caller. The map first animates to the "standard_latlng" extra.
 * Each accepted long press replaces the single marker, vibrates, clears the stored address and
 * starts a reverse-geocode lookup. Only the lookup for the latest press sets the address and shows
 * a popup, whose select button, like the back button, finishes with RESULT_OK carrying
 * "select_latlng" and "select_addr". The map view's pause, resume and destroy are forwarded from
 * the activity lifecycle.
 */
package com.velralio.hotel.baidulbs.mapactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.velralio.android.hotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.baidulbs.MapUtils;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.utils.BDMapUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 地图选点
 */
@SuppressWarnings("unchecked")
@NBSInstrumented
public class SelectPositionActivity extends BaseVolleyActivity<IResponse<?>> {

    private MapView mapView;
    private BaiduMap baiduMap;
    private ImageView backButton;

    /**
     * At most one marker is kept; showLongClickMarker removes the previous one before adding a new
     * one.
     */
    private Overlay markerOverlay;
    private LatLng standardLatLng;
    /**
     * Null until the first accepted long press, and returned as null if the user leaves before
     * pressing.
     */
    private LatLng selectedLatLng = null;

    /**
     * Null while a lookup is pending; set only by the reverse-geocode result for the latest press.
     */
    private String address;

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.ih_activity_select_position);
        // initViews must run first, since initMap reads mapView and initLoadingDialog uses
        // backButton and the map that initMap obtained.
        initViews();
        initMap();
        initLoadingDialog();
    }

    /**
     * 初始化地图并移动到传入的位置
     */
    private void initMap() {
        HotelProjecMarktTools.recordShowEvent(this, "siteSelectPage");
        baiduMap = mapView.getMap();

        // May be absent; moveMapTo then leaves the map where it is.
        standardLatLng = getIntent().getParcelableExtra("standard_latlng");

        moveMapTo(standardLatLng);
    }

    /**
     * 绑定监听器
     */
    private void initLoadingDialog() {
        backButton.setOnClickListener(this);

        baiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // The event is recorded before the checks below, so rejected presses are counted
                // too.
                HotelProjecMarktTools.recordClickEvent(SelectPositionActivity.this, "siteSelectPage", "choosesite");

                if (latLng == null) return;
                if (!mapView.isLongClickable()) return;
                // The coordinate updates at once, but address is cleared and only set again when
                // the reverse-geocode result for this press arrives.
                selectedLatLng = latLng;
                address = null;
                HotelUtils.vibrateDevice(SelectPositionActivity.this, 200L);
                showLongClickMarker(latLng);
                reverseGeocode(latLng);
            }
        });
    }

    /**
     * 查找布局
     */
    private void initViews() {
        backButton = findViewById(R.id.common_head_back);
        mapView = findViewById(R.id.map_view);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both buttons return RESULT_OK; the address is null if the lookup has not finished or no
        // press was made.
        if (id == R.id.tv_select || id == R.id.common_head_back) {
            // 回传数据
            Intent intent = new Intent();
            intent.putExtra("select_latlng", selectedLatLng);
            intent.putExtra("select_addr", address);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The marker is removed after the map view is destroyed.
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (markerOverlay != null) {
            markerOverlay.remove();
        }

        // With these cleared, moveMapTo, showLongClickMarker and showAddressPopup skip the map
        // through their null checks.
        mapView = null;
        baiduMap = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * 逆地理编码
     *
     * @param latLng LatLng
     */
    private void reverseGeocode(final LatLng latLng) {
        MapUtils.reverseGeoCode(latLng.longitude, latLng.latitude, new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // 地理编码无需处理
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Results for anything but the latest press are ignored.
                if (latLng != selectedLatLng) return;
                address = null;
                // The address is stored even when empty, but the popup appears only for a
                // non-empty one.
                address = result.getAddress();
                if (latLng != null && !TextUtils.isEmpty(address)) {
                    showAddressPopup(latLng, address);
                }
            }
        });
    }

    /**
     * 添加长按 Marker
     *
     * @param latLng LatLng
     */
    private void showLongClickMarker(LatLng latLng) {
        if (latLng != null && baiduMap != null) {

            if (markerOverlay != null) {
                markerOverlay.remove();
            }

            ImageView view = new ImageView(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setImageResource(R.drawable.ih_map_long_click);
            markerOverlay = baiduMap.addOverlay(BDMapUtils.createDTZ(latLng, view));
        }
    }

    /**
     * 移动地图到指定位置
     *
     * @param latlng LatLng
     */
    public void moveMapTo(LatLng latlng) {
        try {
            // A zero latitude or longitude is treated as unset. Other map status values are kept
            // from the current status, with the target changed and zoom fixed at 15.
            if (latlng != null && latlng.latitude != 0 && latlng.longitude != 0

                    && baiduMap != null) {

                MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(baiduMap.getMapStatus()).target(latlng).zoom(15f).build());
                baiduMap.animateMapStatus(update);
            }
        } catch (Exception e) {
            // Any failure while building or animating the update is only logged, and the map stays
            // where it was.
            Log.e("hotellist", e.getMessage());
        }
    }

    /**
     * 弹出地址显示
     *
     * @param latlng  选中的位置
     * @param address 地址
     */
    public void showAddressPopup(LatLng latlng, String address) {
        View popView = getLayoutInflater().inflate(R.layout.ih_select_addr_popup, null);
        TextView addrTxt = popView.findViewById(R.id.tv_addr);
        TextView selectTxt = popView.findViewById(R.id.tv_select);
        // The select text is routed to onClick, which returns the result and finishes.
        selectTxt.setOnClickListener(this);
        addrTxt.setText(address);
        // The window is anchored at the point with an offset of -40dp converted to pixels.
        InfoWindow mInfoWindow = new InfoWindow(popView, latlng, MapUtils.dpToPx(this, -40.0F));
        if (baiduMap != null) {
            baiduMap.showInfoWindow(mInfoWindow);
            // Showing the popup also recentres the map on the point at zoom 15.
            moveMapTo(latlng);
        }
    }
}
