package com.qualerel.netframe.entity;

import com.qualerel.net.exception.HttpException;

/**
 * Why a request failed: the code (see HttpException) and a description.
 */
public class ErrorInfo {

    private final int code;
    private final String desc;
    private final HttpException exception;

    public ErrorInfo(HttpException exception) {
        this.code = exception == null ? -1 : exception.getErrorCode();
        this.desc = exception == null ? null : exception.getMessage();
        this.exception = exception;
    }

    public ErrorInfo(int code, String desc) {
        this.code = code;
        this.desc = desc;
        this.exception = null;
    }

    public ErrorInfo(int code) {
        this(code, null);
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public HttpException getException() {
        return exception;
    }
}
