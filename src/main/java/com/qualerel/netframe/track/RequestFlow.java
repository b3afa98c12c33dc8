/*
 * Records measurements for one request in a string-keyed map: build time, sizes and a ret marker,
 * with defaults set in the constructor. measureRequest fills in the request side, and setResponse,
 * setException or setError records the outcome by overwriting size-response and ret. toString
 * dumps the url and every entry.
 */
package com.qualerel.netframe.track;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealRequestBody;
import com.qualerel.net.RealResponse;
import com.qualerel.net.RealResponseBody;
import com.qualerel.net.exception.HttpException;

import java.util.HashMap;
import java.util.Set;

public class RequestFlow {
    /**
     * validTime-* values are Long and size-* values are Integer, so callers of getValue must cast
     * to the matching type.
     */
    private final HashMap<String, Object> flowValues;
    private final RealRequest request;
    private RealResponse response;
    private HttpException exception;




    public RequestFlow(RealRequest request) {
        this.request = request;
        flowValues = new HashMap<>();
        // -1 marks a value not yet measured, and ret stays at 0x36 until an outcome is recorded.
        flowValues.put("validTime-build", -1L);
        flowValues.put("validTime-rtt", -1L);
        flowValues.put("size-request", -1);
        flowValues.put("size-response", -1);
        flowValues.put("ret", 0x36);
    }

    public HttpException getException() {
        return exception;
    }

    public void measureRequest() {
        // validTime-build is the milliseconds spent in the first body.string() call; a null body
        // gives about 0 and a size-request of -1.
        long t = System.currentTimeMillis();
        RealRequestBody body = request.body();
        if (body != null) {
            // The result is discarded; only the time spent producing it is measured.
            body.string();
        }

        this.putValue("validTime-build", System.currentTimeMillis() - t);
        // requestSize calls body.string() again to take its length, so a 12-character body gives
        // 12.
        this.putValue("size-request", requestSize(request));
    }

    public RealRequest getRequest() {
        return request;
    }

    public RealResponse getResponse() {
        return response;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("url : ").append(request.url()).append("\n");

        Set<String> keySet = flowValues.keySet();
        // HashMap iteration order is unspecified, so the output lines may not follow insertion
        // order.
        for (String key : keySet) {
            builder.append(key).append(" : ").append(flowValues.get(key)).append("\n");
        }
        return builder.toString();
    }

    public Object getValue(String key) {
        return flowValues.get(key);
    }

    public void setResponse(RealResponse response) {
        this.response = response;
        this.putValue("size-response", responseSize(response));
        // A response is recorded as ret 0x08 whatever its status code.
        this.putValue("ret", 0x08);
    }

    public void setException(HttpException exception) {
        this.exception = exception;
        // size-response is reset to -1 even if a response was set earlier, and ret becomes 0x26.
        this.putValue("size-response", -1);
        this.putValue("ret", 0x26);
    }

    public void setError(HttpException error) {
        this.exception = error;
        this.putValue("size-response", -1);
        // Same as setException, except that ret becomes 0x16.
        this.putValue("ret", 0x16);
    }

    public void putValue(String key, Object value) {
        flowValues.put(key, value);
    }

    private int requestSize(RealRequest request) {
        RealRequestBody requestBody = request == null ? null : request.body();
        // The size is the character count of the body string, not its bytes, and is -1 when the
        // request or its body is null.
        return requestBody == null ? -1 : requestBody.string().length();
    }

    private int responseSize(RealResponse response) {
        RealResponseBody responseBody = response == null ? null : response.body();
        return responseBody == null ? -1 : responseBody.string().length();
    }
}
