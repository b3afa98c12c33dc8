package com.velralio.payment.riskcontrol.rcitool;

import com.velralio.payment.entity.BankCardTypeInfo;

/* written from its callers (payment) */
/** The card and amount the risk-control page shows above its form. */
public class RCIOrderCardBean implements java.io.Serializable {
    public BankCardTypeInfo bankCardTypeInfo;
    public String bankName;
    public String bankNumber;
    public String bankType;
    public String rciPrice;
    public String rciPriceTag;
}
