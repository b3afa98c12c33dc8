/*
 * Unchecked exception for a native crash: the message holds a summary, and the separate stacktrace
 * field holds the full text, which stays null until it is set.
 */
package com.velralio.lib.crash.exception;

/**
 * 本地奔溃异常类
 */
public class NativeCrashException extends java.lang.RuntimeException {
    private String stacktrace;

    public NativeCrashException(String message) {
        super(message);
    }

    public String getStacktrace() {
        return stacktrace;
    }

    public void setStacktrace(String stacktrace) {
        this.stacktrace = stacktrace;
    }
}
