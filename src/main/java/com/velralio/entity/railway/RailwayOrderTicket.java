/*
 * Holds one ticket line of an order as twenty String fields with plain getters and setters and no
 * annotations, so fastjson names each JSON key after its accessor. Several values come as a code
 * beside a display name (certType, ticketType, ticketStatus, insuranceStatusCode, seatTypeCode,
 * each with its Name field); the class stores both and does nothing to keep them in step. Amounts
 * and yes/no markers are also text.
 */
package com.velralio.entity.railway;

import java.io.Serializable;

/**
 * Serializable, and every field is a String, so the whole object serializes with no extra
 * handling.
 */
public class RailwayOrderTicket  implements Serializable  {
    /**
     * Fixed UID; changing it makes previously serialized tickets fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String seatNumber;
    private String orderItemId;
    /**
     * ticketStatusColor is a third view of the status, next to ticketStatus and ticketStatusName,
     * and is also stored unchecked.
     */
    private String ticketStatusColor;
    private String certTypeName;
    private String ticketStatus;
    private String certType;
    /**
     * isHaveInsurance and isUnsubscribe are Strings with get and set accessors, so the default key
     * derived from getIsHaveInsurance is isHaveInsurance, prefix included; a boolean with an isX
     * getter would lose that prefix.
     */
    private String isHaveInsurance;
    private String seatTypeName;
    private String insuranceStatusCode;
    /**
     * price and itemPayAmount are text; summing or comparing them needs parsing, and null or
     * malformed values have to be handled by the caller.
     */
    private String price;
    /**
     * certNumber sits alongside certType, and the class validates neither.
     */
    private String certNumber;
    private String isUnsubscribe;
    private String ticketStatusName;
    private String insuranceStatusName;
    private String ticketTypeName;
    private String name;
    private String ticketType;
    private String ticketNo;
    private String itemPayAmount;
    private String seatTypeCode;
    /**
     * Every getter returns its stored field unchanged, or null when it was never set.
     */
    public String getCertNumber() {
        return certNumber;
    }
    public String getCertType() {
        return certType;
    }
    public String getCertTypeName() {
        return certTypeName;
    }
    public String getInsuranceStatusCode() {
        return insuranceStatusCode;
    }
    public String getInsuranceStatusName() {
        return insuranceStatusName;
    }
    public String getIsHaveInsurance() {
        return isHaveInsurance;
    }
    public String getIsUnsubscribe() {
        return isUnsubscribe;
    }
    public String getItemPayAmount() {
        return itemPayAmount;
    }
    public String getName() {
        return name;
    }
    public String getOrderItemId() {
        return orderItemId;
    }
    public String getPrice() {
        return price;
    }
    public String getSeatNumber() {
        return seatNumber;
    }
    public String getSeatTypeCode() {
        return seatTypeCode;
    }
    public String getSeatTypeName() {
        return seatTypeName;
    }
    public String getTicketNo() {
        return ticketNo;
    }
    public String getTicketStatus() {
        return ticketStatus;
    }
    public String getTicketStatusColor() {
        return ticketStatusColor;
    }
    public String getTicketStatusName() {
        return ticketStatusName;
    }
    public String getTicketType() {
        return ticketType;
    }
    public String getTicketTypeName() {
        return ticketTypeName;
    }
    /**
     * Every setter stores its argument as given, with no trimming, checks or null handling.
     */
    public void setCertNumber(String certNumber) {
        this.certNumber = certNumber;
    }
    public void setCertType(String certType) {
        this.certType = certType;
    }
    public void setCertTypeName(String certTypeName) {
        this.certTypeName = certTypeName;
    }
    public void setInsuranceStatusCode(String insuranceStatusCode) {
        this.insuranceStatusCode = insuranceStatusCode;
    }
    public void setInsuranceStatusName(String insuranceStatusName) {
        this.insuranceStatusName = insuranceStatusName;
    }
    public void setIsHaveInsurance(String isHaveInsurance) {
        this.isHaveInsurance = isHaveInsurance;
    }
    public void setIsUnsubscribe(String isUnsubscribe) {
        this.isUnsubscribe = isUnsubscribe;
    }
    public void setItemPayAmount(String itemPayAmount) {
        this.itemPayAmount = itemPayAmount;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }
    public void setSeatTypeCode(String seatTypeCode) {
        this.seatTypeCode = seatTypeCode;
    }
    public void setSeatTypeName(String seatTypeName) {
        this.seatTypeName = seatTypeName;
    }
    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }
    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }
    public void setTicketStatusColor(String ticketStatusColor) {
        this.ticketStatusColor = ticketStatusColor;
    }
    public void setTicketStatusName(String ticketStatusName) {
        this.ticketStatusName = ticketStatusName;
    }
    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }
    public void setTicketTypeName(String ticketTypeName) {
        this.ticketTypeName = ticketTypeName;
    }
}
