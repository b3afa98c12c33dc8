package com.velralio.hotel.engine.rxjava;

/**
 * 数据源
 */

public class Observable<T> {
}
