package com.velralio.interfaces;

import java.util.Calendar;

public interface HomeGuessYouLikeListener {

    void onGlobalCityChangeGuess(String cityName);

    void onGlobalDateChangeGuess(Calendar checkInDate, Calendar checkOutDate);

    void onSearchTabChangeGuess(int index);

    void onSelectedCityChangeGuess(String keywords, String id);

    void onBottomHotelItemClickGuess(String hotelId);

    void onBottomHasMoreClickGuess();

    void onCheckInOutDateChangeGuess(Calendar checkInDate, Calendar checkOutDate);
}
