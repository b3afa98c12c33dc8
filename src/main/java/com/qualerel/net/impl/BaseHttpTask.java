package com.qualerel.net.impl;

import com.qualerel.net.HttpTask;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.convert.RequestConvert;
import com.qualerel.net.convert.RequestHeaderConvert;
import com.qualerel.net.convert.ResponseConvert;
import com.qualerel.net.convert.ResponseHeaderConvert;
import com.qualerel.net.exception.HttpException;

import java.io.IOException;

/**
 * An HttpTask over a client library: converts the request, sends it with get(), converts the reply.
 * An I/O failure becomes HttpException -51 (network error).
 */
public abstract class BaseHttpTask<REQ, RSP, REQ_H, RSP_H> implements HttpTask {

    protected abstract RequestConvert<REQ, REQ_H> reqConvert();

    protected abstract RequestHeaderConvert<REQ_H> reqHeaderConvert();

    protected abstract ResponseConvert<RSP, RSP_H> rspConvert();

    protected abstract ResponseHeaderConvert<RSP_H> rspHeaderConvert();

    protected abstract RSP get(REQ request) throws IOException;

    @Override
    public RealResponse executed(RealRequest request) throws HttpException {
        try {
            REQ req = reqConvert().getRequest(request, reqHeaderConvert());
            return rspConvert().getResponse(request, get(req), rspHeaderConvert());
        } catch (IOException e) {
            throw new HttpException(-51, e.getClass().getSimpleName() + " : " + e.getMessage(), e);
        } catch (RuntimeException e) {
            throw new HttpException(-1, e.getClass().getSimpleName() + " : " + e.getMessage(), e);
        }
    }
}
