package com.velralio.myelong.entity;

/**
 * An action of an order card (pay, cancel ...): home's OrderStatusAction under this module's name.
 */
public class OrderStatusAction extends com.velralio.android.home.entity.OrderStatusAction {
}
