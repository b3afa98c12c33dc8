package com.velralio.payment.entity;

/* written from its callers (payment) */
public class Device implements java.io.Serializable {
    public int APP_AMT;
    public String Client_NO;
    public int Free_RAM;
    public boolean IS_ROOT;
    public String OS_NAME;
    public String OS_Ver;
    public float SOC;
    public String Screen_Size;
    public String System_Date;
    public String System_Time;
    public String System_Timezone;
    public String iccid;
    public String imei;
    public String imsi;
    public String ip;
    public String no;
    public int type;
}
