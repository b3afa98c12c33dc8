package com.velralio.entity.hotel;

import java.io.Serializable;

public class OrderConfirmInfo implements Serializable {
    private ProcessTimeDescList processTimeDescList;
    private RiskDescList riskDescList;
    private RoomDescList roomDescList;

    public ProcessTimeDescList getProcessTimeDescList() {
        return processTimeDescList;
    }

    public void setProcessTimeDescList(ProcessTimeDescList processTimeDescList) {
        this.processTimeDescList = processTimeDescList;
    }

    public RiskDescList getRiskDescList() {
        return riskDescList;
    }

    public void setRiskDescList(RiskDescList riskDescList) {
        this.riskDescList = riskDescList;
    }

    public RoomDescList getRoomDescList() {
        return roomDescList;
    }

    public void setRoomDescList(RoomDescList roomDescList) {
        this.roomDescList = roomDescList;
    }
}
