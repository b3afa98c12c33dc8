package com.velralio.hotel.ui;

public class BottomRefershProgressBarItem {

    /** 0 while loading, 1 once finished. */
    public int status;
    public int maxProgress = 100;
    public int curProgress;
    public BottomRefreshProgressBarItemView.EndListenerCallBack endListenerCallBack;
}
