package com.velralio.hotel.activity.my_hotel;

public class InternationalCityMappingRequestor {

    public interface InternationalCityMappingCallback {
    }
}
