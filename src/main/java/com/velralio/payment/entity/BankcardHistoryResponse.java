package com.velralio.payment.entity;

/* written from its callers (payment) */
public class BankcardHistoryResponse implements java.io.Serializable {
    private java.util.List<BankcardHistory> bankcardHistoryHistoryList;
    public java.util.List<BankcardHistory> getBankcardHistoryHistoryList() { return bankcardHistoryHistoryList; }
    private int showAllPayProducts;
    public int getShowAllPayProducts() { return showAllPayProducts; }
}
