package com.qualerel.net.exception;

/**
 * A failed request with its code (negative codes are the framework's: -1 bad request, -4
 * canceled, -30 parse, -4x security, -5x network; positive ones are HTTP statuses).
 */
public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public HttpException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public HttpException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
