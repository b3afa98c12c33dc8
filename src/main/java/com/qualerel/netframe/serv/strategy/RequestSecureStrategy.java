/*
 * Adds secver and reqdata headers to each request after the base URL checks, with subclasses
 * supplying the version number.
 */
package com.qualerel.netframe.serv.strategy;

import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealRequest;
import com.qualerel.net.exception.HttpException;

public abstract class RequestSecureStrategy extends SecureStrategy {

    @Override
    public void validateRequest(RealRequest request) throws HttpException {
        // Runs first so a null request or bad url throws before request.headers() is dereferenced.
        super.validateRequest(request);
        //1.先添加要加密的Header内容
        RealHeaders headers = request.headers();
        headers.addHeader("secver", String.valueOf(getSecureVersion()));
        headers.addHeader("reqdata", request.body().reqData());
    }

    protected abstract int getSecureVersion();


}
