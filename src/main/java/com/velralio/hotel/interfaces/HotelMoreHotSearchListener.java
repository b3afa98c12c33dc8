/*
 * Callback fired when the user asks to view more hot search terms.
 */
package com.velralio.hotel.interfaces;

/**
 * 
 * 查看更多热搜词
 * 
 */
public interface HotelMoreHotSearchListener {
    public void onMoreHotSearch();
}
