package com.velralio.framework.net.error;

/**
 * A failed request: the message and a code (an HTTP status, -1 for transport or parse failures,
 * 102 for a custom timeout, 300 for an empty body).
 */
public class NetFrameworkError extends Exception {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public NetFrameworkError(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
