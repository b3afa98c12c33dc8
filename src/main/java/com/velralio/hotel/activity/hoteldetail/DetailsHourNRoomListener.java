package com.velralio.hotel.activity.hoteldetail;

public interface DetailsHourNRoomListener {

    void onNoHourRoomShown(int totalCount);

    boolean hasMoreRooms();

    void onHourRoomShown(int totalCount);

    void onRoomCountChanged(int count, int totalCount);
}
