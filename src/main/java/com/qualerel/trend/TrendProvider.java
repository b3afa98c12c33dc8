package com.qualerel.trend;

/**
 * Client details sent with every trend upload (TrendClientInfo reads them).
 */
public interface TrendProvider {
    String systemCode();

    String versionType();

    String versionNumber();

    String refId();

    String area();

    String manufacturer();

    String networkType();
}
