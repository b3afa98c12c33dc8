package com.velralio.payment.entity;

/* written from its callers (payment) */
/** What the pay product of a stored card asks for (product codes and the risk-control fields). */
public class PaymentProductAttribute implements java.io.Serializable {
    public String productCode;
    public String productSubCode;
    public int paymentProductId;
    public RiskControlEntity riskControlEntity;

    /** The V2 form: the attribute with the card's risk-control fields attached. */
    public PaymentProductAttribute attrV2Entity2V1(PaymentProductAttribute attribute, RiskControlEntity entity) {
        if (attribute != null) {
            productCode = attribute.productCode;
            productSubCode = attribute.productSubCode;
            paymentProductId = attribute.paymentProductId;
        }
        riskControlEntity = entity;
        return this;
    }
}
