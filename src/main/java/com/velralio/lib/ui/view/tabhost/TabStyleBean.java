/*
 * Describes one tab: its title or custom layout, baseline size, default-selection and red-dot
 * flags, fragment and extra click handler. Only the fragment can be set here; the other fields
 * keep their defaults.
 */
package com.velralio.lib.ui.view.tabhost;

import android.view.View;

import com.velralio.lib.ui.view.destination.CitySelectFragment;

/**
 * desc   : 定制tabhost
 */
public class TabStyleBean {

    /**
     * The width and height are the baseline size in dp, used only by the built-in tab layout.
     */
    private int width = 90; // 宽度 dp
    private int height =2; // 高度 dp

    private String title;
    /**
     * 0 means the built-in tab layout is used.
     */
    private int layoutRes;
    private boolean defaultSelected;
    private boolean redDot;
    private CitySelectFragment fragment;
    private View.OnClickListener clickListener;

    public void setFragment(CitySelectFragment fragment) {
        this.fragment = fragment;
    }

    public int getWidth() {
        return width;
    }

    public CitySelectFragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public boolean hasRedDot() {
        return redDot;
    }

    public int getHeight() {
        return height;
    }
}
