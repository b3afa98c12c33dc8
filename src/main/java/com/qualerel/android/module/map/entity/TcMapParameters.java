package com.qualerel.android.module.map.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TcMapParameters implements Serializable {
    public ArrayList<MarkerInfo> markerInfoList;
    public boolean builtInZoomControls;
    public float zoom = 15f;
    public boolean showOtherNavigation;
}
