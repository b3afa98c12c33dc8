package com.dp.android.elong.crash.utils;

/**
 * Reading a crash's stack trace failed; carries the failure that stopped it.
 */
public class CrashAnalyseException extends Exception {

    public CrashAnalyseException(Throwable cause) {
        super(cause);
    }
}
