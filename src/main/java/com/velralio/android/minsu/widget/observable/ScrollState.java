/*
 * Enumerates three scroll states that a scrolling page can be in.
 */
package com.velralio.android.minsu.widget.observable;

/**
 * 一个滚动页面中的滚动状态
 */
public enum ScrollState {
    STOP, UP, DOWN
}
