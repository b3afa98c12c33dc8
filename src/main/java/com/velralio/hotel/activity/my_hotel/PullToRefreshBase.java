package com.velralio.hotel.activity.my_hotel;

public class PullToRefreshBase {

    public static final int REFRESH_TOP = 1;
    public static final int REFRESH_BOTTOM = 2;

    public interface OnRefreshListener {
        boolean onRefresh(int whichRequest);
    }
}
