package com.velralio.advertisement.interfaces;

import android.view.MotionEvent;

import com.velralio.advertisement.entity.AdEntity;

/**
 * 广告互动接口
 */
public interface IAdInnerListener {
    /**
     * 广告弹框显示监听
     * @param entity
     * @param position
     */
    void onAction(AdEntity entity, String position);

    /**
     * 广告浮层点击监听
     *
     * @param entity
     * @param position
     */
    void onClick(AdEntity entity, String position);

    /**
     * 广告浮层触屏监听
     * @param entity
     * @param motionEvent 触屏事件
     * @param event 触屏分类
     */
    void onTouch(AdEntity entity, MotionEvent motionEvent, String event);

}
