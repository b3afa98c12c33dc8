package com.velralio.hotel.interfaces;

public interface CustomerInputClearListener {
    void onClear();
}
