/*
 * Read-only contract for a location fix: latitude and longitude plus city, province and country
 * names.
 */
package com.qualerel.walleapm.support;

/**
 * 描述：用于获取定位结果的service
 *
 */
public interface LocationSupport {
    double getLatitude();

    double getLongitude();

    String getCity();

    String getCountry();

    String getProvince();
}
