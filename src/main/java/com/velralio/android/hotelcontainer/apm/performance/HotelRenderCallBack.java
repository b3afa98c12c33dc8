package com.velralio.android.hotelcontainer.apm.performance;

/**
 * 页面渲染耗时回调
 */
public interface HotelRenderCallBack {
    //页面第一次有图形渲染
    void onFirstRender(String activityName, long renderStartTime, long renderEndTime);

    //页面被认为可以被使用了
    void onSecondRender(String activityName, long renderStartTime, long renderEndTime);

}
