/*
 * Singleton that holds the currently chosen DNS result and wires together the cache, info
 * collector, loader, updater and processor. init must run before any other call, because every
 * component is created there, and the loader reads the cache through this client. After wiring,
 * init restores the last saved DnsInfo from the cache without writing it back. New results go
 * through setDnsInfo, which keeps only valid infos and can persist them. update stores each
 * DnsBody that the updater delivers before it passes the body on to the caller.
 */
package com.qualerel.dnsclient;

import android.content.Context;

import com.qualerel.dnsclient.back.DnsInfoCollector;
import com.qualerel.dnsclient.cache.DnsCache;
import com.qualerel.dnsclient.entity.resbody.DnsBody;
import com.qualerel.dnsclient.preset.DnsLoader;
import com.qualerel.dnsclient.process.DnsCallback;
import com.qualerel.dnsclient.process.DnsProcessor;
import com.qualerel.dnsclient.update.DnsUpdater;
import com.qualerel.dnsclient.update.DnsUpdaterCallback;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.serv.gateway.IParameter;

public class DnsClient {

    /*
     * Sub classes
     */
    public static class Singleton {
        /**
         * Holder idiom: the JVM creates the instance when Singleton is first initialised, which
         * happens on the first getInstance call.
         */
        static final DnsClient instance = new DnsClient();
    }

    /*
     * Normal fields
     */
    private final byte[] lock = new byte[0];

    private Context context;

    private DnsCache cache;

    private DnsInfoCollector infoCollector;

    private DnsLoader loader;

    private DnsUpdater updater;

    /**
     * Stays null until a valid info is set; getDnsInfo hides that null behind a default.
     */
    private DnsCallback.DnsInfo dnsInfo;

    private DnsClient() {
    }

    public static DnsClient getInstance() {
        return Singleton.instance;
    }

    private void loadCachedInfo() {
        // save is false because the value came from the cache. A null or invalid cached info is
        // dropped by setDnsInfo, which leaves dnsInfo null.
        setDnsInfo(cache.getInfo(), false);
    }

    /*
     * Getter
     */
    public DnsCache getCache() {
        return cache;
    }

    public Context getContext() {
        return context;
    }

    public DnsCallback.DnsInfo getDnsInfo() {
        synchronized (lock) {
            // When nothing has been chosen, a new default object is built on each call and is not
            // stored.
            return dnsInfo == null ? DnsCallback.DnsInfo.createDefault() : dnsInfo;
        }
    }

    public DnsInfoCollector getInfoCollector() {
        return infoCollector;
    }

    public DnsLoader getLoader() {
        return loader;
    }


    /*
     * Spec methods
     */
    public void init(Context context) {
        this.context = context;
        // The order matters: DnsLoader's constructor reads getCache(), so the cache must exist
        // before the loader does.
        this.cache = new DnsCache(context);
        this.infoCollector = new DnsInfoCollector(this);
        this.loader = new DnsLoader(this);
        this.updater = new DnsUpdater(this);

        // The processor is not kept. Its constructor installs plugins that log through
        // getInfoCollector(), so infoCollector must already be set.
        new DnsProcessor(this);
        loadCachedInfo();
    }

    public void refresh() {
        // With a null callback, the fetched body is still saved to the cache.
        update(null, true);
    }

    /*
     * Normal methods
     */
    public void request(IParameter parameter, Object object, IRequestListener listener) {
        WrapperFactory.getWrapper().submit(RequesterFactory.create(new WebService(parameter), object), listener);
    }

    public void setDnsInfo(DnsCallback.DnsInfo dnsInfo, boolean save) {
        synchronized (lock) {
            // A null or invalid info is ignored, and the previous dnsInfo, along with the cache,
            // is left unchanged.
            if (dnsInfo != null && dnsInfo.isValid()) {
                this.dnsInfo = dnsInfo;

                if (save) {
                    cache.saveInfo(dnsInfo);
                }
            }
        }
    }

    public void startCollecting() {
        infoCollector.collect();
    }

    public void update(DnsUpdaterCallback callback, boolean refresh) {
        updater.update(new DnsUpdaterCallback() {
            @Override
            public void onResult(DnsBody body) {
                // The body is saved before the caller's callback runs, so a later DnsLoader.load
                // sees the new host and IP mapping.
                cache.saveBody(body);
                if (callback != null) {
                    callback.onResult(body);
                }
            }
        }, refresh);
    }

    /**
     * Callback for a finished DNS choice: it stores the info with save true and then starts info
     * collection.
     */
    static class DnsResultCallback implements DnsCallback {
        DnsClient client;

        DnsResultCallback() {
        }

        @Override
        public void onResult(DnsCallback.DnsInfo dnsInfo) {
            this.client.setDnsInfo(dnsInfo, true);
            this.client.startCollecting();
        }
    }
}
