/*
 * Wraps a single public bank Id string in a serializable object.
 */
package com.velralio.myelong.entity.others;

import java.io.Serializable;

/**
 * 银行卡类型
 */
public class BankCardType implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 银行ID
     */
    public String Id;
}
