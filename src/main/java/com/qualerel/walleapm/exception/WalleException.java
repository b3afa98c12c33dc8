/*
 * General checked exception of this library; its four constructors mirror those of Exception and
 * add no state.
 */
package com.qualerel.walleapm.exception;

/**
 * Walle 异常
 */

public class WalleException extends Exception {

    private static final long serialVersionUID = 1L;

    public WalleException() {
    }

    public WalleException(String message) {
        super(message);
    }

    public WalleException(String message, Throwable cause) {
        super(message, cause);
    }

    public WalleException(Throwable cause) {
        super(cause);
    }

}
