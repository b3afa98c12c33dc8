package com.android.te.proxy.impl.entity;

/**
 * 经纬度基本信息
 */
public class LatLng {
}
