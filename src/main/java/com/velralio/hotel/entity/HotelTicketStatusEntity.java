package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelTicketStatusEntity implements Serializable {
    private boolean dataSelect;
    private ArrayList<TicketContactInfo> passengerCustomer;
    private int selectDataIndex;
    private int tickPassengerCount;

    public boolean isDataSelect() {
        return dataSelect;
    }

    public void setDataSelect(boolean dataSelect) {
        this.dataSelect = dataSelect;
    }

    public ArrayList<TicketContactInfo> getPassengerCustomer() {
        return passengerCustomer;
    }

    public void setPassengerCustomer(ArrayList<TicketContactInfo> passengerCustomer) {
        this.passengerCustomer = passengerCustomer;
    }

    public int getSelectDataIndex() {
        return selectDataIndex;
    }

    public void setSelectDataIndex(int selectDataIndex) {
        this.selectDataIndex = selectDataIndex;
    }

    public int getTickPassengerCount() {
        return tickPassengerCount;
    }

    public void setTickPassengerCount(int tickPassengerCount) {
        this.tickPassengerCount = tickPassengerCount;
    }
}
