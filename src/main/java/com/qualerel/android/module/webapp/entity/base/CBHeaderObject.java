/*
 * Response header for callbacks. The constructor sets rspCode to the success code "1", so a header
 * reports success until rspCode is set to FAILED_CODE "0" or another value; rspDesc and helpHint
 * start null.
 */
package com.qualerel.android.module.webapp.entity.base;

import java.io.Serializable;

public class CBHeaderObject implements Serializable {

    public static final String SUCCESS_CODE = "1";
    public static final String FAILED_CODE = "0";

    public String rspCode;
    public String rspDesc;
    public String helpHint;

    public CBHeaderObject() {
        rspCode = SUCCESS_CODE;
    }
}
