package com.qualerel.android.gateway.entity.response;

import java.util.List;

/**
 * Body of the gatewayconfig reply: the path patterns (regular expressions) served by the gateway.
 */
public class GatewayResponse {
    public List<String> services;
}
