package com.velralio.hotel.entity;

import java.io.Serializable;

public class BindGroup implements Serializable {
    private int groupID;
    private boolean isBind;

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public boolean isIsBind() {
        return isBind;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }
}
