/*
 * Holds the page section of an upload record: page, resource, origin page, timing and event
 * values. All fields but two are Strings; value is an untyped Object and eventtype is an
 * EventType. Getters return fields as stored and setters overwrite them with no checks, so every
 * field is null until set. The class never derives one field from another. UploadData carries one
 * instance as its page part.
 */
package com.velralio.android.tracelessdot.entity.data;

import com.velralio.android.tracelessdot.entity.EventType;

/**
 * 页面属性
 */
public class NodePage {
    private String category;
    private String action;
    private String isauto;
    private String pagename;
    private String pageid;
    private String label;
    private String resourcetype;
    private String resourcename;
    private String resourcedesc;
    private String resourceid;
    private String resourcecity;
    private String resourcecityid;
    private String pageurl;
    /**
     * This leadlabel is separate from the field of the same name in NodeExpand. Nothing in either
     * class copies one into the other, so a caller that wants both filled must set each.
     */
    private String leadlabel;
    /**
     * The origin page name and id are plain strings and are not linked to pagename or pageid;
     * changing the current page leaves them untouched.
     */
    private String orgpagename;
    private String orgpageid;
    /**
     * Enter and leave times are stored as text as given; no duration is computed here and no order
     * between them is checked.
     */
    private String entertime;
    private String leavetime;
    private String eventname;
    private String eventid;
    private String serialid;
    /**
     * Declared as Object, so it accepts a value of any type, including null, and the getter
     * returns that same reference unchanged.
     */
    private Object value;
    /**
     * Typed as EventType rather than String, unlike the other fields; its setter accepts null like
     * the rest.
     */
    private EventType eventtype;

    public String getAction() {
        return action;
    }

    public String getCategory() {
        return category;
    }

    public String getEntertime() {
        return entertime;
    }

    public String getEventid() {
        return eventid;
    }

    public String getEventname() {
        return eventname;
    }

    public EventType getEventtype() {
        return eventtype;
    }

    public String getIsauto() {
        return isauto;
    }

    public String getLabel() {
        return label;
    }

    public String getLeadlabel() {
        return leadlabel;
    }

    public String getLeavetime() {
        return leavetime;
    }

    public String getOrgpageid() {
        return orgpageid;
    }

    public String getOrgpagename() {
        return orgpagename;
    }

    public String getPageid() {
        return pageid;
    }

    public String getPagename() {
        return pagename;
    }

    public String getPageurl() {
        return pageurl;
    }

    public String getResourcecity() {
        return resourcecity;
    }

    public String getResourcecityid() {
        return resourcecityid;
    }

    public String getResourcedesc() {
        return resourcedesc;
    }

    public String getResourceid() {
        return resourceid;
    }

    public String getResourcename() {
        return resourcename;
    }

    public String getResourcetype() {
        return resourcetype;
    }

    public String getSerialid() {
        return serialid;
    }

    public Object getValue() {
        return value;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEntertime(String entertime) {
        this.entertime = entertime;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public void setEventtype(EventType eventtype) {
        this.eventtype = eventtype;
    }

    public void setIsauto(String isauto) {
        this.isauto = isauto;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLeadlabel(String leadlabel) {
        this.leadlabel = leadlabel;
    }

    public void setLeavetime(String leavetime) {
        this.leavetime = leavetime;
    }

    public void setOrgpageid(String orgpageid) {
        this.orgpageid = orgpageid;
    }

    public void setOrgpagename(String orgpagename) {
        this.orgpagename = orgpagename;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }

    public void setResourcecity(String resourcecity) {
        this.resourcecity = resourcecity;
    }

    public void setResourcecityid(String resourcecityid) {
        this.resourcecityid = resourcecityid;
    }

    public void setResourcedesc(String resourcedesc) {
        this.resourcedesc = resourcedesc;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public void setResourcename(String resourcename) {
        this.resourcename = resourcename;
    }

    public void setResourcetype(String resourcetype) {
        this.resourcetype = resourcetype;
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }

    /**
     * Stores the given reference itself, so a mutable object passed here can still change after
     * being set.
     */
    public void setValue(Object value) {
        this.value = value;
    }
}
