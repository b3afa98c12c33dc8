package com.velralio.infrastructure.net;

/**
 * The device's network at one moment: type (ConnectivityManager type, -1 none), mobile subtype, and the operator
 * WAP proxy when on a WAP access point.
 */
public class NetworkEntity {
    public int networkType = -1;
    public int networkSubType = -1;
    public boolean isWap = false;
    public String wapProxyServer;
}
