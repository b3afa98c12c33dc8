package com.velralio.interfaces;

import com.qualerel.location.entity.PlaceInfo;

/**
 * What the location manager needs from the app: channel, device and session for its requests, and the place the
 * app last located.
 */
public interface ILocationConfig {

    String getChannelId();

    String getDeviceId();

    PlaceInfo getLocationPlace();

    String getSessionToken();
}
