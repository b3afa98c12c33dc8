package com.velralio.hotel.ui.banner;

public interface OnRoomPopCheckButtonListener {

    void onCheck(int index);
}
