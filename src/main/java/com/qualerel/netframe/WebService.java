/*
 * Gateway service built from an IParameter. The action is passed through the wrapper engine to get
 * the URL and headers; the service name and cache options are passed as they are. Building one may
 * trigger wrapper setup and throws if no wrapper config gets bound.
 */
package com.qualerel.netframe;

import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.serv.gateway.GatewayService;
import com.qualerel.netframe.serv.gateway.IParameter;

public class WebService extends GatewayService {
    public WebService(IParameter param) {
        super(
                ChainContext.getWrapperEngine().rewriteUrl(param.action()),
                ChainContext.getWrapperEngine().getHeaders(param.action()),
                param.serviceName(),
                param.cacheOptions()
        );
    }
}
