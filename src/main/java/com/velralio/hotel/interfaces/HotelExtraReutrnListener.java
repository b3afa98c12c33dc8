package com.velralio.hotel.interfaces;

public interface HotelExtraReutrnListener {

    void onCardClicked();

    void onDismissed();

    void onTipInfoUnavailable();

    void onDiscountButtonClick();

    void onCollapsed();

    void onClose();
}
