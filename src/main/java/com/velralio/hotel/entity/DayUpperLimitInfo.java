package com.velralio.hotel.entity;

import java.io.Serializable;

public class DayUpperLimitInfo implements Serializable {
    private String date;
    private int user_count;
    private int user_select_count;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public int getUser_select_count() {
        return user_select_count;
    }

    public void setUser_select_count(int user_select_count) {
        this.user_select_count = user_select_count;
    }
}
