package com.velralio.hotel.interfaces;

/**
 * 酒店提交成功页(展示不同类型运营位内容)
 * 
 */
public interface OnOperatingInfoListener {
    /**
     * 运营信息显示的状态发生了变化
     */
    public void onOperatingInfoChanged(boolean isShowing);
}
