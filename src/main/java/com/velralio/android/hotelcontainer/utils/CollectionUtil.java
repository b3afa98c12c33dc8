package com.velralio.android.hotelcontainer.utils;

/**
 * @description 集合处理类
 */
public class CollectionUtil {
}
