/*
 * A response model, built on BaseResponse, for version information. It carries app identity,
 * current and minimum supported versions, a download link, release notes, per-data versions,
 * switches and other entry lists through plain getters and setters. Its one piece of logic,
 * initGzip, looks for the "newGzip" switch and sets a NetConfig flag from it.
 */
package com.velralio.response;

import com.velralio.framework.netmid.NetConfig;
import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

public class VersionInfoResponse extends BaseResponse {

    private String AppId;
    private String AppName;
    /******
     * 是否可关闭版本
     ******/
    private boolean closableAppVersion;
    private String CurrentVersion;
    private String DownloadUrl;
    private String MinimalSupportVersion;
    private List<String> WhatsNews;
    private List<DataVersion> DataVersions;
    private List<CommonInfo> commonInfos;
    private List<HomePageTag> homePageTags;

    /**
     * May be null when the response carried no switches; initGzip allows for that.
     */
    private List<SwitchInfo> SwitchInfos;

    public String getAppId() {
        return AppId;
    }

    public String getAppName() {
        return AppName;
    }

    public List<CommonInfo> getCommonInfos() {
        return commonInfos;
    }

    public String getCurrentVersion() {
        return CurrentVersion;
    }

    public List<DataVersion> getDataVersions() {
        return DataVersions;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public List<HomePageTag> getHomePageTags() {
        return homePageTags;
    }

    public String getMinimalSupportVersion() {
        return MinimalSupportVersion;
    }

    public List<SwitchInfo> getSwitchInfos() {
        return SwitchInfos;
    }

    public List<String> getWhatsNews() {
        return WhatsNews;
    }

    /**
     * 根据 newGzip 开关配置 gzip
     */
    public void initGzip() {
        // With a null list, or no "newGzip" entry, NetConfig is left unchanged.
        if (SwitchInfos != null) {
            for (SwitchInfo switchInfo : SwitchInfos) {
                if ("newGzip".equals(switchInfo.getKey())) {
                    // Only 1 turns the flag on; 0 or any other value turns it off.
                    if (1 == switchInfo.getIsOpen()) {
                        NetConfig.setLegacyFlagTwo(true);
                    } else {
                        NetConfig.setLegacyFlagTwo(false);
                    }
                    // Stops at the first match, so any later "newGzip" entries are ignored.
                    // Example: [{other, 1}, {newGzip, 0}, {newGzip, 1}] sets the flag to false.
                    return;
                }

            }
        }

    }

    public boolean isClosableAppVersion() {
        return closableAppVersion;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public void setClosableAppVersion(boolean closableAppVersion) {
        this.closableAppVersion = closableAppVersion;
    }

    public void setCommonInfos(List<CommonInfo> commonInfos) {
        this.commonInfos = commonInfos;
    }

    public void setCurrentVersion(String currentVersion) {
        CurrentVersion = currentVersion;
    }

    public void setDataVersions(List<DataVersion> dataVersions) {
        DataVersions = dataVersions;
    }

    public void setDownloadUrl(String downloadUrl) {
        DownloadUrl = downloadUrl;
    }

    public void setHomePageTags(List<HomePageTag> homePageTags) {
        this.homePageTags = homePageTags;
    }

    public void setMinimalSupportVersion(String minimalSupportVersion) {
        MinimalSupportVersion = minimalSupportVersion;
    }

    public void setSwitchInfos(List<SwitchInfo> switchInfos) {
        SwitchInfos = switchInfos;
    }

    public void setWhatsNews(List<String> whatsNews) {
        WhatsNews = whatsNews;
    }
}
