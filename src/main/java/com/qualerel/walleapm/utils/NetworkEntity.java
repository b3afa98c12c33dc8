package com.qualerel.walleapm.utils;

/**
 * 描述：设备的联网状态实体
 *
 */
public class NetworkEntity {
    /**
     * 网络类型：-1为异常网络类型。0为移动网络，1为 Wifi
     */
    public int networkType = -1;

    /**
     * 移动网络的子类型，仅在networkType==0时有效，取值对应TelephonyManager.NETWORK_TYPE_*
     */
    public int subtype = -1;
}
