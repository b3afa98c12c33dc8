/*
 * Single no-argument callback that a detail page fires to switch to the list.
 */
package com.velralio.hotel.interfaces;

/**
 * 
 * 从详情页或详情地图页跳转到列表页
 * 
 */
public interface OnGoToListListener {
    public void onGoToList();
}
