/*
 * Groups one upload record: the base, device, page, user, expand and savior sections plus
 * localtime and cin, each reached through a plain getter and setter. Section fields are null until
 * set and cin starts at 0. Setters store the given section object itself, so later changes to that
 * object show in the record.
 */
package com.velralio.android.tracelessdot.entity.data;

/**
 * 上传数据类型定义
 */
public class UploadData {
    private NodeBase base;
    private NodeDevice device;
    private NodePage page;
    private NodeUser user;
    private NodeExpand expand;
    private NodeSavior saviorExtension;
    private String localtime;
    /**
     * cin is a primitive long, so unlike the other fields it can never be null and reads 0 until
     * set.
     */
    private long cin;

    public NodeBase getBase() {
        return base;
    }

    public long getCin() {
        return cin;
    }

    public NodeDevice getDevice() {
        return device;
    }

    public NodeExpand getExpand() {
        return expand;
    }

    public String getLocaltime() {
        return localtime;
    }

    public NodePage getPage() {
        return page;
    }

    public NodeSavior getSaviorExtension() {
        return saviorExtension;
    }

    public NodeUser getUser() {
        return user;
    }

    public void setBase(NodeBase base) {
        this.base = base;
    }

    public void setCin(long cin) {
        this.cin = cin;
    }

    public void setDevice(NodeDevice device) {
        this.device = device;
    }

    public void setExpand(NodeExpand expand) {
        this.expand = expand;
    }

    public void setLocaltime(String localtime) {
        this.localtime = localtime;
    }

    public void setPage(NodePage page) {
        this.page = page;
    }

    public void setSaviorExtension(NodeSavior saviorExtension) {
        this.saviorExtension = saviorExtension;
    }

    public void setUser(NodeUser user) {
        this.user = user;
    }
}
