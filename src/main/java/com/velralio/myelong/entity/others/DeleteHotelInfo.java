/*
 * Pairs a hotel id with an integer isHMT value through getters and setters; the int defaults to 0.
 */
package com.velralio.myelong.entity.others;

import java.io.Serializable;

public class DeleteHotelInfo implements Serializable {
    private String hotelId;

    private int isHMT;

    public String getHotelId() {
        return hotelId;
    }

    public int getIsHMT() {
        return isHMT;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setIsHMT(int hMT) {
        isHMT = hMT;
    }

}
