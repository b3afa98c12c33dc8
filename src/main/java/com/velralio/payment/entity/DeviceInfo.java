package com.velralio.payment.entity;

/** The device facts the new cashier sends with a card SMS request (written from its callers). */
public class DeviceInfo implements java.io.Serializable {
    private int appAmt;
    private String clientNo;
    private String freeRam;
    private String iccid;
    private String imei;
    private String imsi;
    private String no;
    private String osName;
    private String osVer;
    private String screenSize;
    private String ip;
    private boolean root;
    private int type;
    private String systemDate;
    private String systemTime;
    private String systemTimezone;
    private float soc;

    public int getAppAmt() { return appAmt; }
    public void setAppAmt(int appAmt) { this.appAmt = appAmt; }
    public String getClientNo() { return clientNo; }
    public void setClientNo(String clientNo) { this.clientNo = clientNo; }
    public String getFreeRam() { return freeRam; }
    public void setFreeRam(String freeRam) { this.freeRam = freeRam; }
    public String getIccid() { return iccid; }
    public void setIccid(String iccid) { this.iccid = iccid; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getImsi() { return imsi; }
    public void setImsi(String imsi) { this.imsi = imsi; }
    public String getNo() { return no; }
    public void setNo(String no) { this.no = no; }
    public String getOsName() { return osName; }
    public void setOsName(String osName) { this.osName = osName; }
    public String getOsVer() { return osVer; }
    public void setOsVer(String osVer) { this.osVer = osVer; }
    public String getScreenSize() { return screenSize; }
    public void setScreenSize(String screenSize) { this.screenSize = screenSize; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public boolean isRoot() { return root; }
    public void setRoot(boolean root) { this.root = root; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getSystemDate() { return systemDate; }
    public void setSystemDate(String systemDate) { this.systemDate = systemDate; }
    public String getSystemTime() { return systemTime; }
    public void setSystemTime(String systemTime) { this.systemTime = systemTime; }
    public String getSystemTimezone() { return systemTimezone; }
    public void setSystemTimezone(String systemTimezone) { this.systemTimezone = systemTimezone; }
    public float getSoc() { return soc; }
    public void setSoc(float soc) { this.soc = soc; }
}
