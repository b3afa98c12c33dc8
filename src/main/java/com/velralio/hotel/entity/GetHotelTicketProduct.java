package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;
import java.math.BigDecimal;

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

    // lowest total sale price among the tickets
    private BigDecimal minTicketSalePriceTotal;

    public BigDecimal getMinTicketSalePriceTotal() {
        return minTicketSalePriceTotal;
    }

    public void setMinTicketSalePriceTotal(BigDecimal minTicketSalePriceTotal) {
        this.minTicketSalePriceTotal = minTicketSalePriceTotal;
    }
}
