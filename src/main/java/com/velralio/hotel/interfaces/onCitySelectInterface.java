/*
 * Callback reporting the id and display name of a selected city.
 */
package com.velralio.hotel.interfaces;

public interface onCitySelectInterface {
    public void onCitySelected(String cityId, String city);
}
