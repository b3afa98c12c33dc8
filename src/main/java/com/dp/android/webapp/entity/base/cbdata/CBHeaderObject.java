/*
 * Result header for callback payloads; rspCode starts as SUCCESS_CODE, so a failure is reported by
 * overwriting it, for example with FAILED_CODE.
 */
package com.dp.android.webapp.entity.base.cbdata;

import java.io.Serializable;

public class CBHeaderObject implements Serializable {

    /**
     * 回调结果码
     */
    public String rspCode = SUCCESS_CODE;
    /**
     * 回调结果描述
     */
    public String rspDesc;
    public String helpHint;
    public static final String SUCCESS_CODE = "1";
    public static final String FAILED_CODE = "0";
}
