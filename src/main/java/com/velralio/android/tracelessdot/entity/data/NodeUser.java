/*
 * Holds the user section of an upload record: member and login values, first, last and this-visit
 * times, several device id fields and a UserExpandField. Getters return fields as stored and
 * setters overwrite them without checks, so each field is null until set. UploadData carries one
 * instance as its user part.
 */
package com.velralio.android.tracelessdot.entity.data;

import com.velralio.android.tracelessdot.entity.UserExpandField;

/**
 * 用户属性
 */
public class NodeUser {
    private String memberid;
    private String ecrd;
    /**
     * islogin is a String, not a boolean, so whatever text the caller sets is what is read back;
     * nothing here keeps it consistent with memberid.
     */
    private String islogin;
    /**
     * The three times are independent strings; no order between first, last and this time is
     * enforced.
     */
    private String firsttime;
    private String lasttime;
    private String thistime;
    /**
     * Each device id field is set on its own; setting one does not fill or clear the others.
     */
    private String el_deviceid;
    private String el_guest_deviceid; // 游离deviceId
    private String tc_deviceid;
    private String te_deviceid;
    private UserExpandField uexpandfield;

    public String getEcrd() {
        return ecrd;
    }

    public String getEl_deviceid() {
        return el_deviceid;
    }

    public String getEl_guest_deviceid() {
        return el_guest_deviceid;
    }

    public String getFirsttime() {
        return firsttime;
    }

    public String getIslogin() {
        return islogin;
    }

    public String getLasttime() {
        return lasttime;
    }

    public String getMemberid() {
        return memberid;
    }

    public String getTc_deviceid() {
        return tc_deviceid;
    }

    public String getTe_deviceid() {
        return te_deviceid;
    }

    public String getThistime() {
        return thistime;
    }

    public UserExpandField getUexpandfield() {
        return uexpandfield;
    }

    public void setEcrd(String ecrd) {
        this.ecrd = ecrd;
    }

    public void setEl_deviceid(String el_deviceid) {
        this.el_deviceid = el_deviceid;
    }

    public void setEl_guest_deviceid(String el_guest_deviceid) {
        this.el_guest_deviceid = el_guest_deviceid;
    }

    public void setFirsttime(String firsttime) {
        this.firsttime = firsttime;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public void setTc_deviceid(String tc_deviceid) {
        this.tc_deviceid = tc_deviceid;
    }

    public void setTe_deviceid(String te_deviceid) {
        this.te_deviceid = te_deviceid;
    }

    public void setThistime(String thistime) {
        this.thistime = thistime;
    }

    public void setUexpandfield(UserExpandField uexpandfield) {
        this.uexpandfield = uexpandfield;
    }
}
