package com.qualerel.netframe.entity;

import com.qualerel.net.RealResponse;

/**
 * A gateway reply as the callers see it: the header (rspType/rspCode/rspDesc), the body parsed as
 * the Requester's reply class (getPreParseResponseBody) or as any class on demand
 * (getResponseBody), and the reply text.
 */
public abstract class JsonResponse {

    private final RealResponse response;
    private final Class<?> responseType;
    private ResponseContent.Header header;
    private boolean headerParsed;
    private Object preParsedBody;
    private boolean bodyParsed;

    public JsonResponse(RealResponse response, Class<?> responseType) {
        this.response = response;
        this.responseType = responseType;
    }

    public abstract <T> ResponseContent<T> getResponseContent(RealResponse response, Class<T> responseType);

    public abstract ResponseContent.Header getResponseHeader(RealResponse response);

    public RealResponse getRealResponse() {
        return response;
    }

    public ResponseContent.Header getHeader() {
        if (!headerParsed) {
            header = getResponseHeader(response);
            headerParsed = true;
        }
        return header;
    }

    /** The reply text. */
    public String getResponseContent() {
        return response == null || response.body() == null ? null : response.body().string();
    }

    public String getRspType() {
        return getHeader() == null ? null : getHeader().getRspType();
    }

    public String getRspCode() {
        return getHeader() == null ? null : getHeader().getRspCode();
    }

    public String getRspDesc() {
        return getHeader() == null ? null : getHeader().getRspDesc();
    }

    public boolean isBizSuccess() {
        return getHeader() != null && getHeader().isBizSuccess();
    }

    /** The body as the Requester's reply class (null when it has none). */
    @SuppressWarnings("unchecked")
    public <T> T getPreParseResponseBody() {
        if (!bodyParsed) {
            preParsedBody = responseType == null ? null : getResponseBody(responseType);
            bodyParsed = true;
        }
        return (T) preParsedBody;
    }

    public <T> T getResponseBody(Class<T> type) {
        ResponseContent<T> content = getResponseContent(response, type);
        return content == null ? null : content.getBody();
    }
}
