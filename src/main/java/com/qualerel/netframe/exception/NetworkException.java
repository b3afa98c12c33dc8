/*
 * Network-level HttpException that can also carry an HTTP status, while the error code and message
 * go to HttpException.
 */
package com.qualerel.netframe.exception;

import com.qualerel.net.exception.HttpException;

public class NetworkException extends HttpException {

    public static final int ERROR_CODE_NO_NETWORK = -50;
    public static final int ERROR_CODE_SERVER_ERROR = -51;
    /**
     * Stays 0 when the two-argument constructor is used, so 0 means no status was given.
     */
    private int httpStataus = 0;

    public NetworkException(int httpStatus, int code, String message) {
        super(code, message);
        this.httpStataus = httpStatus;
    }

    public int getHttpStatus() {
        return httpStataus;
    }

    public NetworkException(int errorCode, String errorString) {
        super(errorCode, errorString);
        this.httpStataus = 0;
    }

}
