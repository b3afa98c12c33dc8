/*
 * Records one trade entry of an order: its amount, operator names in two languages, its time,
 * status text, and a numeric type with its description.
 */
package com.velralio.entity;

public class OrderTradeFlowDetail {
    private double Amount;
    private String OperCN;
    private String OperEN;
    /**
     * The time is stored as unparsed text.
     */
    private String OperTime;
    private String StatusCN;
    /**
     * TransType and TransTypeDesc are set separately, and this class holds no mapping between the
     * code and its text.
     */
    private int TransType;
    private String TransTypeDesc;

    public double getAmount() {
        return Amount;
    }

    public String getOperCN() {
        return OperCN;
    }

    public String getOperEN() {
        return OperEN;
    }

    public String getOperTime() {
        return OperTime;
    }

    public String getStatusCN() {
        return StatusCN;
    }

    public int getTransType() {
        return TransType;
    }

    public String getTransTypeDesc() {
        return TransTypeDesc;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public void setOperCN(String operCN) {
        OperCN = operCN;
    }

    public void setOperEN(String operEN) {
        OperEN = operEN;
    }

    public void setOperTime(String operTime) {
        OperTime = operTime;
    }

    public void setStatusCN(String statusCN) {
        StatusCN = statusCN;
    }

    public void setTransType(int transType) {
        TransType = transType;
    }

    public void setTransTypeDesc(String transTypeDesc) {
        TransTypeDesc = transTypeDesc;
    }
}
