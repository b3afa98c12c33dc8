package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetHotelTicketProduct implements Serializable {
    private List<GetTicketInfo> ticketInfoes;
    private int ticketNum;

    public List<GetTicketInfo> getTicketInfoes() {
        return ticketInfoes;
    }

    public void setTicketInfoes(List<GetTicketInfo> ticketInfoes) {
        this.ticketInfoes = ticketInfoes;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }
}
