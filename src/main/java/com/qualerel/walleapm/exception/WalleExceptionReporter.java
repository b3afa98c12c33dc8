/*
 * Wraps the given throwable in a WalleException whose message is the passed type text.
 */
package com.qualerel.walleapm.exception;

/**
 * Walle 异常上报
 */

public class WalleExceptionReporter {

    public static void report(String detailMessage, Throwable reportException) {
        new WalleException(detailMessage, reportException);
    }
}
