package com.qualerel.url3.entity.reqbody;

/**
 * Asks for the redirect patterns newer than the given data version.
 */
public class PatternReqBody {
    public String dataVersion;
}
