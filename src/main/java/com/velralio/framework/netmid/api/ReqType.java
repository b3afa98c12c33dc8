package com.velralio.framework.netmid.api;

/**
 * How a request goes out. getMethod() is the value kept in BaseRequestOption.setMethod.
 * JAVA_GET: parameters in the query string; JAVA_POST_BODY: JSON body; JAVA_POST_URL: POST with the
 * parameters in the query string; JAVA_PUT / JAVA_DELETE: like JAVA_POST_BODY with that verb.
 */
public enum ReqType {
    JAVA_GET(0),
    JAVA_POST_BODY(1),
    JAVA_POST_URL(2),
    JAVA_PUT(3),
    JAVA_DELETE(4);

    private final int method;

    ReqType(int method) {
        this.method = method;
    }

    public int getMethod() {
        return method;
    }

    public static ReqType valueOf(int method) {
        for (ReqType type : values()) {
            if (type.method == method) {
                return type;
            }
        }
        return JAVA_GET;
    }
}
