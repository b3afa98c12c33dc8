/*
 * One invoice to be issued: title, amount, the orders it covers, delivery contact and remarks. A
 * checkedInvoice flag records page selection and is kept out of JSON.
 */
package com.velralio.entity.myelong;

import com.alibaba.fastjson.annotation.JSONField;


import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class IssueInvoice implements Serializable {

    /**
     * 发票抬头
     */
    private String invoiceTitle;

    /**
     * 发票金额
     */
    private BigDecimal invoiceMoney;

    /**
     * 订单列表
     */
    private List<OrderInfo> orderList = new ArrayList<OrderInfo>();

    /**
     * 收货地址
     */
    private String deliveryAddr;

    /**
     * 受件人姓名
     */
    private String deliveryName;

    /**
     * 受件人电话
     */
    private String deliveryPhone;

    /**
     * 开票备注
     */
    private List<InvoiceRemark> invoiceRemark = new ArrayList<InvoiceRemark>();

    /**
     * 该字段在页面中用于标识是否勾选
     */
    @JSONField(serialize = false)
    public boolean checkedInvoice = false;

    /**
     * Unlike the fields above, invoiceId and invoiceType start null; both the lists start out
     * empty.
     */
    private String invoiceId;

    private String invoiceType;

    public String getDeliveryAddr() {
        return deliveryAddr;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    /**
     * invoiceMoney is set on its own; nothing here sums the orderInvoiceMoney values in orderList
     * into this total.
     */
    public BigDecimal getInvoiceMoney() {
        return invoiceMoney;
    }

    /**
     * Returns the live list, so adding to it changes this invoice directly.
     */
    public List<InvoiceRemark> getInvoiceRemark() {
        return invoiceRemark;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    /**
     * Also returns the live list; setOrderList swaps in another list object, and that may be null.
     */
    public List<OrderInfo> getOrderList() {
        return orderList;
    }

    /**
     * The public field and this getter both carry serialize=false, since fastjson can reach the
     * flag by either route and each one has to be excluded.
     */
    @JSONField(serialize = false)
    public boolean isCheckedInvoice() {
        return checkedInvoice;
    }

    public void setCheckedInvoice(boolean checkedInvoice) {
        this.checkedInvoice = checkedInvoice;
    }

    public void setDeliveryAddr(String deliveryAddr) {
        this.deliveryAddr = deliveryAddr;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceMoney(BigDecimal invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }

    public void setInvoiceRemark(List<InvoiceRemark> invoiceRemark) {
        this.invoiceRemark = invoiceRemark;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setOrderList(List<OrderInfo> orderList) {
        this.orderList = orderList;
    }
}
