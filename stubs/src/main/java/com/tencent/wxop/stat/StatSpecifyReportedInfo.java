/* Stand-in for Tencent MTA statistics (com.tencent.wxop.stat): per-report overrides of app key, channel and version. */
package com.tencent.wxop.stat;

public class StatSpecifyReportedInfo {
    private String appKey;
    private String installChannel;
    private String version;
    private boolean important;

    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getInstallChannel() { return installChannel; }
    public void setInstallChannel(String installChannel) { this.installChannel = installChannel; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public boolean isImportant() { return important; }
    public void setImportant(boolean important) { this.important = important; }
}
