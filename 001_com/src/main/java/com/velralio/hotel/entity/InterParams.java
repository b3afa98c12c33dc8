package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class InterParams implements Serializable {
    private int adultsNumber;
    private List<Integer> childrenAges;
    private int reqSequence;
    private String requestGroupId;

    public void setAdultsNumber(int adultsNumber) {
        this.adultsNumber = adultsNumber;
    }

    public void setChildrenAges(List<Integer> childrenAges) {
        this.childrenAges = childrenAges;
    }

    public void setReqSequence(int reqSequence) {
        this.reqSequence = reqSequence;
    }

    public void setRequestGroupId(String requestGroupId) {
        this.requestGroupId = requestGroupId;
    }
}
