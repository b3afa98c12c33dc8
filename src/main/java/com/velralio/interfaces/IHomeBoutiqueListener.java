package com.velralio.interfaces;

import java.util.Calendar;

/**
 * The home tab told what the home page's search changed: the city, the stay dates, the search tab.
 */
public interface IHomeBoutiqueListener {

    void onSelectedCityChange(String cityId);

    void onCheckInOutDateChange(Calendar checkIn, Calendar checkOut);

    void onSearchTabChange(int tab);

    void onBottomHasMoreClick();

    void onBottomHotelItemClick(String hotelId);

    void onGlobalCityChange(String cityName);

    void onGlobalDateChange(Calendar checkInDate, Calendar checkOutDate);
}
