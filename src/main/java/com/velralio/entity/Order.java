/*
 * Mutable holder for one order: its driver number, id, status code and description, order time,
 * and three nested info objects.
 */
package com.velralio.entity;

public class Order {

    private String driverNum;
    private String orderId;
    /**
     * Status and its description are separate strings, and nothing here keeps them in step.
     */
    private String orderStatus;
    private String orderStatusDesc;
    /**
     * The order time is kept as raw text and is never parsed here.
     */
    private String orderTime;
    /**
     * The nested objects are stored by reference. A getter hands back the same instance the setter
     * received, so edits made through it change this order.
     */
    private RequestInfo requestInfo;
    private ResponseInfo responseInfo;
    private SupplierInfo supplierInfo;

    public String getDriverNum() {
        return driverNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public SupplierInfo getSupplierInfo() {
        return supplierInfo;
    }

    public void setDriverNum(String driverNum) {
        this.driverNum = driverNum;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setRequestInfo(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public void setSupplierInfo(SupplierInfo supplierInfo) {
        this.supplierInfo = supplierInfo;
    }
}
