/*
 * Serializable ElongTravelEntity for one passenger on a railway order detail: identity document,
 * phone, name and passenger type, each stored as a string with a plain getter and setter. The
 * document type and the passenger type each come as a pair of a code and a display name. The
 * setters write them separately, and nothing here keeps a code and its name in step.
 * RailwayOrderDetailsTicket holds one of these per ticket.
 */
package com.velralio.entity;

import com.velralio.infrastructure.entity.ElongTravelEntity;

import java.io.Serializable;

public class RailwayOrderDetailsPassenger implements Serializable, ElongTravelEntity {
    private static final long serialVersionUID = 1L;

    private String certNo;// string 乘车人身份证号

    private String certType;// string 证件类型

    private String certTypeCode;// string 证件类型code

    private String mobileNo;// string 乘车人电话

    private String name;// string 乘车人名称

    private String passengerType; // string 乘车人类型

    private String passengerTypeName;// string 乘车人类型名称

    public String getCertNo() {
        return certNo;
    }

    public String getCertType() {
        return certType;
    }

    public String getCertTypeCode() {
        return certTypeCode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getName() {
        return name;
    }

    public String getPassengerType() {
        return passengerType;
    }

    public String getPassengerTypeName() {
        return passengerTypeName;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setCertTypeCode(String certTypeCode) {
        this.certTypeCode = certTypeCode;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassengerType(String passengerType) {
        this.passengerType = passengerType;
    }

    public void setPassengerTypeName(String passengerTypeName) {
        this.passengerTypeName = passengerTypeName;
    }

}
