package com.velralio.myelong.entity.response;

/**
 * An order's resale state: home's RecentResellInfo under this module's name.
 */
public class RecentResellInfo extends com.velralio.android.home.entity.RecentResellInfo {
}
