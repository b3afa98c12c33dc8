/*
 * Holds the common section of an upload record as a plain bean of string fields plus one
 * BaseExpandField. Each getter returns its field as stored, and each setter overwrites it with no
 * checks, conversion or copying. Four fields start with preset string values and keep them unless
 * a setter replaces them, while all other fields stay null until set. UploadData carries one
 * instance of it as its base part.
 */
package com.velralio.android.tracelessdot.entity.data;

/**
 * 公共属性
 */
public class NodeBase {
    /**
     * Every new instance gets these preset values at construction. Calling the matching setter,
     * even with null, replaces them, so code that builds records need not set these four unless it
     * wants a different value.
     */
    private String company = "3";
    private String bns = "1";
    private String rootpaltid = "2";
    private String appopens = "1";

    /**
     * These fields have no default and read back as null until set; no field depends on another,
     * so the order of setter calls does not matter.
     */
    private String appkey;
    private String apptypeid;
    private String appversion;
    private String chid;
    private String channel;
    private String productid;
    private String innerfrom;
    private String outerfrom;
    private String sessionid;
    private String refid;
    private String itemid;
    private String platid;
    private String ubt_platid;
    private String codeid;
    /**
     * The nested object is kept by reference: the setter stores the caller's instance, so later
     * changes made to it through another reference show up here too.
     */
    private BaseExpandField expandfield;

    public String getAppkey() {
        return appkey;
    }

    public String getAppopens() {
        return appopens;
    }

    public String getApptypeid() {
        return apptypeid;
    }

    public String getAppversion() {
        return appversion;
    }

    public String getBns() {
        return bns;
    }

    public String getChannel() {
        return channel;
    }

    public String getChid() {
        return chid;
    }

    public String getCodeid() {
        return codeid;
    }

    public String getCompany() {
        return company;
    }

    public BaseExpandField getExpandfield() {
        return expandfield;
    }

    public String getInnerfrom() {
        return innerfrom;
    }

    public String getItemid() {
        return itemid;
    }

    public String getOuterfrom() {
        return outerfrom;
    }

    public String getPlatid() {
        return platid;
    }

    public String getProductid() {
        return productid;
    }

    public String getRefid() {
        return refid;
    }

    public String getRootpaltid() {
        return rootpaltid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getUbt_platid() {
        return ubt_platid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    /**
     * Overwrites the preset value; passing null leaves the field null rather than restoring the
     * preset.
     */
    public void setAppopens(String appopens) {
        this.appopens = appopens;
    }

    public void setApptypeid(String apptypeid) {
        this.apptypeid = apptypeid;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setBns(String bns) {
        this.bns = bns;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setExpandfield(BaseExpandField expandfield) {
        this.expandfield = expandfield;
    }

    public void setInnerfrom(String innerfrom) {
        this.innerfrom = innerfrom;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setOuterfrom(String outerfrom) {
        this.outerfrom = outerfrom;
    }

    public void setPlatid(String platid) {
        this.platid = platid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setRefid(String refid) {
        this.refid = refid;
    }

    public void setRootpaltid(String rootpaltid) {
        this.rootpaltid = rootpaltid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setUbt_platid(String ubt_platid) {
        this.ubt_platid = ubt_platid;
    }

}
