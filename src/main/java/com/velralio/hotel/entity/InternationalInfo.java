package com.velralio.hotel.entity;

import java.io.Serializable;
import java.util.List;

public class InternationalInfo implements Serializable {
    private BedInfo bedInfo;
    private String contacts;
    private String countryCode;
    private List<ProductDayPriceInfo> dayPrices;
    private List<String> friendlyReminders;
    private String goodsUniqueId;
    private String prePagePriceInv;
    private String regionBelong;
    private int reqSequence;
    private String requestGroupId;
    private RoomPerson roomPerson;
    private String specialNeeds;
    private OtaSupplierInfo supplier;
    private double taxesAndServiceCharges;
    private double taxesAndServiceChargesRMB;
    private String timeZone;

    public void setBedInfo(BedInfo bedInfo) {
        this.bedInfo = bedInfo;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDayPrices(List<ProductDayPriceInfo> dayPrices) {
        this.dayPrices = dayPrices;
    }

    public void setFriendlyReminders(List<String> friendlyReminders) {
        this.friendlyReminders = friendlyReminders;
    }

    public void setGoodsUniqueId(String goodsUniqueId) {
        this.goodsUniqueId = goodsUniqueId;
    }

    public String getPrePagePriceInv() {
        return prePagePriceInv;
    }

    public void setPrePagePriceInv(String prePagePriceInv) {
        this.prePagePriceInv = prePagePriceInv;
    }

    public void setRegionBelong(String regionBelong) {
        this.regionBelong = regionBelong;
    }

    public int getReqSequence() {
        return reqSequence;
    }

    public void setReqSequence(int reqSequence) {
        this.reqSequence = reqSequence;
    }

    public String getRequestGroupId() {
        return requestGroupId;
    }

    public void setRequestGroupId(String requestGroupId) {
        this.requestGroupId = requestGroupId;
    }

    public void setRoomPerson(RoomPerson roomPerson) {
        this.roomPerson = roomPerson;
    }

    public void setSpecialNeeds(String specialNeeds) {
        this.specialNeeds = specialNeeds;
    }

    public void setSupplier(OtaSupplierInfo supplier) {
        this.supplier = supplier;
    }

    public void setTaxesAndServiceCharges(double taxesAndServiceCharges) {
        this.taxesAndServiceCharges = taxesAndServiceCharges;
    }

    public void setTaxesAndServiceChargesRMB(double taxesAndServiceChargesRMB) {
        this.taxesAndServiceChargesRMB = taxesAndServiceChargesRMB;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
