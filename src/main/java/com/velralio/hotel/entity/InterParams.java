package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class InterParams implements Serializable {
    private int adultsNumber;
    private List<Integer> childrenAges;
    private String hotelTimeZone;
    private String prePagePriceInv;
    private int reqSequence;
    private String requestGroupId;

    public int getAdultsNumber() {
        return adultsNumber;
    }

    public void setAdultsNumber(int adultsNumber) {
        this.adultsNumber = adultsNumber;
    }

    public List<Integer> getChildrenAges() {
        return childrenAges;
    }

    public void setChildrenAges(List<Integer> childrenAges) {
        this.childrenAges = childrenAges;
    }

    public String getHotelTimeZone() {
        return hotelTimeZone;
    }

    public void setHotelTimeZone(String hotelTimeZone) {
        this.hotelTimeZone = hotelTimeZone;
    }

    public String getPrePagePriceInv() {
        return prePagePriceInv;
    }

    public void setPrePagePriceInv(String prePagePriceInv) {
        this.prePagePriceInv = prePagePriceInv;
    }

    public void setReqSequence(int reqSequence) {
        this.reqSequence = reqSequence;
    }

    public void setRequestGroupId(String requestGroupId) {
        this.requestGroupId = requestGroupId;
    }
}
