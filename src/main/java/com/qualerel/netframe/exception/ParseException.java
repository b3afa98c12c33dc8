/*
 * HttpException for parse failures that can keep the raw text that failed to parse.
 */
package com.qualerel.netframe.exception;

import com.qualerel.net.exception.HttpException;

public class ParseException extends HttpException {
    public static final int ERROR_CODE_PARSER = -30;

    /**
     * Null when built with the two-argument constructor.
     */
    private String content;

    public ParseException(int errorCode, String content, String message) {
        super(errorCode, message);
        this.content = content;
    }

    public ParseException(int errorCode, String message) {
        this(errorCode, null, message);
    }

    public String getContent() {
        return content;
    }
}
