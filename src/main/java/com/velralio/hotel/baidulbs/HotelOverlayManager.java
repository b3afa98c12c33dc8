/*
 * Base class that draws a batch of map overlays supplied by a subclass and removes them again.
 * draw first clears whatever it drew before, then asks buildOptions for options, adds each to the
 * map and records the returned Overlay so clearOverlays can remove it later. It registers for
 * marker and polyline clicks and carries a selected index and a limit for subclasses.
 */
package com.velralio.hotel.baidulbs;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class HotelOverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    /**
     * 百度BaiduMap对象
     */
    BaiduMap baiduMap = null;

    /**
     * 覆盖物的选项
     */
    private List<OverlayOptions> overlayOptions = null;

    /**
     * 覆盖物的列表
     */
    public List<Overlay> overlays = null;

    public int selectedIndex = 0;

    public int limit = 0;

    /**
     * 构造器，需要传入BaiduMap
     *
     * @param baiduMap
     */
    public HotelOverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
        if (overlayOptions == null) {
            overlayOptions = new ArrayList<OverlayOptions>();
        }
        if (overlays == null) {
            overlays = new ArrayList<Overlay>();
        }
    }

    /**
     * 将覆盖物添加到地图
     */
    public final void draw() {
        if (baiduMap != null) {
            // 先清除已有覆盖物
            clearOverlays();
            // buildOptions runs once here for the null check and again to supply the options that
            // are added, so both calls should return equivalent lists.
            if (buildOptions() != null) {
                overlayOptions.addAll(buildOptions());
            }
            for (OverlayOptions options : overlayOptions) {
                Overlay overlay = baiduMap.addOverlay(options);
                overlays.add(overlay);
            }
        }
    }

    public void setLimit(int limit) {
        // Zero or negative values are ignored and leave the previous limit, which starts at 0.
        if (limit > 0) {
            this.limit = limit;
        }
    }

    /**
     * @return 要添加到地图的覆盖物选项
     */
    public abstract List<OverlayOptions> buildOptions();

    /**
     * 删除overlay列表中的overlay，将图层从BaiduMap中移除
     */
    public final void clearOverlays() {
        if (baiduMap != null) {
            for (Overlay overlay: overlays) {
                overlay.remove();
            }
            overlayOptions.clear();
            overlays.clear();
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

}
