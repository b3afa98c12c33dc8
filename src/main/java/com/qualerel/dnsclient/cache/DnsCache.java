/*
 * Persists the DNS state on internal storage under the "dns-client" key in two handlers. The
 * "mapping" handler holds the DnsBody with hosts and IPs, which the loader reads. The "result"
 * handler holds the chosen DnsInfo, which DnsClient restores on init.
 */
package com.qualerel.dnsclient.cache;

import android.content.Context;

import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.dnsclient.entity.resbody.DnsBody;
import com.qualerel.dnsclient.process.DnsCallback;

public class DnsCache {

    /**
     * Backs getBody and saveBody; DnsLoader treats a null read as "use built-in patches".
     */
    private final CacheHandler mappingHandler;

    /**
     * Backs getInfo and saveInfo for the DnsInfo last accepted by DnsClient.setDnsInfo.
     */
    private final CacheHandler resultHandler;

    public DnsCache(Context context) {
        this.mappingHandler = Cache.getInstance(context).newHandler().setInnerPath().setPresetForever().setKey("dns-client").setName("mapping");
        this.resultHandler = Cache.getInstance(context).newHandler().setInnerPath().setPresetForever().setKey("dns-client").setName("result");
        Cache.getInstance(context).newHandler().setInnerPath().setPresetForever().setKey("dns-domain");
    }

    public DnsBody getBody() {
        return (DnsBody) mappingHandler.read(DnsBody.class);
    }

    public CacheHandler getMappingHandler() {
        return mappingHandler;
    }

    public void saveBody(DnsBody dnsBody) {
        this.mappingHandler.save(dnsBody);
    }

    public DnsCallback.DnsInfo getInfo() {
        return (DnsCallback.DnsInfo) resultHandler.read(DnsCallback.DnsInfo.class);
    }

    public void saveInfo(DnsCallback.DnsInfo info) {
        resultHandler.save(info);
    }
}
