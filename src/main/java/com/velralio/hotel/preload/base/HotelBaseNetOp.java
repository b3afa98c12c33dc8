/*
 * Provides a response hook whose onResponse does nothing; subclasses override it to act when a
 * preload response arrives.
 */
package com.velralio.hotel.preload.base;

import com.velralio.android.hotelcontainer.network.preload.HotelNetOpInterface;
import com.velralio.framework.netmid.response.IResponse;

public class HotelBaseNetOp implements HotelNetOpInterface {

    public HotelBaseNetOp() {
    }


    @Override
    public void onResponse(IResponse<?> response) {

    }
}
