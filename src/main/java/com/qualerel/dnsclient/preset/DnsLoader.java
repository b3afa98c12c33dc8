/*
 * Builds the DnsPack that DnsProcessor searches: a list of domains to try and, for each domain,
 * candidate IPs as DnsPatch entries. The domains always come from a fixed two-entry list. The
 * patches come from the DnsBody cached by DnsClient.update when one exists, and from a built-in
 * table otherwise.
 */
package com.qualerel.dnsclient.preset;

import com.qualerel.dnsclient.DnsClient;
import com.qualerel.dnsclient.cache.DnsCache;
import com.qualerel.dnsclient.entity.obj.DnsHost;
import com.qualerel.dnsclient.entity.obj.DnsIp;
import com.qualerel.dnsclient.entity.resbody.DnsBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DnsLoader {

    /**
     * Taken from the client at construction, so DnsClient.init must create the cache before this
     * loader.
     */
    private final DnsCache cache;

    public DnsLoader(DnsClient client) {
        this.cache = client.getCache();
    }

    public DnsPack load() {
        // Domains stay fixed even when patches come from the cache. Cached hosts outside the list
        // get patches, but no domain plugin iterates over them.
        return new DnsPack(defaultDomains(), buildPatches());
    }

    /**
     * Built-in fallback: each of the two domains gets its own list of four patches with carrier
     * "1" and recommend "0". Because RecommendIpPlugin requires "1", these never pass the
     * recommend step.
     */
    private HashMap<String, List<DnsPatch>> defaultPatches() {
        HashMap<String, List<DnsPatch>> result = new HashMap<String, List<DnsPatch>>();

        List<DnsPatch> patches1 = new ArrayList<DnsPatch>();
        DnsPatch patch1 = new DnsPatch();
        patch1.carrier = "1";
        patch1.recommend = "0";
        patch1.ip = "203.0.113.1";
        DnsPatch patch2 = new DnsPatch();
        patch2.carrier = "1";
        patch2.recommend = "0";
        patch2.ip = "203.0.113.2";
        DnsPatch patch3 = new DnsPatch();
        patch3.carrier = "1";
        patch3.recommend = "0";
        patch3.ip = "203.0.113.3";
        DnsPatch patch4 = new DnsPatch();
        patch4.carrier = "1";
        patch4.recommend = "0";
        patch4.ip = "203.0.113.4";
        patches1.add(patch1);
        patches1.add(patch2);
        patches1.add(patch3);
        patches1.add(patch4);

        List<DnsPatch> patches2 = new ArrayList<DnsPatch>();
        DnsPatch patchA1 = new DnsPatch();
        patchA1.carrier = "1";
        patchA1.recommend = "0";
        patchA1.ip = "203.0.113.1";
        DnsPatch patchA2 = new DnsPatch();
        patchA2.carrier = "1";
        patchA2.recommend = "0";
        patchA2.ip = "203.0.113.2";
        DnsPatch patchA3 = new DnsPatch();
        patchA3.carrier = "1";
        patchA3.recommend = "0";
        patchA3.ip = "203.0.113.3";
        DnsPatch patchA4 = new DnsPatch();
        patchA4.carrier = "1";
        patchA4.recommend = "0";
        patchA4.ip = "203.0.113.4";
        patches2.add(patchA1);
        patches2.add(patchA2);
        patches2.add(patchA3);
        patches2.add(patchA4);

        // Each domain gets a separate list instance, so changing one list does not affect the
        // other.
        result.put("gateway-a.example", patches1);
        result.put("gateway-b.example", patches2);
        return result;
    }

    private List<String> defaultDomains() {
        List<String> defaultDomains = new ArrayList<String>();
        defaultDomains.add("gateway-a.example");
        defaultDomains.add("gateway-b.example");
        return defaultDomains;
    }


    private HashMap<String, List<DnsPatch>> buildPatches() {
        HashMap<String, List<DnsPatch>> result = new HashMap<String, List<DnsPatch>>();
        // Only a missing body falls back to the defaults. A body whose hostList is null or empty
        // gives hostCount 0 and returns an empty map, so every IP plugin finds no patches.
        DnsBody body = cache.getBody();
        if (body == null) {
            return defaultPatches();
        }
        ArrayList<DnsHost> hostList = body.hostList;
        int hostCount = hostList == null ? 0 : hostList.size();
        for (int i = 0; i < hostCount; i++) {
            DnsHost host = hostList.get(i);
            // Null host entries are skipped rather than failing the whole build.
            if (host == null) {
                continue;
            }

            String domain = host.domain;
            List<DnsPatch> patches = new ArrayList<DnsPatch>();
            // The domain is registered even if it has no usable IPs. A later host with the same
            // domain replaces the earlier list through HashMap.put.
            result.put(domain, patches);

            ArrayList<DnsIp> ipList = host.ipList;
            int ipCount = ipList == null ? 0 : ipList.size();
            for (int j = 0; j < ipCount; j++) {
                DnsIp dnsIp = ipList.get(j);
                if (dnsIp == null) {
                    continue;
                }

                // Cached fields map as r to recommend and t to carrier. These are the strings that
                // the recommend and carrier checks in DnsProcessor compare against "1" and the
                // current carrier type.
                DnsPatch patch = new DnsPatch();
                patch.recommend = dnsIp.r;
                patch.ip = dnsIp.ip;
                patch.carrier = dnsIp.t;
                patches.add(patch);
            }
        }
        return result;
    }
}
