package com.velralio.payment.entity;

/* written from its callers (payment) */
/** Tells the pay-method list that the points switch or the cash-account switch changed. */
public class NotifyFacadeChange implements java.io.Serializable {
    public boolean pointViewFacadeFlag;
    public boolean caViewFacadeFlag;

    public NotifyFacadeChange(boolean pointViewFacadeFlag, boolean caViewFacadeFlag) {
        this.pointViewFacadeFlag = pointViewFacadeFlag;
        this.caViewFacadeFlag = caViewFacadeFlag;
    }
}
