/* Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the description of a Marker. */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private float anchorX = 0.5f, anchorY = 1f;
    private boolean perspective = true;
    private boolean draggable;
    private boolean visible = true;
    private int zIndex;
    private float rotate;
    private Bundle extraInfo;

    public MarkerOptions position(LatLng v) { position = v; return this; }
    public LatLng getPosition() { return position; }
    public MarkerOptions icon(BitmapDescriptor v) { icon = v; return this; }
    public BitmapDescriptor getIcon() { return icon; }
    public MarkerOptions title(String v) { title = v; return this; }
    public String getTitle() { return title; }
    public MarkerOptions anchor(float x, float y) { anchorX = x; anchorY = y; return this; }
    public MarkerOptions perspective(boolean v) { perspective = v; return this; }
    public MarkerOptions draggable(boolean v) { draggable = v; return this; }
    public MarkerOptions visible(boolean v) { visible = v; return this; }
    public MarkerOptions zIndex(int v) { zIndex = v; return this; }
    public MarkerOptions rotate(float v) { rotate = v; return this; }
    public MarkerOptions extraInfo(Bundle v) { extraInfo = v; return this; }
    public Bundle getExtraInfo() { return extraInfo; }

    @Override
    Overlay newOverlay() {
        if (position == null) throw new IllegalArgumentException("when you add marker, you must set the position");
        Marker m = new Marker();
        m.position = position;
        m.icon = icon;
        m.title = title;
        m.anchorX = anchorX;
        m.anchorY = anchorY;
        m.perspective = perspective;
        m.draggable = draggable;
        m.visible = visible;
        m.zIndex = zIndex;
        m.rotate = rotate;
        m.extraInfo = extraInfo;
        return m;
    }
}
