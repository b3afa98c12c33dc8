package com.android.te.proxy.impl.entity;

/**
 * 埋点类
 */
public class Event {
}
