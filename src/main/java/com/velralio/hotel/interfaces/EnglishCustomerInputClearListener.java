package com.velralio.hotel.interfaces;

public interface EnglishCustomerInputClearListener {
    /**
     * 外国人入住点击了清除按钮
     * 
     * @param index
     *            第几个入住人
     */
    void onClear(int index);
}
