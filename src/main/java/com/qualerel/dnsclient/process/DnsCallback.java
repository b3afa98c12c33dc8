/*
 * Callback contract for the chosen DNS route, plus DnsInfo, the value it carries. DnsInfo says
 * which host to put in requests and, when requesting by IP, which domain that IP stands for.
 * DnsClient stores an info only when isValid holds.
 */
package com.qualerel.dnsclient.process;

import android.text.TextUtils;

public interface DnsCallback {

    /*
     * Invoked when the best bindIp have been found
     */
    void onResult(DnsInfo dnsInfo);

    class DnsInfo {

        /*
         * 请求地址（域名或ip）
         */
        private String requestHost;

        /*
         * ip方式下绑定的域名
         */
        private String bindDomain;

        /*
         * 是否通过ip方式处理请求
         */
        private boolean useIp;

        /**
         * Domain mode: an empty bindDomain with useIp false, which isValid accepts whenever
         * requestHost is non-empty.
         */
        private DnsInfo(String requestHost) {
            this(requestHost, "", false);
        }

        public DnsInfo(String requestHost, String bindDomain, boolean useIp) {
            this.requestHost = requestHost;
            this.bindDomain = bindDomain;
            this.useIp = useIp;
        }

        /**
         * Fallback used when no plugin succeeds or nothing is stored. It is valid domain mode.
         */
        public static DnsInfo createDefault() {
            return new DnsInfo("gateway-a.example");
        }

        public String getBindDomain() {
            return bindDomain;
        }

        public String getRequestHost() {
            return requestHost;
        }

        /**
         * Requires a non-empty requestHost, and requires useIp to be true exactly when bindDomain
         * is non-empty. For example, ("x", "", true) fails, while ("x", "d", true) passes.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(requestHost) &&
                    useIp == !TextUtils.isEmpty(bindDomain);
        }

        @Override
        public String toString() {
            return String.format("{ requestHost [%s] , bindDomain [%s] , " +
                    "useIp [%s] }", requestHost, bindDomain, useIp);
        }
    }
}
