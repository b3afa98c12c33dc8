/* Stand-in for Huawei HMS (com.huawei.hms.common): a failed HMS call with its status code. */
package com.huawei.hms.common;

public class ApiException extends Exception {
    public static final int HMS_CORE_NOT_INSTALLED = 907135000;

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
