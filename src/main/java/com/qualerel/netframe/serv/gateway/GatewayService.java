/*
 * BaseService whose request type is fixed to POST and which adds a gateway name, the value
 * RequestInfo.getServiceName returns.
 */
package com.qualerel.netframe.serv.gateway;

import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.BaseService;
import com.qualerel.netframe.serv.RequestType;

/**
 * Gateway协议
 */
public class GatewayService extends BaseService {
    private final String gatewayName;

    public GatewayService(String serviceName, RealHeaders headers, String gatewayName, CacheOptions cacheOptions) {
        super(serviceName, headers, RequestType.POST, cacheOptions);
        this.gatewayName = gatewayName;
    }

    public String getGatewayName() {
        return gatewayName;
    }
}
