package com.qualerel.track;

/**
 * What the app tells the tracker about the device, the user, the location and the report account. Track works
 * without one (every value then reads empty).
 */
public interface ITrackInfoProvider {
    String imei();

    String areaCode();

    String city();

    String networkType();

    String country();

    String county();

    String province();

    boolean isTrackEnabled();

    String userId();

    boolean isOnline();

    String channel();

    String latitude();

    String longitude();

    String address();

    String poi();

    boolean isLocationReady();

    String locationKey();

    String osVersion();

    String brand();

    String appId();

    String sessionId();

    String version();

    String market();

    String referId();

    String wakeRefid();

    String reportAppId();

    String reportKey();

    String reportToken();

    String reportVersion();

    boolean canCollectDeviceIds();

    String androidId();

    String deviceImgId();

    String miPushId();

    String clientId();

    boolean isPageNameVerifyEnabled();
}
