/*
 * Keeps one guest contact's name, mobile phone and email in private fields behind getters and
 * setters. Each field is null until set, and no format is checked.
 */
package com.velralio.myelong.entity.others;

import java.io.Serializable;

/**
 * 房客信息
 *
 */
public class HotelContactor implements Serializable {

    private static final long serialVersionUID = 1L;
    private String Name;
    private String MobilePhone;
    private String Email;

    public String getEmail() {
        return Email;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getName() {
        return Name;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public void setName(String name) {
        Name = name;
    }

}
