/*
 * Defines the callback that receives probe results and the immutable result types it carries.
 * Result has two shapes: success holds DNS, GET and POST parts with a null error, and failure
 * holds only the error with every part null. Http and Dns follow the same pattern. The factories
 * are package-private, so results are built inside this package and consumers only read them
 * through getters.
 */
package com.qualerel.netprobe;

import java.util.List;
import java.util.Map;

public interface ProbeCallback {
    /**
     * The map is keyed by the URL strings passed to probeAll, and the call arrives on the probe's
     * worker thread.
     */
    void onProbeComplete(Map<String, Result> results);

    class Result {
        private final boolean success;
        private final Dns dns;
        private final Http httpGet;
        private final Http httpPost;
        private final Exception error;

        /**
         * Private so that every instance comes from success or failure and keeps one of the two
         * field patterns.
         */
        private Result(boolean success, Dns dns, Http httpGet, Http httpPost, Exception error) {
            this.success = success;
            this.dns = dns;
            this.httpGet = httpGet;
            this.httpPost = httpPost;
            this.error = error;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccess() {
            return success;
        }

        public Dns getDns() {
            return dns;
        }

        public Http getHttpGet() {
            return httpGet;
        }

        public Http getHttpPost() {
            return httpPost;
        }

        /**
         * Only means the URL parsed; the DNS, GET and POST parts each carry their own outcome.
         */
        static Result success(Dns dns, Http getHttp, Http postHttp) {
            return new Result(true, dns, getHttp, postHttp, null);
        }

        /**
         * getDns, getHttpGet and getHttpPost all return null for this shape, so callers must check
         * isSuccess before dereferencing them.
         */
        static Result failure(Exception error) {
            return new Result(false, null, null, null, error);
        }

        public static class Http {
            private final boolean success;
            private final int statusCode;
            private final String body;
            private final Exception error;

            private Http(boolean success, String protocol, String method, int statusCode, String url, String body, Exception error) {
                this.success = success;
                this.statusCode = statusCode;
                this.body = body;
                this.error = error;
            }

            static Http success(String protocol, String method, int statusCode, String url, String body) {
                return new Http(true, protocol, method, statusCode, url, body, null);
            }

            public String getBody() {
                return body;
            }

            public boolean isSuccess() {
                return success;
            }

            public int getStatusCode() {
                return statusCode;
            }

            static Http failure(String protocol, String method, String url, Exception error) {
                // A failed request has status -1 and a null body, distinguishing it from any real
                // HTTP status.
                return new Http(false, protocol, method, -1, url, null, error);
            }

            public Exception getError() {
                return error;
            }
        }

        public static class Dns {
            private final boolean success;
            private final List<String> addresses;
            private final Exception error;

            private Dns(boolean success, String host, List<String> addresses, Exception error) {
                this.success = success;
                this.addresses = addresses;
                this.error = error;
            }

            /**
             * Addresses are the textual forms of every address the lookup returned.
             */
            static Dns success(String host, List<String> addresses) {
                return new Dns(true, host, addresses, null);
            }

            public List<String> getAddresses() {
                return addresses;
            }

            public boolean isSuccess() {
                return success;
            }

            static Dns failure(String host, Exception error) {
                // Addresses are null here, not empty, so getAddresses needs a null check.
                return new Dns(false, host, null, error);
            }

            public Exception getError() {
                return error;
            }
        }
    }
}
