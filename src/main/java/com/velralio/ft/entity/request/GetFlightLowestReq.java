package com.velralio.ft.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * Low-price calendar: route, trip and the date window.
 */
public class GetFlightLowestReq extends RequestOption {

    public String departCity;
    public String arriveCity;
    public String issueCityName;
    public String tripType;
    public int goOrBack;
    public String startDate;
    public String endDate;
    public String flightDate;
    public String departureCity;
    public String arrivalCity;
    public String depDate;
    public String arrDate;
    public String beginDate;
}
