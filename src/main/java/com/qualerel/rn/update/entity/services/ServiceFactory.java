/*
 * Creates a gateway service for each request parameter by wrapping it in a new WebService.
 */
package com.qualerel.rn.update.entity.services;

import com.qualerel.netframe.WebService;
import com.qualerel.netframe.serv.gateway.GatewayService;
import com.qualerel.netframe.serv.gateway.IParameter;

public class ServiceFactory {

    public GatewayService createService(IParameter request) {
        return new WebService(request);
    }
}
