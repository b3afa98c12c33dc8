/*
 * Plain public String fields for session, app build, network and package values, with no logic.
 */
package com.dp.android.webapp.entity.user.cbdata;

public class TrackInfoObject {
    public String sessionId;
    public String sessionCount;
    public String appKey;
    public String device_type;
    public String app_name;
    public String appVersion;
    public String network;
    public String package_name;
    public String trackTag;

}
