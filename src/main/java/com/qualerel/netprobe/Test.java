/*
 * Prints each URL's probe result to standard output: for a parsed URL, the resolved addresses
 * followed by the GET and POST status and body; for a malformed URL, only the error message.
 */
package com.qualerel.netprobe;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * Empty class; the sample callback is in PrintResultsCallback.
 */
public class Test {

    static final class PrintResultsCallback implements ProbeCallback {
        @Override
        public void onProbeComplete(Map<String, Result> results) {
            Set<String> strings = results.keySet();
            for (String url : strings) {
                System.out.println(url);
                Result result = results.get(url);
                if (result.isSuccess()) {
                    // Prints "null" when the DNS lookup failed, because a failed Dns holds null
                    // addresses.
                    System.out.println(result.getDns().getAddresses() == null ? "null" : Arrays.toString(result.getDns().getAddresses().toArray(new String[0])));
                    // A request that got no response prints status -1 and the body "null".
                    System.out.println(String.format("GET / %d , %s", result.getHttpGet().getStatusCode(), result.getHttpGet().getBody()));
                    System.out.println(String.format("POST / %d , %s", result.getHttpPost().getStatusCode(), result.getHttpPost().getBody()));
                } else {
                    // Only failed Results reach here, and their error is always set by
                    // Result.failure.
                    System.out.println(result.getError().getMessage());
                }
            }
        }
    }
}
