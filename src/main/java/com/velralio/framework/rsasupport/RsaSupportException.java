package com.velralio.framework.rsasupport;

/**
 * A failure while negotiating the AES session, as reported to the crash log.
 */
public class RsaSupportException extends Exception {

    private static final long serialVersionUID = 1L;

    public RsaSupportException(String message) {
        super(message);
    }

    public RsaSupportException(String message, Throwable cause) {
        super(message, cause);
    }
}
