/*
 * Serializable holder for an arrival airport: codes, names, terminal and icon URL.
 */
package com.velralio.android.home.entity;

import java.io.Serializable;

/**
 * 飞机到达的港口
 *
 */
public class ArrPort implements Serializable {

    public String CityCode;

    public String Code;

    public String nameCn;

    public String Terminal;

    public String CityNameCn;

    public String flightIconUrl;

    public String shortCnName;

    /**
     * Sets four fields to empty strings, so their getters return "" and not null until set.
     * CityNameCn, flightIconUrl and shortCnName start as null.
     */
    public ArrPort() {
        CityCode="";
        nameCn = "";
        Code = "";
        Terminal = "";
    }

    public String getCityCode() {
        return CityCode;
    }

    public String getCode() {
        return Code;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getTerminal() {
        return Terminal;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setTerminal(String terminal) {
        Terminal = terminal;
    }
}
