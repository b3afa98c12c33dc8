package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SceneryOrderInfo implements Serializable {
    public boolean sceneId;
    public TicketContactInfo ticketContactInfo;
    public List<HotelTicketInfo> ticketInfoList;
    public String ticketsRemark;
    public BigDecimal totalCostSumPrice;
    public BigDecimal totalPayAmount;
    public int totalTickets;
}
