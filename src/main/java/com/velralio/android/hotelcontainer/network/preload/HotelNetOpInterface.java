package com.velralio.android.hotelcontainer.network.preload;

import com.velralio.framework.netmid.response.IResponse;

/**
 * Listener that HotelBaseRequest notifies with each response it delivers, fresh or cached.
 */
public interface HotelNetOpInterface {
    void onResponse(IResponse<?> response);
}
