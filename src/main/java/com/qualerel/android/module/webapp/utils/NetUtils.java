package com.qualerel.android.module.webapp.utils;

import com.velralio.base.utils.DeviceInfoUtil;
import com.velralio.infrastructure.net.NetworkEntity;

public class NetUtils {

    /**
     * Get network info
     *
     * @return NetworkEntity
     * @see NetworkEntity
     */
    public static final com.velralio.infrastructure.net.NetworkEntity getNetworkEntity() {
        // DeviceInfoUtil may return null; the caller then gets an entity with default field
        // values, never null.
        DeviceInfoUtil.NetworkEntity networkEntityTp = DeviceInfoUtil.getNetworkEntity();
        com.velralio.infrastructure.net.NetworkEntity networkEntity = new com.velralio.infrastructure.net.NetworkEntity();
        if (networkEntityTp != null) {
            networkEntity.isWap = networkEntityTp.isWap;
            networkEntity.networkSubType = networkEntityTp.subType;
            networkEntity.networkType = networkEntityTp.connectionType;
            networkEntity.wapProxyServer = networkEntityTp.proxyHost;
        }
        return networkEntity;
    }

    /**
     * check if device is wap net
     *
     * @return true if device is wap net, vice versa
     * @see NetUtils#getNetworkEntity()
     */
    public static final boolean isWap() {
        // Builds a fresh entity from current device state on every call.
        return getNetworkEntity().isWap;
    }

    /**
     * Get Wap proxy server
     *
     * @return wap proxy server
     * @see NetUtils#getNetworkEntity()
     */
    public static final String getWapProxyServer() {
        // Builds a fresh entity on every call, so the value reflects the network at call time.
        return getNetworkEntity().wapProxyServer;
    }

    /**
     * Get device network type code
     *
     * @return network type code
     */
    public static final int getNetworkType() {
        // Reads the code straight from DeviceInfoUtil rather than through getNetworkEntity.
        return DeviceInfoUtil.getNetworkTypeCode();
    }
}
