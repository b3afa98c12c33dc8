package com.velralio.hotel.utils;

/**
 * 位运算
 * 
 */
public class HotelBitUtils {

    /**
     * 获取某位对应的bit值
     * 
     * @param status
     * @param index
     */
    public static int getBit(long status, int index) {
        // Returns 1 if the bit at index is set, e.g. status 5 with index 2 gives 1.
        return ((status & (1L << index)) > 0) ? 1 : 0;
    }
}
