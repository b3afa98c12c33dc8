/*
 * Strategy that passes both checks straight to Strategy.VALIDATOR and is the base that the request
 * and response secure strategies extend.
 */
package com.qualerel.netframe.serv.strategy;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.serv.Strategy;

public class SecureStrategy implements Strategy {

    @Override
    public void validateRequest(RealRequest request) throws HttpException {
        Strategy.VALIDATOR.validateRequest(request);
    }

    @Override
    public void validateResponse(RealResponse realResponse) throws HttpException {
        Strategy.VALIDATOR.validateResponse(realResponse);
    }
}
