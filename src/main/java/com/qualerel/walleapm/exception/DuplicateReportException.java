/*
 * Checked exception for the same data being passed to the report interface more than once; each
 * constructor only passes its arguments on to Exception.
 */
package com.qualerel.walleapm.exception;

/**
 * 程序内相同数据重复调用上报接口
 */
public class DuplicateReportException extends Exception {

    private static final long serialVersionUID = 1L;

    public DuplicateReportException() {
    }

    public DuplicateReportException(String message, Throwable cause) {
        super(message, cause);
    }

    public DuplicateReportException(String detailMessage) {
        super(detailMessage);
    }

    public DuplicateReportException(Throwable throwable) {
        super(throwable);
    }

}
