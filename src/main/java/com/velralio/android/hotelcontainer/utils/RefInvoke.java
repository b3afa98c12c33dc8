package com.velralio.android.hotelcontainer.utils;

/**
 * @description 反射调用工具类
 */
public class RefInvoke {
}
