package com.velralio.interfaces;

/**
 * A tab told that the user's order counts changed: the untravelled orders and the orders waiting for a review.
 */
public interface TabDataChangeListener {

    void onDataChange(String untripOrders, String commentOrders);
}
