package com.velralio.android.tracelessdot.entity;

import com.velralio.android.tracelessdot.entity.data.BaseExpandField;

/**
 * One tracking event as the pages fill it: product, event id and name, page, value, category and the
 * resource it concerns. UploadDataFactory turns it into the uploaded page, base and expand nodes.
 */
public class EventData {
    private String productid;
    private String eventId;
    private String pageName;
    private String eventname;
    private Object value;
    private String itemid;
    private EventType eventType;
    private String action;
    private BaseExpandField expandfield;
    private String resourceid;
    private String resourcecity;
    private String resourcecityid;
    private String resourcename;
    private String resourcedesc;
    private String resourcetype;
    private String serialid;
    private String channel;
    private String label;
    private String leadlabel;
    private EventType category;
    private String categoryStr;
    private String innerfrom;
    private String outerfrom;
    private String orgpagename;
    private String prePageName;
    private String abtestkey;
    private String orderfrom;

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public BaseExpandField getExpandfield() {
        return expandfield;
    }

    public void setExpandfield(BaseExpandField expandfield) {
        this.expandfield = expandfield;
    }

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getResourcecity() {
        return resourcecity;
    }

    public void setResourcecity(String resourcecity) {
        this.resourcecity = resourcecity;
    }

    public String getResourcecityid() {
        return resourcecityid;
    }

    public void setResourcecityid(String resourcecityid) {
        this.resourcecityid = resourcecityid;
    }

    public String getResourcename() {
        return resourcename;
    }

    public void setResourcename(String resourcename) {
        this.resourcename = resourcename;
    }

    public String getResourcedesc() {
        return resourcedesc;
    }

    public void setResourcedesc(String resourcedesc) {
        this.resourcedesc = resourcedesc;
    }

    public String getResourcetype() {
        return resourcetype;
    }

    public void setResourcetype(String resourcetype) {
        this.resourcetype = resourcetype;
    }

    public String getSerialid() {
        return serialid;
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLeadlabel() {
        return leadlabel;
    }

    public void setLeadlabel(String leadlabel) {
        this.leadlabel = leadlabel;
    }

    public EventType getCategory() {
        return category;
    }

    public void setCategory(EventType category) {
        this.category = category;
    }

    public String getCategoryStr() {
        return categoryStr;
    }

    public void setCategoryStr(String categoryStr) {
        this.categoryStr = categoryStr;
    }

    public String getInnerfrom() {
        return innerfrom;
    }

    public void setInnerfrom(String innerfrom) {
        this.innerfrom = innerfrom;
    }

    public String getOuterfrom() {
        return outerfrom;
    }

    public void setOuterfrom(String outerfrom) {
        this.outerfrom = outerfrom;
    }

    public String getOrgpagename() {
        return orgpagename;
    }

    public void setOrgpagename(String orgpagename) {
        this.orgpagename = orgpagename;
    }

    public String getPrePageName() {
        return prePageName;
    }

    public void setPrePageName(String prePageName) {
        this.prePageName = prePageName;
    }

    public String getAbtestkey() {
        return abtestkey;
    }

    public void setAbtestkey(String abtestkey) {
        this.abtestkey = abtestkey;
    }

    public String getOrderfrom() {
        return orderfrom;
    }

    public void setOrderfrom(String orderfrom) {
        this.orderfrom = orderfrom;
    }
}
