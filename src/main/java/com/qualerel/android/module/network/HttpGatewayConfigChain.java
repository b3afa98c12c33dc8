/*
 * Combines URL rewriting and header supply into one type that the network configurations
 * implement.
 */
package com.qualerel.android.module.network;

import com.qualerel.netframe.chain.gateway.HeaderController;
import com.qualerel.netframe.chain.gateway.UrlController;

public interface HttpGatewayConfigChain extends UrlController, HeaderController {
}
