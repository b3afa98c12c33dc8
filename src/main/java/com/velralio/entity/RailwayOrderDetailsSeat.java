/*
 * Serializable ElongTravelEntity that describes the seat on one railway ticket. It holds the seat
 * number plus the seat type as both a display name and a code, all set separately.
 * RailwayOrderDetailsTicket refers to one through its seat field.
 */
package com.velralio.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;

public class RailwayOrderDetailsSeat implements Serializable, ElongTravelEntity {

    private static final long serialVersionUID = 1L;

    private String seatNo;// string 座位

    private String seatType;// string 座位类型

    private String seatTypeCode;// string 座位类型code

    public String getSeatNo() {
        return seatNo;
    }

    public String getSeatType() {
        return seatType;
    }

    public String getSeatTypeCode() {
        return seatTypeCode;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public void setSeatTypeCode(String seatTypeCode) {
        this.seatTypeCode = seatTypeCode;
    }

}
