/*
 * Places Baidu map markers described by a MarkerOverlayAdapter and tracks one selected marker.
 * reload() removes the old markers, asks the adapter for options at each position and keeps the
 * created markers in markerList. The indices of markerList are the positions used everywhere else.
 * Selecting in code (selectMarker) and tapping (the inner click listener) both go through
 * highlightMarker. It restores the previous marker's icon, swaps in the adapter's highlight icon
 * and raises the marker to the top.
 */
package com.qualerel.android.module.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.qualerel.android.module.map.overlay.adapter.MarkerOverlayAdapter;

import java.util.ArrayList;

public class MarkerOverlay {
    private BaiduMap baiduMap;

    private MarkerOverlayAdapter adapter;
    private ArrayList<MarkerOptions> optionsList;
    private ArrayList<Marker> markerList;

    private OnMarkerSelectListener selectListener;
    private OnMarkerItemClickListener itemClickListener;
    private Marker selectedMarker;
    private BitmapDescriptor selectedIcon;

    public MarkerOverlay(BaiduMap baiduMap, MarkerOverlayAdapter adapter) {
        this.baiduMap = baiduMap;
        this.adapter = adapter;

        if (optionsList == null) {
            optionsList = new ArrayList<>();
        }
        if (markerList == null)
            markerList = new ArrayList<>();

        this.baiduMap.setOnMarkerClickListener(new InnerOnMarkerClickListener());
    }

    public void reload() {
        if (baiduMap == null || adapter == null) {
            return;
        }

        clear();
        int count = adapter.getCount();

        MarkerOptions options;
        // Null options are skipped, so later markers shift down. If position 1 of 3 is null, the
        // adapter's position 2 becomes index 1, and that index is what getIcon, selectMarker and
        // the listeners see.
        for (int i = 0; i < count; i++) {
            options = adapter.getOptions(i);
            if (options == null)
                continue;

            optionsList.add(options);
            markerList.add((Marker) baiduMap.addOverlay(options));
        }
    }

    public void setOnItemClickListener(OnMarkerItemClickListener listener) {
        itemClickListener = listener;
    }

    public void selectMarker(int position, boolean isAnim) {
        // Only the upper bound is checked; position must be non-negative.
        if (position >= markerList.size()) {
            return;
        }

        Marker marker = markerList.get(position);
        if (marker == null) {
            return;
        }

        highlightMarker(position, marker);

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(marker.getPosition());
        // Recenters the map on the marker, either animated or at once.
        if (isAnim) baiduMap.animateMapStatus(u);
        else baiduMap.setMapStatus(u);
    }

    public void clear() {
        if (baiduMap == null) {
            return;
        }

        for (Overlay overlay : markerList) {
            overlay.remove();
        }
        optionsList.clear();
        markerList.clear();
    }

    /** 强调选中的图标，保存原始的图标以便下次恢复 */
    private void highlightMarker(int position, Marker marker) {
        // Reselecting the current marker returns early, so its saved original icon is not
        // overwritten with the highlight icon.
        if (selectedMarker == marker) {
            return;
        }

        // 还原原始图标
        if (selectedMarker != null && selectedIcon != null) {
            selectedMarker.setIcon(selectedIcon);
        }

        selectedMarker = marker;
        // Reset before saving, so when the adapter gives no highlight icon there is nothing to
        // restore later.
        selectedIcon = null;

        // 使用新的选中图标
        if (adapter != null) {
            BitmapDescriptor icon = adapter.getIcon(position);
            if (icon != null) {
                selectedIcon = selectedMarker.getIcon();
                selectedMarker.setIcon(icon);
            }
        }

        // 置顶
        selectedMarker.setToTop();
        if (selectListener != null) {
            selectListener.onMarkerSelect(position, marker);
        }
    }

    private class InnerOnMarkerClickListener implements BaiduMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Markers this overlay did not create are not in markerList, so the click is reported
            // as not handled.
            int index = markerList.indexOf(marker);
            if (index < 0)
                return false;

            highlightMarker(index, marker);

            if (itemClickListener != null)
                itemClickListener.onItemClick(index, marker);
            return true;
        }
    }

    public interface OnMarkerSelectListener {
        void onMarkerSelect(int position, Marker marker);
    }

    public interface OnMarkerItemClickListener {
        void onItemClick(int position, Marker marker);
    }
}
