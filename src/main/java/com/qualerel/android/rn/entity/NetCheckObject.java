package com.qualerel.android.rn.entity;

import java.util.List;

public class NetCheckObject {
    public String url;
    public boolean result;
    public String fail;
    public DnsObject dns;
    public HttpObject http_https;

    public static class DnsObject {
        public boolean result;
        public List<String> successIP;
        public String fail;
    }

    public static class HttpObject {
        public String url;
        public HttpResult get = new HttpResult();
        public HttpResult post = new HttpResult();
    }

    public static class HttpResult {
        public boolean result;
        public String status;
        public String response;
        public String fail;
    }
}
