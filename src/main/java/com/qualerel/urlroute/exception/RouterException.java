package com.qualerel.urlroute.exception;

/**
 * A route that could not be taken; the subclasses say why.
 */
public class RouterException extends Exception {

    public RouterException(String message) {
        super(message);
    }

    public RouterException(Throwable cause) {
        super(cause);
    }
}
