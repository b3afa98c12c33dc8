/*
 * Base ad callbacks: onShow and onClick receive the ad's AdEntity, while onError carries no
 * detail.
 */
package com.velralio.advertisement.interfaces;

import com.velralio.advertisement.entity.AdEntity;

/**
 * 基础广告事件接口
 */
public interface IAdListener {

    void onShow(AdEntity result);
    /**
     * 广告点击监听处理
     * @param result 广告数据
     */
    void onClick(AdEntity result);

    void onError();

}
