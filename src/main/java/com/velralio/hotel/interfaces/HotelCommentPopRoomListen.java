package com.velralio.hotel.interfaces;

public interface HotelCommentPopRoomListen {

    void onRoomNameClick(String roomName);
}
