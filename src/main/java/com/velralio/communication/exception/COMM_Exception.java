package com.velralio.communication.exception;

/**
 * Failure of the plugin route: missing or unknown package, page or configuration.
 */
public class COMM_Exception extends Exception {

    public COMM_Exception(String message) {
        super(message);
    }

    public COMM_Exception(Throwable cause) {
        super(cause);
    }
}
