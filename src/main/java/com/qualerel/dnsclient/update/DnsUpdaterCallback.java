/*
 * Receives the fetched DNS body from DnsUpdater.update; res is null if the fetch failed.
 */
package com.qualerel.dnsclient.update;

import com.qualerel.dnsclient.entity.resbody.DnsBody;

public interface DnsUpdaterCallback {
    void onResult(DnsBody res);
}
