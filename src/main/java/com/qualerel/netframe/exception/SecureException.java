/*
 * HttpException raised when a response fails a security check, keeping the response body as
 * content.
 */
package com.qualerel.netframe.exception;

import com.qualerel.net.exception.HttpException;

public class SecureException extends HttpException {

    /**
     * ResponseSecureStrategy throws -40 when the secver header mismatches and -41 when the body
     * digest does not match reqdata.
     */
    public static final int ERROR_RESPONSE_CODE_CHECK_SEC_VER = -40;

    public static final int ERROR_RESPONSE_CODE_CHECK_REQ_DATA = -41;

    private String content;

    public SecureException(int errorCode, String content, String message) {
        super(errorCode, message);
        this.content = content;
    }

    public SecureException(int errorCode, String errorString) {
        this(errorCode, null, errorString);
    }

    public String getContent() {
        return content;
    }
}
