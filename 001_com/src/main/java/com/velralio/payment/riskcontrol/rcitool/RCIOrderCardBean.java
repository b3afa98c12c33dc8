package com.velralio.payment.riskcontrol.rcitool;

/* written from its callers (payment) */
public class RCIOrderCardBean implements java.io.Serializable {
    public String bankCardTypeInfo;
    public String bankName;
    public String bankNumber;
    public int bankType;
    public double rciPrice;
    public String rciPriceTag;
}
