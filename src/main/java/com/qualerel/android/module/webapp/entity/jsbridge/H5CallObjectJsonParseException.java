/*
 * Unchecked exception for a failed parse of call parameters. It carries a cause plus optional
 * error and solution messages, read through getError and getSolve.
 */
package com.qualerel.android.module.webapp.entity.jsbridge;

public class H5CallObjectJsonParseException extends RuntimeException {

    private String error;
    private String solve;

    /**
     * With this constructor error and solve stay null, so getError and getSolve return null.
     */
    public H5CallObjectJsonParseException(Throwable throwable) {
        super(throwable);
    }

    public H5CallObjectJsonParseException(Throwable throwable, String error, String solve) {
        super(throwable);
        this.error = error;
        this.solve = solve;
    }

    public String getError() {
        return error;
    }

    public String getSolve() {
        return solve;
    }
}
