package com.velralio.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderInsuranceInfo implements Serializable {
    private String holderMobile;
    private String hotelAddr;
    private String hotelCity;
    private String hotelName;
    private BigDecimal insurancePrice;
    private String policyHoldersName;
    private List<InsurancePersion> recognizees;

    public void setHolderMobile(String holderMobile) {
        this.holderMobile = holderMobile;
    }

    public void setHotelAddr(String hotelAddr) {
        this.hotelAddr = hotelAddr;
    }

    public void setHotelCity(String hotelCity) {
        this.hotelCity = hotelCity;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setInsurancePrice(BigDecimal insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    public void setPolicyHoldersName(String policyHoldersName) {
        this.policyHoldersName = policyHoldersName;
    }

    public void setRecognizees(List<InsurancePersion> recognizees) {
        this.recognizees = recognizees;
    }
}
