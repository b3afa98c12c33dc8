/*
 * Chooses a DnsInfo by running domain plugins in a fixed order until one returns non-null, then
 * delivers that info or the default. Each domain plugin walks the pack's domains in order.
 * CommonDomainPlugin delegates each domain to an IpPlugin, which walks that domain's patches and
 * returns the first match. The order is: keep the domain if local DNS resolves it to a listed
 * patch IP; keep it if a domain heartbeat succeeds; otherwise pick a recommended, then
 * carrier-matching, then any IP that answers a heartbeat bound to the domain. All probes run in
 * the calling thread through HeartBeat.
 */
package com.qualerel.dnsclient.process;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.dnsclient.DnsClient;
import com.qualerel.dnsclient.heart.HeartBeat;
import com.qualerel.dnsclient.preset.DnsPack;
import com.qualerel.dnsclient.preset.DnsPatch;
import com.qualerel.dnsclient.utils.CarrierMatcher;
import com.qualerel.net.exception.HttpException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class DnsProcessor {

    /**
     * Source of the loader, the Android context and the info collector for logging.
     */
    private final DnsClient client;

    /**
     * Not part of domainPlugins; LocalDnsDomainPlugin reaches it directly.
     */
    private final HijackedPlugin hijackedPlugin;

    private final DomainPlugin[] domainPlugins;

    public DnsProcessor(DnsClient client) {
        this.client = client;
        this.hijackedPlugin = new HijackedPlugin("Hijacked");
        // First non-null result wins, so this order sets the priority, and plugins after a success
        // never run.
        this.domainPlugins = new DomainPlugin[]{
                new LocalDnsDomainPlugin("LocalDns"),
                new HeartbeatDomainPlugin("Heartbeat"),
                new CommonDomainPlugin("Recommend", new RecommendIpPlugin("Recommend")),
                new CommonDomainPlugin("Carrier", new CarrierIpPlugin("Carrier")),
                new CommonDomainPlugin("Pool", new PoolIpPlugin("Pool"))
        };
    }

    /**
     * Only HttpException counts as failure; other runtime exceptions propagate out of retrieve.
     */
    private boolean requestDomain(String domain) {
        try {
            log("------domainRequest : %s", domain);
            HeartBeat.sendHeartbeat(domain, null);
            return true;
        } catch (HttpException e) {
            return false;
        }
    }

    private DnsCallback.DnsInfo domainInfo(String domain) {
        return newInfo(domain, "", false);
    }

    private Context getContext() {
        return client.getContext();
    }

    private void log(String content, Object... parameter) {
        client.getInfoCollector().log(content, parameter);
    }

    /**
     * A null or invalid pack returns without calling the callback at all.
     */
    void retrieve(DnsCallback callback) {
        DnsPack pack = client.getLoader().load();
        if (pack == null || !pack.isValid()) {
            return;
        }

        log("====> Retrieve start !");
        DnsCallback.DnsInfo dnsInfo = null;
        for (int i = 0; i < domainPlugins.length; i++) {
            dnsInfo = domainPlugins[i].run(pack);
            if (dnsInfo != null) {
                break;
            }
        }
        // If all five plugins fail, the callback gets the default domain-mode info.
        deliver(callback, dnsInfo == null ? DnsCallback.DnsInfo.createDefault() : dnsInfo);
    }

    private DnsCallback.DnsInfo patchInfo(DnsPatch patch, String host) {
        // Returns null for a missing patch or empty IP, so the plugin moves on to the next domain.
        // Otherwise it gives IP mode bound to the domain.
        return (patch == null || TextUtils.isEmpty(patch.ip)) ? null :
                newInfo(patch.ip, host, true);
    }

    private DnsCallback.DnsInfo newInfo(String requestHost, String bindDomain, boolean useIp) {
        return new DnsCallback.DnsInfo(requestHost, bindDomain, useIp);
    }

    private void deliver(DnsCallback callback, DnsCallback.DnsInfo info) {
        // With a null callback the result is discarded and nothing is saved.
        if (callback != null) {
            log("====> Called %s , will be saved!", info.toString());
            callback.onResult(info);
        }
    }

    /**
     * getByName yields the first resolved address as text. An unresolvable host gives null, which
     * never equals a patch IP.
     */
    public String resolveLocal(String requestHost) {
        try {
            String add = InetAddress.getByName(requestHost).getHostAddress();
            log("------LocalDnsParser : %s -> %s", requestHost, add);
            return add;
        } catch (UnknownHostException e) {
            log("------LocalDnsParser : %s -> %s", requestHost, "unknownHost");
            return null;
        }
    }

    /**
     * true means the heartbeat to the IP, sent with the domain as host, raised no HttpException.
     */
    private boolean requestIp(String ip, String requestHost) {
        try {
            log("------ipRequest : %s bind %s", ip, requestHost);
            HeartBeat.sendHeartbeat(ip, requestHost);
            return true;
        } catch (HttpException e) {
            return false;
        }
    }

    /*
     * Sub classes
     */

    private class HeartbeatDomainPlugin extends DomainPlugin {

        public HeartbeatDomainPlugin(String name) {
            super(name);
        }

        @Override
        DnsCallback.DnsInfo resolve(String host, DnsPack pack) {
            // Domain mode if a direct heartbeat to the domain succeeds.
            return requestDomain(host) ? domainInfo(host) : null;
        }
    }

    private class LocalDnsDomainPlugin extends DomainPlugin {

        public LocalDnsDomainPlugin(String name) {
            super(name);
        }

        @Override
        DnsCallback.DnsInfo resolve(String host, DnsPack pack) {
            // If local DNS resolves the domain to one of its patch IPs, the domain is used by
            // name. For example, if it resolves to the second patch's IP, the first patch fails
            // and the second matches.
            return hijackedPlugin.findPatch(host, pack) != null ? domainInfo(host) : null;
        }
    }

    private class CommonDomainPlugin extends DomainPlugin {

        private final IpPlugin ipPlugin;

        CommonDomainPlugin(String name, IpPlugin plugin) {
            super(name);
            this.ipPlugin = plugin;
        }

        @Override
        DnsCallback.DnsInfo resolve(String host, DnsPack pack) {
            return patchInfo(ipPlugin.findPatch(host, pack), host);
        }
    }

    private class HijackedPlugin extends IpPlugin {

        HijackedPlugin(String name) {
            super(name);
        }

        @Override
        boolean matches(DnsPatch patch, String host) {
            // Resolves the host again for every patch; empty patch IPs never match.
            return patch != null && !TextUtils.isEmpty(patch.ip) &&
                    TextUtils.equals(resolveLocal(host), patch.ip);
        }
    }

    private class PoolIpPlugin extends IpPlugin {

        PoolIpPlugin(String name) {
            super(name);
        }

        @Override
        boolean matches(DnsPatch patch, String host) {
            // Last resort: any patch whose IP answers a bound heartbeat.
            return patch != null && requestIp(patch.ip, host);
        }
    }

    private class RecommendIpPlugin extends IpPlugin {

        RecommendIpPlugin(String name) {
            super(name);
        }

        @Override
        boolean matches(DnsPatch patch, String host) {
            // Only patches marked "1" are probed; others fail without a request.
            return patch != null && TextUtils.equals("1", patch.recommend) && requestIp(patch.ip, host);
        }
    }

    private class CarrierIpPlugin extends IpPlugin {

        CarrierIpPlugin(String name) {
            super(name);
        }

        @Override
        boolean matches(DnsPatch patch, String host) {
            // Compares the carrier type as a string, so type 1 matches carrier "1"; the heartbeat
            // runs only after that check passes.
            return patch != null && TextUtils.equals(String.valueOf(CarrierMatcher.getCurrentCarrierType(getContext())), patch.carrier) &&
                    requestIp(patch.ip, host);
        }
    }

    private abstract class DomainPlugin {

        private final String name;

        public DomainPlugin(String name) {
            // The decorated name appears in each log line so the plugin can be identified.
            this.name = "Plugin-Domain{" + name + "}";
            log("Install %s!", this.name);
        }

        /**
         * Tries domains in list order and returns the first non-null resolve result. A null or
         * empty domain list returns null.
         */
        public DnsCallback.DnsInfo run(DnsPack pack) {
            log("===> Invoke %s !", name);
            List<String> domains = pack.getDomains();
            int count = domains == null ? 0 : domains.size();
            DnsCallback.DnsInfo dnsInfo = null;
            for (int i = 0; i < count; i++) {
                String domain = domains.get(i);
                dnsInfo = resolve(domain, pack);
                if (dnsInfo != null) {
                    log("--%s -> [%s] Success!", name, domain);
                    break;
                } else {
                    log("--%s -> [%s] Failed!", name, domain);
                }
            }
            return dnsInfo;
        }

        /*
         * Processor of domain
         */
        abstract DnsCallback.DnsInfo resolve(String host, DnsPack pack);
    }

    private abstract class IpPlugin {

        private final String name;

        IpPlugin(String name) {
            this.name = "Plugin-Ip{" + name + "}";
            log("Install %s!", this.name);
        }

        /**
         * Looks up the patches keyed by the exact host string; a missing key means no candidates
         * and null.
         */
        public DnsPatch findPatch(String requestHost, DnsPack pack) {
            List<DnsPatch> patches = pack.getPatches().get(requestHost);
            int count = patches == null ? 0 : patches.size();
            for (int i = 0; i < count; i++) {
                DnsPatch patch = patches.get(i);
                if (matches(patch, requestHost)) {
                    log("----%s -> <%s> bind [%s] Success!", name, patch.ip, requestHost);
                    return patch;
                }
                log("----%s -> <%s> bind [%s] failed!", name, patch.ip, requestHost);
            }
            return null;
        }

        /*
         * Judge whether the patch matches the host
         */
        abstract boolean matches(DnsPatch patch, String requestHost);
    }

    /**
     * The callback and processor fields must be set before run, which performs a full retrieve on
     * the thread that runs it.
     */
    static class RetrieveRunnable implements Runnable {
        DnsCallback callback;
        DnsProcessor processor;

        RetrieveRunnable() {
        }

        @Override
        public void run() {
            this.processor.retrieve(this.callback);
        }
    }
}
