/*
 * Records a click event for the given action and parameter through HotelProjecMarktTools, skipping
 * the record when HotelUtils finds the parameter empty.
 */
package com.velralio.hotel.interfaces;

import android.content.Context;

import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;

/**
 * 推荐酒店列表
 */
public class RecommendRpModel implements IRecommendRpModel {

    @Override
    public void openRecommend(Context context, String action, String param) {
        if (!HotelUtils.isEmptyObject(param)) {
            HotelProjecMarktTools.recordClickEvent(context, action, param);
        }
    }

}
