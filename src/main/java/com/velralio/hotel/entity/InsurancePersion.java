package com.velralio.hotel.entity;

import java.io.Serializable;

public class InsurancePersion implements Serializable {
    private String birthday;
    private String cardType;
    private String certificate;
    private int gender;
    private String name;

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }
}
