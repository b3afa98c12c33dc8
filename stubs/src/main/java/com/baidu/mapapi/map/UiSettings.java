/* Stand-in for the Baidu map SDK (com.baidu.mapapi.map): which gestures and controls the map allows,
   kept as flags. */
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean allGestures = true, compass = true, overlooking = true, rotate = true, zoom = true, scroll = true;

    public void setAllGesturesEnabled(boolean v) {
        allGestures = overlooking = rotate = zoom = scroll = v;
    }

    public void setCompassEnabled(boolean v) { compass = v; }
    public void setOverlookingGesturesEnabled(boolean v) { overlooking = v; }
    public void setRotateGesturesEnabled(boolean v) { rotate = v; }
    public void setZoomGesturesEnabled(boolean v) { zoom = v; }
    public void setScrollGesturesEnabled(boolean v) { scroll = v; }
    public boolean isCompassEnabled() { return compass; }
    public boolean isOverlookingGesturesEnabled() { return overlooking; }
    public boolean isRotateGesturesEnabled() { return rotate; }
    public boolean isZoomGesturesEnabled() { return zoom; }
    public boolean isScrollGesturesEnabled() { return scroll; }
}
