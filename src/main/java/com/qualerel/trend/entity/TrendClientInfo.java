/*
 * Immutable snapshot of client details for a trend report. The private constructor copies each
 * value from the TrendProvider once, so later changes in the provider are not reflected here. The
 * report type is always fixed to "1".
 */
package com.qualerel.trend.entity;

import com.qualerel.trend.TrendProvider;

public class TrendClientInfo {
    private final String refId;
    private final String manufacturer; //制造商
    private final String dataType;  //数据上报类型
    private final String networkType;   //当前网络类型

    private final String systemCode; //系统编码
    private final String versionType; //版本类型
    private final String versionNumber;  //版本号

    private final String area;

    private TrendClientInfo(TrendProvider provider) {
        this.dataType = "1";

        this.systemCode = provider.systemCode();
        this.versionType = provider.versionType();
        this.versionNumber = provider.versionNumber();
        this.refId = provider.refId();
        this.area = provider.area();
        this.manufacturer = provider.manufacturer();
        this.networkType = provider.networkType();
    }

    /**
     * The only way to build one; the provider must be non-null because the constructor calls it
     * directly.
     */
    public static TrendClientInfo newInstance(TrendProvider provider) {
        return new TrendClientInfo(provider);
    }
}
