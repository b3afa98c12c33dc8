/*
 * Model side of the recommended-hotel list, acting on an action and parameter.
 */
package com.velralio.hotel.interfaces;

import android.content.Context;

/**
 * 
 * 推荐酒店列表
 */
public interface IRecommendRpModel {

    void openRecommend(Context context, String action, String param);
}
