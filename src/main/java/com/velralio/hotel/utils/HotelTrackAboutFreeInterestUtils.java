/*
 * Sends analytics events about interest-free instalment tags through HotelTCTrackTools. Each
 * public method fills a new HotelTrackEntity with a category and label and sends it as a click,
 * show or info event. The list-page and detail-page variants share two private helpers and differ
 * only in the category string. Info events also carry a brace-formatted value string.
 */
package com.velralio.hotel.utils;

import android.app.Activity;

import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.hotel.activity.hotelorder.bean.HuabeiInstalmentInfo;

/**
 * 分期免息相关埋点
 */
public class HotelTrackAboutFreeInterestUtils {

    public static void trackListFreeInterest(Activity from, boolean isExpose) {
        trackFreeInterestFlag(from, isExpose, "国内酒店-列表页");
    }

    public static void trackListFreeTagClick(Activity from) {
        trackFreeTagClick(from, "国内酒店-列表页");
    }

    public static void trackDetailFreeTagClick(Activity from) {
        trackFreeTagClick(from, "国内酒店-详情页");
    }

    /**
     * Shared click event; only the category changes between the list and detail pages.
     */
    private static void trackFreeTagClick(Activity from, String category) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = category;
        trackEntity.label = "点击分期免息标签";
        HotelTCTrackTools.trackClick(from, trackEntity);
    }

    public static void trackFillFormInstalmentShown(Activity from) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-填写页";
        trackEntity.label = "展示分期模块";
        HotelTCTrackTools.trackShow(from, trackEntity);
    }

    public static void trackDetailFreeInterest(Activity from, boolean isExpose) {
        trackFreeInterestFlag(from, isExpose, "国内酒店-详情页");
    }

    private static void trackFreeInterestFlag(Activity from, boolean flag, String category) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = category;
        trackEntity.label = "是否代入分期免息标签";
        // Value such as {isTrue:1} when flag is true and {isTrue:0} when it is false.
        trackEntity.value = "{isTrue:" + (flag ? 1 : 0) + "}";
        HotelTCTrackTools.trackInfo(from, trackEntity);
    }

    public static void trackInstalmentCount(Activity from, HuabeiInstalmentInfo instalmentInfo) {
        HotelTrackEntity trackEntity = new HotelTrackEntity();
        trackEntity.category = "国内酒店-填写页";
        trackEntity.label = "成单分期期数";
        // A null instalmentInfo still sends the event, only without a value. Otherwise the value
        // is, for example, {qishu:3,isFree:true}, built from the two fields' string forms.
        if (instalmentInfo != null) {
            trackEntity.value = "{qishu:" + instalmentInfo.instalment + ",isFree:" + instalmentInfo.isInterestFree + "}";
        }
        HotelTCTrackTools.trackInfo(from, trackEntity);
    }

}
