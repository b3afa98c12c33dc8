package com.qualerel.dnsclient.back;

import android.util.Log;

import com.qualerel.dnsclient.DnsClient;

/**
 * Keeps the DNS client's log lines (format + arguments) and writes them to the log on collect.
 */
public class DnsInfoCollector {

    private final DnsClient client;
    private final StringBuilder lines = new StringBuilder();

    public DnsInfoCollector(DnsClient client) {
        this.client = client;
    }

    public synchronized void log(String content, Object... parameter) {
        lines.append(parameter == null || parameter.length == 0 ? content : String.format(content, parameter)).append('\n');
    }

    public synchronized void collect() {
        if (lines.length() > 0) {
            Log.i("DnsClient", lines.toString() + client.getDnsInfo());
            lines.setLength(0);
        }
    }
}
