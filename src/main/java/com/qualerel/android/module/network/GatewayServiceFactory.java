/*
 * Turns a service string into a GatewayService. Strings that are not http or https URLs become a
 * WebService built from an AutoParameter. URLs on the build's base host get their path rewritten,
 * and their headers supplied, by HttpConfigProxy. Every other string is used unchanged.
 */
package com.qualerel.android.module.network;

import android.net.Uri;
import android.text.TextUtils;

import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.GatewayService;
import com.qualerel.netframe.serv.gateway.IParameter;

import java.net.MalformedURLException;
import java.net.URL;

public class GatewayServiceFactory {
    public static final String host;

    static {
        // Host of the build's base URL, read once when the class loads; only full URLs on this
        // host are rewritten through HttpConfigProxy.
        host = Uri.parse(BuildConfigHelper.getBaseUrl()).getHost();
    }

    private GatewayServiceFactory() {

    }

    public static GatewayService create(final String service, final String localClassName, final boolean cache) {
        if (!service.matches("http(|s)://.*?")) {
            return new WebService(new AutoParameter(service, localClassName, cache));
        }
        try {
            final URL url = new URL(service);
            final String host = url.getHost();
            if (TextUtils.equals(GatewayServiceFactory.host, host)) {
                final String oldUrl = url.getPath();
                final String query = url.getQuery();
                // Only the path is rewritten, and the query is added back afterwards. For
                // "/a/b?x=1", if the rewritten path already has a "?" the result ends in "&x=1",
                // otherwise it ends in "?x=1".
                String newUrl = HttpConfigProxy.getInstance().transformUrl(oldUrl);
                if (!TextUtils.isEmpty(query)) {
                    newUrl += (newUrl.contains("?") ? "&" : "?") + query;
                }
                // Headers are looked up by the original path, not the rewritten one.
                return new GatewayService(newUrl,
                        HttpConfigProxy.getInstance().getHeaders(oldUrl),
                        localClassName, CacheOptions.create(cache));
            }

            // Other hosts, and strings that fail to parse below, are used as given with no extra
            // headers.
            return new GatewayService(service, null, localClassName, CacheOptions.create(cache));

        } catch (MalformedURLException e) {
        }
        // Reached only when the URL constructor throws MalformedURLException.
        return new GatewayService(service, null, localClassName, CacheOptions.create(cache));
    }

    /**
     * Passes the service string on as the action and localClassName as the service name.
     */
    private static class AutoParameter implements IParameter {
        private String action;
        private String serviceName;
        private CacheOptions cacheOptions;

        public AutoParameter(final String action, final String serviceName, final boolean cache) {
            this.action = action;
            this.serviceName = serviceName;
            this.cacheOptions = CacheOptions.create(cache);
        }

        @Override
        public String action() {
            return action;
        }

        @Override
        public CacheOptions cacheOptions() {
            return cacheOptions;
        }

        @Override
        public String serviceName() {
            return serviceName;
        }
    }
}
