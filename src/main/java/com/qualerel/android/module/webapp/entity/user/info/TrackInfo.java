/*
 * Holds tracking context as strings: device type, network, app version and name, session, key,
 * package and tag.
 */
package com.qualerel.android.module.webapp.entity.user.info;

public class TrackInfo {
    public String device_type;
    public String network;
    public String appVersion;
    public String app_name;
    public String sessionId;
    public String sessionCount;
    public String appKey;
    public String package_name;
    public String trackTag;
}
