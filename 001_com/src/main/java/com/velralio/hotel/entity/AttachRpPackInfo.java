package com.velralio.hotel.entity;

import java.io.Serializable;

public class AttachRpPackInfo implements Serializable {
    private int attachFlag;

    public int getAttachFlag() {
        return attachFlag;
    }

    public void setAttachFlag(int attachFlag) {
        this.attachFlag = attachFlag;
    }
}
