package com.qualerel.dnsclient.process;

/**
 * Runs retrieve on whichever thread executes it. Both fields must be set before run is called.
 */
class DnsProcessor$1 implements Runnable {
    DnsCallback callback;
    DnsProcessor processor;

    DnsProcessor$1() {
    }

    @Override
    public void run() {
        this.processor.retrieve(this.callback);
    }
}
