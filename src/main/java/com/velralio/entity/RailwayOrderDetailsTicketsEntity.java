/*
 * Serializable ElongTravelEntity that wraps an order's list of RailwayOrderDetailsTicket objects.
 * Unlike RailwayCustomerListEntity, the list starts null and the getter returns it unchanged, so
 * callers must check for null.
 */
package com.velralio.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;
import java.util.List;

public class RailwayOrderDetailsTicketsEntity implements Serializable, ElongTravelEntity {

    private static final long serialVersionUID = 1L;

    private List<RailwayOrderDetailsTicket> tickets;

    public List<RailwayOrderDetailsTicket> getTickets() {
        return tickets;
    }

    public void setTickets(List<RailwayOrderDetailsTicket> tickets) {
        this.tickets = tickets;
    }


}
