package com.velralio.android.home.entity;

import com.velralio.android.home.listener.CommonTabEntity;

/**
 * A home search card tab with its title and selected/unselected backgrounds.
 */
public class TabEntity implements CommonTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnSelectedIcon() {
        return unSelectedIcon;
    }
}
