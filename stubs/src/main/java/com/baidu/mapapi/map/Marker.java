/* Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a point marker on the map - position, icon,
   title, anchor, extra info - held in memory. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    float anchorX = 0.5f, anchorY = 1f;
    boolean perspective = true;
    boolean draggable;
    float rotate;

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setAnchor(float x, float y) { anchorX = x; anchorY = y; }
    public float getAnchorX() { return anchorX; }
    public float getAnchorY() { return anchorY; }
    public boolean isPerspective() { return perspective; }
    public void setPerspective(boolean perspective) { this.perspective = perspective; }
    public boolean isDraggable() { return draggable; }
    public void setDraggable(boolean draggable) { this.draggable = draggable; }
    public float getRotate() { return rotate; }
    public void setRotate(float rotate) { this.rotate = rotate; }

    /* Puts this marker above the others. */
    public void setToTop() {
        if (map != null) zIndex = map.topZIndex() + 1;
    }
}
