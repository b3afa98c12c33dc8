package com.velralio.cloud.listener;

/**
 * Receives the extend params (DNS server addresses) of a cloud DNS command.
 */
public interface DNSDownloadSucceedListener {

    void onDownloadSucceed(String extendParams);
}
