package com.velralio.myelong.entity;

/**
 * An order's state and payment state: home's RecentOrderAndPayStatus under this module's name.
 */
public class RecentOrderAndPayStatus extends com.velralio.android.home.entity.RecentOrderAndPayStatus {
}
