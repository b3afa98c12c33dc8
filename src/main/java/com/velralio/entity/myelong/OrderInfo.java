package com.velralio.entity.myelong;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No annotations, so the JSON keys follow the bean names "orderId" and "orderInvoiceMoney".
 */
public class OrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String orderId;
    /**
     * Money is kept as BigDecimal. It stays null when the key is missing from the input.
     */
    private BigDecimal orderInvoiceMoney;

    /**
     * @return the orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * @return the orderInvoiceMoney
     */
    public BigDecimal getOrderInvoiceMoney() {
        return orderInvoiceMoney;
    }

    /**
     * @param orderId the orderId to set
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @param orderInvoiceMoney the orderInvoiceMoney to set
     */
    public void setOrderInvoiceMoney(BigDecimal orderInvoiceMoney) {
        this.orderInvoiceMoney = orderInvoiceMoney;
    }

}
