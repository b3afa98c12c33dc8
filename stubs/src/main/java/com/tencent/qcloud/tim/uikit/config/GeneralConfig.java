/* Stand-in for Tencent TIM UIKit (com.tencent.qcloud.tim.uikit.config): general UIKit settings (cache folder, log). */
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
    private String appCacheDir;

    public String getAppCacheDir() {
        return appCacheDir;
    }

    public GeneralConfig setAppCacheDir(String appCacheDir) {
        this.appCacheDir = appCacheDir;
        return this;
    }
}
