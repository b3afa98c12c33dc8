/*
 * Adapts an Apache HttpClient request, target host and response to the shared proxy interface.
 * Status and content length come from the response, while method, headers and URL come from the
 * request, with the host used to turn a relative request URI into a full URL. The header map is
 * built on first read and cached in the headers field, so later header changes on the request are
 * not seen.
 */
package com.qualerel.walleapm.collector.networkproxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;

/**
 * HttpClient 代理类
 */
public class HttpClientConnectProxy implements IHttpConnectProxy {

    private HttpRequest request;

    private HttpHost host;

    private HttpResponse response;

    private Map<String, List<String>> headers;


    @Override
    public int getStatusCode2() {
        // Returns 0, not -1, when there is no response or no status line yet.
        return response != null && response.getStatusLine() != null ? response
                .getStatusLine().getStatusCode() : 0;
    }


    @Override
    public String getMethod2() {
        return request.getRequestLine().getMethod();
    }

    @Override
    public Map<String, List<String>> getRequestHeaders() {

        // Built once; each header becomes a one-value list, and a repeated name keeps only its
        // last value because put replaces the earlier entry.
        if (headers == null) {
            headers = new LinkedHashMap<>();
            Header[] headerArray = request.getAllHeaders();

            if (headerArray != null) {
                for (Header header : headerArray) {
                    List<String> list = new ArrayList<String>();
                    list.add(header.getValue());
                    headers.put(header.getName(), list);
                }
            }
        }
        return headers;
    }

    @Override
    /**
     * 获取请求的url，相对路径时拼接上host
     */
    public String getUrl() {
        if (host == null) {
            return request.getRequestLine().getUri().toString();
        }
        String url = null;
        RequestLine requestLine = request.getRequestLine();
        if (requestLine != null) {
            String uri = requestLine.getUri();
            // 前10个字符内含有 "://" 视为绝对地址
            boolean isAbsoluteUri = uri != null && uri.length() >= 10
                    && uri.substring(0, 10).indexOf("://") >= 0;
            if (!isAbsoluteUri && uri != null && host != null) {
                String location = host.toURI().toString();
                String schema = location.endsWith("/") || uri.startsWith("/") ? "" : "/";
                return location + schema + uri;
            }
            // A null request line skips this block and returns null.
            url = isAbsoluteUri ? uri : null;
        }
        return url;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }

    @Override
    public String getProtocol() {
        return "";
    }

    @Override
    public String getRequestId() {
        return "";
    }

    @Override
    public long getContentLength() {
        // Only the first Content-Length header is used; -1 stays when there is no response, no
        // such header or a non-numeric value.
        long contentLength = -1;
        if (response != null) {
            Header[] headers = response.getHeaders("Content-Length");
            if (headers != null && headers.length > 0) {
                try {
                    contentLength = Long.parseLong(headers[0].getValue());
                } catch (NumberFormatException e) {
                }
            }
        }

        return contentLength;
    }

}
