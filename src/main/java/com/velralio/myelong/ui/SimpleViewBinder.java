package com.velralio.myelong.ui;

/**
 * Binds photo list values to their views: hotel.ui's SimpleViewBinder under this module's name.
 */
public class SimpleViewBinder extends com.velralio.hotel.ui.SimpleViewBinder {
}
