package com.qualerel.net;

import com.qualerel.net.exception.HttpException;

/**
 * Sends one request and returns its reply (blocking).
 */
public interface HttpTask {

    RealResponse executed(RealRequest request) throws HttpException;
}
