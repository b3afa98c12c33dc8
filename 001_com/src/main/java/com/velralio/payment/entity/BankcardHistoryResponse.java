package com.velralio.payment.entity;

/* written from its callers (payment) */
public class BankcardHistoryResponse implements java.io.Serializable {
    private java.util.List bankcardHistoryHistoryList;
    public java.util.List getBankcardHistoryHistoryList() { return bankcardHistoryHistoryList; }
    private String showAllPayProducts;
    public String getShowAllPayProducts() { return showAllPayProducts; }
}
