package com.velralio.android.tracelessdot.entity;

import com.velralio.android.tracelessdot.entity.data.BaseExpandField;

/**
 * Expand fields of a hotel event: the search (destination, dates, keyword, price, star, radius ...), the room and
 * product picked, and the business location.
 */
public class HotelExpandField extends BaseExpandField {
    private String bizcity;
    private String bizcountry;
    private String bizprovince;
    private String hsn;
    private String roomid;
    private String roomname;
    private String roomproductid;
    private String roomproductname;
    private String sbrnd;
    private String sdestination;
    private String skeylandmark;
    private String skeyword;
    private String sleavedate;
    private String spostion;
    private String sprice;
    private String sradius;
    private String sservice;
    private String sstar;
    private String stheme;
    private String susedate;

    public String getBizcity() {
        return bizcity;
    }

    public void setBizcity(String bizcity) {
        this.bizcity = bizcity;
    }

    public String getBizcountry() {
        return bizcountry;
    }

    public void setBizcountry(String bizcountry) {
        this.bizcountry = bizcountry;
    }

    public String getBizprovince() {
        return bizprovince;
    }

    public void setBizprovince(String bizprovince) {
        this.bizprovince = bizprovince;
    }

    public String getHsn() {
        return hsn;
    }

    public void setHsn(String hsn) {
        this.hsn = hsn;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public String getRoomproductid() {
        return roomproductid;
    }

    public void setRoomproductid(String roomproductid) {
        this.roomproductid = roomproductid;
    }

    public String getRoomproductname() {
        return roomproductname;
    }

    public void setRoomproductname(String roomproductname) {
        this.roomproductname = roomproductname;
    }

    public String getSbrnd() {
        return sbrnd;
    }

    public void setSbrnd(String sbrnd) {
        this.sbrnd = sbrnd;
    }

    public String getSdestination() {
        return sdestination;
    }

    public void setSdestination(String sdestination) {
        this.sdestination = sdestination;
    }

    public String getSkeylandmark() {
        return skeylandmark;
    }

    public void setSkeylandmark(String skeylandmark) {
        this.skeylandmark = skeylandmark;
    }

    public String getSkeyword() {
        return skeyword;
    }

    public void setSkeyword(String skeyword) {
        this.skeyword = skeyword;
    }

    public String getSleavedate() {
        return sleavedate;
    }

    public void setSleavedate(String sleavedate) {
        this.sleavedate = sleavedate;
    }

    public String getSpostion() {
        return spostion;
    }

    public void setSpostion(String spostion) {
        this.spostion = spostion;
    }

    public String getSprice() {
        return sprice;
    }

    public void setSprice(String sprice) {
        this.sprice = sprice;
    }

    public String getSradius() {
        return sradius;
    }

    public void setSradius(String sradius) {
        this.sradius = sradius;
    }

    public String getSservice() {
        return sservice;
    }

    public void setSservice(String sservice) {
        this.sservice = sservice;
    }

    public String getSstar() {
        return sstar;
    }

    public void setSstar(String sstar) {
        this.sstar = sstar;
    }

    public String getStheme() {
        return stheme;
    }

    public void setStheme(String stheme) {
        this.stheme = stheme;
    }

    public String getSusedate() {
        return susedate;
    }

    public void setSusedate(String susedate) {
        this.susedate = susedate;
    }
}
