/*
 * Turns Android Views into Baidu map marker options. Each builder renders the given View to a
 * BitmapDescriptor and sets the marker position. Most builders also tag the marker with an
 * overlay-type int under OVERLAY_TYPE_KEY in an extraInfo Bundle, so code that reads a marker can
 * tell destination, hotel-item, hotel-details and normal markers apart. Descriptors from the
 * tagging builders go into the shared static BITMAP_LIST, and recycleMarkers later releases them
 * and empties the list.
 */
package com.velralio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BDMapUtils {

	/**
	 * Bundle key under which the builders store the overlay-type value; a reader must use the same
	 * key and compare the value against the OVERLAY_TYPE_* ints below.
	 */
	public static final String OVERLAY_TYPE_KEY = "OverlayType";

	public static final int OVERLAY_TYPE_HOTELDETAILS = 3;

	public static final int OVERLAY_TYPE_HOTELITEM = 2;

	public static final int OVERLAY_TYPE_DESTINATION = 1;
	
	/**
	 * Fixed zIndex for destination markers, 10000 in decimal, so they draw above hotel-item
	 * markers whose caller-given tag is lower.
	 */
	public final static int DESTINATION_ZINDEX = 0x2710;
	
	public static final int OVERLAY_TYPE_NORMAL = 4;
	
	/**
	 * Static and shared by all callers: it grows by one descriptor per tagging builder call and
	 * shrinks only when recycleMarkers clears it.
	 */
	public final static List<BitmapDescriptor> BITMAP_LIST = new ArrayList<BitmapDescriptor>();
	
	public  static final OverlayOptions createCustumizeOverlay(String title, LatLng location, View contentView) {

		final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromView(contentView);
		if(BITMAP_LIST != null) BITMAP_LIST.add(bitmapDescriptor);
		final Bundle bundle = new Bundle();
		bundle.putInt(BDMapUtils.OVERLAY_TYPE_KEY, OVERLAY_TYPE_NORMAL);
		// 生成Marker覆盖物
		final MarkerOptions options = new MarkerOptions().position(location).title(title)
				.icon(bitmapDescriptor).extraInfo(bundle);
		return options;
	}

	/**
	 * Builds a bare marker with no extraInfo type and no zIndex, and its descriptor is not added
	 * to BITMAP_LIST, so recycleMarkers does not touch it.
	 */
	public  static final OverlayOptions createDTZ(  LatLng location,
			View contentView) {
		
		final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromView(contentView);
		// 生成Marker覆盖物
		final MarkerOptions options = new MarkerOptions().position(location)
				.icon(bitmapDescriptor);
		return options;
	}

	/**
	 * 目的地,必要参数
	 * 
	 * @param location
	 * @param contentView
	 */
	public static final OverlayOptions createDestinationOverlay(
			LatLng location, View contentView) {
		// A null location yields null instead of MarkerOptions, so callers must check the result
		// before adding it to the map.
		if (location == null) {
			return null;
		}
		final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromView(contentView);
		if(BITMAP_LIST != null) BITMAP_LIST.add(bitmapDescriptor);
		final Bundle bundle = new Bundle();
		bundle.putInt(OVERLAY_TYPE_KEY, OVERLAY_TYPE_DESTINATION);
		// 生成Marker覆盖物
		final MarkerOptions options = new MarkerOptions().position(location)
				.icon(bitmapDescriptor).zIndex(DESTINATION_ZINDEX)
				.extraInfo(bundle);
		return options;
	}

	/**
	 * 酒店详情地图,或者显示详情后的地图
	 * 
	 * @param location
	 * @param contentView
	 */
	public  static final OverlayOptions createHotelDetailsOverlay(
			LatLng location, View contentView) {

		final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromView(contentView);
		if(BITMAP_LIST != null) BITMAP_LIST.add(bitmapDescriptor);
		final Bundle bundle = new Bundle();
		bundle.putInt(BDMapUtils.OVERLAY_TYPE_KEY, OVERLAY_TYPE_HOTELDETAILS);
		// 生成Marker覆盖物
		final MarkerOptions options = new MarkerOptions().position(location)
				.icon(bitmapDescriptor).extraInfo(bundle);
		return options;
	}

	/**
	 * 酒店列表项目地图
	 * 
	 * @param location
	 * @param contentView
	 * @param tag 覆盖物的zIndex
	 */
	public  static final OverlayOptions createHotelItemOverlay(
			LatLng location, View contentView, int tag) {
		// The tag argument becomes the marker's zIndex, so markers with larger tags draw over
		// those with smaller ones; for example, tag 5 covers tag 2.
		final BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
				.fromView(contentView);
		if(BITMAP_LIST != null) BITMAP_LIST.add(bitmapDescriptor);
		final Bundle bundle = new Bundle();
		bundle.putInt(BDMapUtils.OVERLAY_TYPE_KEY, OVERLAY_TYPE_HOTELITEM);
		// 生成Marker覆盖物
		final MarkerOptions options = new MarkerOptions().position(location)
				.icon(bitmapDescriptor).zIndex(tag)
				.extraInfo(bundle);
		
		return options;
	}
	
	public static boolean isInstallBaiduApp(Context context) {
		boolean isbInstall = false;
		PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

        // Scans every installed package (flags 0, no extra info) for an exact name match, stopping
        // at the first hit and returning false if there is none.
        for(int i = 0; i < pinfo.size(); i++) {
            if("com.baidu.BaiduMap".equals(pinfo.get(i).packageName)) {
                isbInstall = true;
                break;
            }
        }
        return isbInstall;
	}
	
	/**
	 * 回收在地图上加overlay所用的资源
	 */
	public static final void recycleMarkers() {
		if(BITMAP_LIST != null) {
			for(final BitmapDescriptor bitmapDescriptor : BITMAP_LIST) {
				if(bitmapDescriptor != null) {
					bitmapDescriptor.recycle();
				}
			}
			// Clearing after recycling keeps a second call from recycling the same descriptors
			// again.
			BITMAP_LIST.clear();
		}
	}
	
}
