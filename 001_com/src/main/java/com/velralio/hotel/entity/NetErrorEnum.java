package com.velralio.hotel.entity;

import com.velralio.hotel.activity.NewHotelListActivity;

/**
 * Pages that show the network-error view when a request fails, with the texts of that view:
 * a page (activity or fragment) whose class is clz, or a superclass of it, gets the entry's
 * message, action text and which parts to show.
 */
public enum NetErrorEnum {

    HOTEL_LIST(NewHotelListActivity.class, "网络不给力，请检查网络设置后重试", "重新加载", true, true, true);

    public final Class<?> clz;
    public final String msgS;
    public final String actionS;
    public final boolean imageShow;
    public final boolean msgShow;
    public final boolean actionShow;

    NetErrorEnum(Class<?> clz, String msgS, String actionS, boolean imageShow, boolean msgShow, boolean actionShow) {
        this.clz = clz;
        this.msgS = msgS;
        this.actionS = actionS;
        this.imageShow = imageShow;
        this.msgShow = msgShow;
        this.actionShow = actionShow;
    }
}
