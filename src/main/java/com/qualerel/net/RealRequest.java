/*
 * Immutable HTTP request description produced by the nested Builder: URL, a method restricted to
 * POST or GET, an optional body, headers, an optional cache configuration, a key and a tag. The
 * Builder starts as a GET with empty headers and a random UUID key, its setters mutate it, and
 * build copies its fields into a new RealRequest. When a body is present, the constructor adds a
 * Content-Type header taken from the body's type.
 */
package com.qualerel.net;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class RealRequest {
    private static final String[] METHODS = new String[]{"POST", "GET"};
    /**
     * Lookup set for checkMethod; matching is case-sensitive, so "post" or "get" is rejected.
     */
    private static final Set<String> SET_METHODS = new LinkedHashSet<>(Arrays.asList(METHODS));

    private final String mUrlString;
    private final String mMethod;
    private final RealRequestBody mRequestBody;
    private final RealHeaders mHeaders;
    private final CacheConfig mCacheConfig;
    private final String mKey;
    private final String mTag;

    public RealRequestBody body() {
        return mRequestBody;
    }

    public CacheConfig cacheConfig() {
        return mCacheConfig;
    }

    public RealHeaders headers() {
        return mHeaders;
    }

    public boolean isUseCache() {
        // Caching is on exactly when a cache configuration was set on the builder.
        return mCacheConfig != null;
    }

    public String key() {
        return mKey;
    }

    public String method() {
        return mMethod;
    }

    public String tag() {
        return mTag;
    }

    public String url() {
        return mUrlString;
    }

    private RealRequest(Builder builder) {
        mUrlString = builder.urlString;
        mMethod = builder.method;
        mRequestBody = builder.requestBody;
        mHeaders = builder.headers;
        mCacheConfig = builder.cacheConfig;

        // mHeaders is the builder's own RealHeaders object, so this addHeader changes that shared
        // object, and each build call from the same builder calls addHeader on it again.
        if (mRequestBody != null) {
            mHeaders.addHeader("Content-Type", mRequestBody.type());
        }

        mKey = builder.key;
        mTag = builder.tag;
    }

    public static class Builder {
        private String method;
        private RealRequestBody requestBody;
        private RealHeaders headers;
        private CacheConfig cacheConfig;
        private String key;
        private String tag;
        private String urlString;

        private boolean checkMethod(String method) {
            return method != null && SET_METHODS.contains(method);
        }

        public Builder() {
            method = "GET";
            headers = new RealHeaders();
            // Random default key, so two requests get different keys unless key() is set.
            key = UUID.randomUUID().toString();
        }

        public RealRequest build() {
            return new RealRequest(this);
        }

        public Builder get() {
            method("GET", null);
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        /**
         * A null or unrecognised method name is ignored without error, leaving the current method
         * and body as they were.
         */
        private void method(String method, RealRequestBody body) {
            if (checkMethod(method)) {
                this.method = method;
                if (body == null) {
                    // A GET without a body keeps a null body, while POST with a null body gets an
                    // empty JSON-typed body; post(null) therefore still produces a Content-Type of
                    // application/json;charset=utf-8.
                    body = (method.equals(METHODS[1]) ? null : RealRequestBody.create("application/json;charset=utf-8", ""));
                }
                this.requestBody = body;
            }
        }

        public Builder post(RealRequestBody body) {
            method("POST", body);
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.addHeader(name, value);
            return this;
        }

        public Builder url(String urlString) {
            this.urlString = urlString;
            return this;
        }

        public Builder cacheConfig(CacheConfig cacheConfig) {
            this.cacheConfig = cacheConfig;
            return this;
        }

        public Builder headers(RealHeaders headers) {
            // Merges the given headers into the builder's existing header object instead of
            // replacing it.
            this.headers.headers(headers);
            return this;
        }

        public Builder header(String key, String value) {
            // A null key or value is skipped, so header("X", (String) null) leaves the headers
            // unchanged.
            if (key != null && value != null) {
                headers.setHeader(key, value);
            }
            return this;
        }

        public Builder header(String key, int value) {
            return header(key, String.valueOf(value));
        }

        public Builder header(String key, boolean value) {
            return header(key, String.valueOf(value));
        }
    }
}
