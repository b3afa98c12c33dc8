/*
 * Single-method callback that passes a String result to its implementer when a parse succeeds.
 */
package com.velralio.cloud.listener;

public interface DNSParseSucceedListener {
    void onParseSucceed(String resonp);
}
