/*
 * Carries the cancellation limit in RMB and in foreign currency as doubles, plus a cancellation
 * note, as public fields with no accessors or checks.
 */
package com.qualerel.android.module.webapp.entity;

import java.io.Serializable;

public class VouchAddedInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 人民币取消限额
     */
    public double PunishAmountRmb;
    /**
     * 外币取消限额
     */
    public double PunishAmount;
    /**
     * 取消说明
     */
    public String ShortedDescription;

}
