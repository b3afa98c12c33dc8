package builder;

import java.util.LinkedHashMap;
import java.util.Map;

import request.RequestCall;

/** Builds a quick-pay request: URL, form fields, file parts and headers. */
public class RequestBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Map<String, Object[]> files = new LinkedHashMap<String, Object[]>();
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public RequestBuilder addFile(String name, String fileName, byte[] bytes) {
        files.put(name, new Object[]{fileName, bytes});
        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, params, files, headers);
    }
}
