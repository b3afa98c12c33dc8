package com.velralio.hotel.activity.my_hotel;

/** The row view cache of the my-hotel lists: com.qualerel.utils.ui.ViewHolder's get. */
public class ViewHolder extends com.qualerel.utils.ui.ViewHolder {
}
