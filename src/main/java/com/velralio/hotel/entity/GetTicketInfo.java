package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class GetTicketInfo implements Serializable {
    private String productId;
    private String productName;
    private boolean sceneryId;
    private String sceneryName;
    private int ticketNum;
    private List<GetTicketPriceCalendar> ticketPriceCalendar;
    private HotelTicketStatusEntity ticketStatus;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean getSceneryId() {
        return sceneryId;
    }

    public void setSceneryId(boolean sceneryId) {
        this.sceneryId = sceneryId;
    }

    public String getSceneryName() {
        return sceneryName;
    }

    public void setSceneryName(String sceneryName) {
        this.sceneryName = sceneryName;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public List<GetTicketPriceCalendar> getTicketPriceCalendar() {
        return ticketPriceCalendar;
    }

    public void setTicketPriceCalendar(List<GetTicketPriceCalendar> ticketPriceCalendar) {
        this.ticketPriceCalendar = ticketPriceCalendar;
    }

    public HotelTicketStatusEntity getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(HotelTicketStatusEntity ticketStatus) {
        this.ticketStatus = ticketStatus;
    }
}
