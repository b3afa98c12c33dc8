package com.velralio.android.home.listener;

/**
 * A tab of the home search card: its title and the backgrounds when selected and not.
 */
public interface CommonTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnSelectedIcon();
}
