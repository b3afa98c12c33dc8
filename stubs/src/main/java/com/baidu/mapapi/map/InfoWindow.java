/* Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a pop-up view shown over a map point. */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    View view;
    BitmapDescriptor bitmapDescriptor;
    LatLng position;
    int yOffset;
    OnInfoWindowClickListener listener;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }

    public InfoWindow(BitmapDescriptor bd, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.bitmapDescriptor = bd;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    public View getView() { return view; }
    public LatLng getPosition() { return position; }
    public int getYOffset() { return yOffset; }
    public void setPosition(LatLng position) { this.position = position; }
    public void setView(View view) { this.view = view; }
}
