/*
 * Option bean extending BaseEntity with appId, channel, sdkVersion and locale strings, each null
 * until set. The two-argument constructor only forwards its arguments to the BaseEntity
 * constructor and sets none of these four fields.
 */
package com.melrafen.pay.model.bean;

/**
 * 快捷支付请求实体类
 */

public class SdkOptions extends BaseEntity {
    private String appId;
    private String channel;

    public SdkOptions() {}

    public SdkOptions(String first, String second) {
        super(first, second);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * This sdkVersion belongs to each instance and is separate from PayConfig.sdkVersion, which
     * the request builders read.
     */
    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getChannel() {
        return channel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getLocale() {
        return locale;
    }
    private String sdkVersion;
    private String locale;

}
