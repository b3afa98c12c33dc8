package com.velralio.myelong.entity.others;

/**
 * A complaint's state on an order: home's ComplaintOrdersStatus under this module's name.
 */
public class ComplaintOrdersStatus extends com.velralio.android.home.entity.ComplaintOrdersStatus {
}
