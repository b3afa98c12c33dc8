/*
 * Supplies MarkerOverlay with a marker count, options for each position and a highlight icon.
 */
package com.qualerel.android.module.map.overlay.adapter;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;

public interface MarkerOverlayAdapter {
    int getCount();
    BitmapDescriptor getIcon(int position);
    MarkerOptions getOptions(int position);
}
