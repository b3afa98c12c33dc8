package com.qualerel.net;

import java.io.Serializable;

/**
 * A reply: status, headers and body. The cache flag marks a reply served from the cache.
 */
public class RealResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int code;
    private final String message;
    private final RealHeaders headers;
    private final RealResponseBody body;
    private boolean cacheFlag;

    public RealResponse(int code, String message, RealHeaders headers, RealResponseBody body) {
        this.code = code;
        this.message = message;
        this.headers = headers == null ? new RealHeaders() : headers;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public RealHeaders headers() {
        return headers;
    }

    public String header(String name) {
        return headers.getHeader(name);
    }

    public RealResponseBody body() {
        return body;
    }

    public boolean getCacheFlag() {
        return cacheFlag;
    }

    public void setCacheFlag() {
        cacheFlag = true;
    }
}
