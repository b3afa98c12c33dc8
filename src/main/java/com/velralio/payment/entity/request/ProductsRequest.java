/*
 * Request payload for fetching products. The A/B test code, key, language code and union ID are
 * set and read through plain accessors, with no checks on their format.
 */
package com.velralio.payment.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class ProductsRequest extends RequestOption {

    /**
     * Stored exactly as the caller sets it.
     */
    private String abtestCode;
    private String closeTime;
    /**
     * A String key with no format enforced.
     */
    private String key;

    /**
     * Language is a String code here, while other requests in this package use an int.
     */
    private String languageCode;
    private String unionId;

    public String getAbtestCode() {
        return abtestCode;
    }

    public String getKey() {
        return key;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setAbtestCode(String abtestCode) {
        this.abtestCode = abtestCode;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
