package com.velralio.hotel.utils;

import android.app.Activity;
import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.velralio.hotel.activity.hotelorderDetail.HotelOrderCostPop;
import com.velralio.hotel.entity.CtripPromotionSummaryEntity;
import com.velralio.hotel.entity.GetHotelOrderResp;
import com.velralio.hotel.entity.Room;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderCostHelper {
    private final Activity activity;

    public HotelOrderCostHelper(Activity activity) {
        this.activity = activity;
    }

    /** The nightly prices of the room as the cost view reads them (JSON). */
    public String getDayPrices(Room room, boolean vouch) {
        return room == null || room.getDayPrices() == null ? null : JSON.toJSONString(room.getDayPrices());
    }

    /** The promotion summaries that are not hidden, as JSON. */
    public String convertSummaryList(List<CtripPromotionSummaryEntity> summaries) {
        if (summaries == null) {
            return null;
        }
        List<CtripPromotionSummaryEntity> shown = new ArrayList<>();
        for (CtripPromotionSummaryEntity entity : summaries) {
            if (!entity.isHidden()) {
                shown.add(entity);
            }
        }
        return JSON.toJSONString(shown);
    }

    public void handleOrderResp(GetHotelOrderResp resp) {
        showCostDetail(resp);
    }

    public void showCostDetail(GetHotelOrderResp resp) {
        if (activity.isFinishing() || resp == null) {
            return;
        }
        new HotelOrderCostPop(activity, 0).show(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
