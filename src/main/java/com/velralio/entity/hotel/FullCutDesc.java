/*
 * Carries one threshold-discount rule as four BigDecimal amounts, which keep exact decimal values
 * for money. Each getter and setter pair is pinned by @JSONField to a capitalized key such as
 * CutAmount. The JSON keys therefore differ in case from the Java fields, but reads and writes use
 * the same key.
 */
package com.velralio.entity.hotel;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * FullCutDesc
 * 满减信息
 */
public class FullCutDesc implements Serializable {
    /**
     * Kept at 1L so that Java serialization can still read stored copies after field changes it
     * tolerates.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 立减金额
     */
    private BigDecimal cutAmount;
    /**
     * 预订满金额
     */
    private BigDecimal fullAmount;
    private BigDecimal offAmount;
    private BigDecimal upperLimit;

    @JSONField(name = "CutAmount")
    public BigDecimal getCutAmount() {
        return cutAmount;
    }

    @JSONField(name = "FullAmount")
    public BigDecimal getFullAmount() {
        return fullAmount;
    }

    @JSONField(name = "OffAmount")
    public BigDecimal getOffAmount() {
        return offAmount;
    }

    @JSONField(name = "UpperLimit")
    public BigDecimal getUpperLimit() {
        return upperLimit;
    }

    @JSONField(name = "CutAmount")
    public void setCutAmount(BigDecimal cutAmount) {
        this.cutAmount = cutAmount;
    }

    @JSONField(name = "FullAmount")
    public void setFullAmount(BigDecimal fullAmount) {
        this.fullAmount = fullAmount;
    }

    @JSONField(name = "OffAmount")
    public void setOffAmount(BigDecimal offAmount) {
        this.offAmount = offAmount;
    }

    @JSONField(name = "UpperLimit")
    public void setUpperLimit(BigDecimal upperLimit) {
        this.upperLimit = upperLimit;
    }

}
