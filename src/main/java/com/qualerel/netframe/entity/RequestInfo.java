/*
 * Gives read access to one Requester: its payload, its id, the Requester itself and, for gateway
 * services only, the gateway name.
 */
package com.qualerel.netframe.entity;

import com.qualerel.netframe.IService;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.serv.gateway.GatewayService;

public class RequestInfo {

    private final Requester mRequest;

    public RequestInfo(Requester request) {
        mRequest = request;
    }

    /**
     * request content
     */
    @SuppressWarnings("unchecked")
    public <T> T getRequestContent() {
        // Unchecked cast: a wrong T is not caught here but surfaces as a ClassCastException where
        // the caller assigns the result.
        return (T) mRequest.getData();
    }

    /**
     * request key
     */
    public String getRequestKey() {
        return mRequest.getRequestId();
    }

    /**
     * request
     */
    public Requester getRequester() {
        return mRequest;
    }

    public String getServiceName() {
        IService service = mRequest.getService();
        // instanceof is false for null, so a missing service also yields null, as does any service
        // that is not a GatewayService; the value returned is the gateway name, not the service's
        // getServiceName.
        if (service instanceof GatewayService) {
            return ((GatewayService) service).getGatewayName();
        } else {
            return null;
        }
    }
}
