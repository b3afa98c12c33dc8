package com.velralio.myelong.entity;

/**
 * An order's cash back or discount: home's RecentOrderBackOrDiscount under this module's name.
 */
public class RecentOrderBackOrDiscount extends com.velralio.android.home.entity.RecentOrderBackOrDiscount {
}
