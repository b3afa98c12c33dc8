package com.velralio.hotel.activity.my_hotel;

public class TrackDeleteObject {

    public String dt;
    public String itemId;
    public String projectId;
}
