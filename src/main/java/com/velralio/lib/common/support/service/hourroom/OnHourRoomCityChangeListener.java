/*
 * A callback that receives a city's name and id when it changes.
 */
package com.velralio.lib.common.support.service.hourroom;

public interface OnHourRoomCityChangeListener {
    void onCityChanged(String cityName, String cityId);
}
