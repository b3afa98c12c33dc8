/*
 * Location block item that carries a status integer and a View to show, under a fixed title and
 * type code, with empty text.
 */
package com.velralio.lib.ui.view.destination.bean;

import android.view.View;

import com.velralio.lib.ui.view.destination.ICityInfo;

public class LocationStyleBean implements ICityInfo {

    /**
     * Starts at 0, and this class never changes it.
     */
    private int locationStatus = 0;
    /**
     * Holds a View object directly, so the bean keeps that view alive for as long as the bean is
     * referenced.
     */
    private View locationView;

    @Override
    public String getTitle() {
        return "当前";
    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public int getType() {
        return 100001;
    }

    public View getLocationView() {
        return locationView;
    }

    public int getLocationStatus() {
        return locationStatus;
    }
}
