package com.velralio.myelong.entity;

/**
 * A tab of the account pages' tab bars: home's TabEntity under this module's name.
 */
public class TabEntity extends com.velralio.android.home.entity.TabEntity {

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        super(title, selectedIcon, unSelectedIcon);
    }
}
