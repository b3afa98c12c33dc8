/*
 * Records one transaction step: when it happened, the amount, a numeric type with its description,
 * the result status, result texts in Chinese and English, and who requested it. Fields are private
 * with plain accessors, and toString lists every field on one line.
 */
package com.velralio.entity.railway;

import java.io.Serializable;

/**
 * <p>
 * Title: TransOperationInfoObject
 * <／p>
 */
public class
        TransOperationInfoObject implements Serializable {
    /**
     * A plain string with no parsing or format check.
     */
    private String operationTime;// 操作日期
    /**
     * Held as a double, so decimal amounts may carry binary rounding error; e.g. 0.1 + 0.2 gives
     * 0.30000000000000004, so sums need rounding before display.
     */
    private double amt;// 交易金额
    /**
     * transType and transTypeDesc are set independently; nothing here keeps them matched.
     */
    private int transType;// 交易类型
    private String transTypeDesc;// 交易类型描述
    private String resultStatusCn;// 执行状态，成功 or 失败
    private String operationResultDescCn;// 操作结果描述
    private String operationResultDescEn;// 交易结果描述
    private String requester;// 交易申请人

    /**
     * @return operationTime
     */
    public String getOperationTime() {
        return operationTime;
    }

    /**
     * @param operationTime
     */
    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    /**
     * @return amt
     */
    public double getAmt() {
        return amt;
    }

    /**
     * @param amt
     */
    public void setAmt(double amt) {
        this.amt = amt;
    }

    /**
     * @return transType
     */
    public int getTransType() {
        return transType;
    }

    /**
     * @param transType
     */
    public void setTransType(int transType) {
        this.transType = transType;
    }

    /**
     * @return transTypeDesc
     */
    public String getTransTypeDesc() {
        return transTypeDesc;
    }

    /**
     * @param transTypeDesc
     */
    public void setTransTypeDesc(String transTypeDesc) {
        this.transTypeDesc = transTypeDesc;
    }

    /**
     * @return resultStatusCn
     */
    public String getResultStatusCn() {
        return resultStatusCn;
    }

    /**
     * @param resultStatusCn
     */
    public void setResultStatusCn(String resultStatusCn) {
        this.resultStatusCn = resultStatusCn;
    }

    /**
     * @return operationResultDescCn
     */
    public String getOperationResultDescCn() {
        return operationResultDescCn;
    }

    /**
     * @param operationResultDescCn
     */
    public void setOperationResultDescCn(String operationResultDescCn) {
        this.operationResultDescCn = operationResultDescCn;
    }

    /**
     * @return operationResultDescEn
     */
    public String getOperationResultDescEn() {
        return operationResultDescEn;
    }

    /**
     * @param operationResultDescEn
     */
    public void setOperationResultDescEn(String operationResultDescEn) {
        this.operationResultDescEn = operationResultDescEn;
    }

    /**
     * @return requester
     */
    public String getRequester() {
        return requester;
    }

    /**
     * @param requester
     */
    public void setRequester(String requester) {
        this.requester = requester;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order. A null string prints as the text null, and
        // amt prints in Java's double form, e.g. 12.5 or 100.0.
        return "TransOperationInfoObject [operationTime=" + operationTime + ", amt=" + amt + ", transType=" + transType
                + ", transTypeDesc=" + transTypeDesc + ", resultStatusCn=" + resultStatusCn + ", operationResultDescCn="
                + operationResultDescCn + ", operationResultDescEn=" + operationResultDescEn + ", requester="
                + requester + "]";
    }

}
