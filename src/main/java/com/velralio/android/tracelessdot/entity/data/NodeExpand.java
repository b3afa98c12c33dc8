/*
 * Holds the expand section of an upload record as three string fields with plain getters and
 * setters; each field is null until set, and UploadData carries one instance as its expand part.
 */
package com.velralio.android.tracelessdot.entity.data;

/**
 * 扩展属性
 */
public class NodeExpand {
    private String leadlabel;
    private String orderfrom;
    private String abtestkey;

    public String getAbtestkey() {
        return abtestkey;
    }

    public String getLeadlabel() {
        return leadlabel;
    }

    public String getOrderfrom() {
        return orderfrom;
    }

    public void setAbtestkey(String abtestkey) {
        this.abtestkey = abtestkey;
    }

    public void setLeadlabel(String leadlabel) {
        this.leadlabel = leadlabel;
    }

    public void setOrderfrom(String orderfrom) {
        this.orderfrom = orderfrom;
    }
}
