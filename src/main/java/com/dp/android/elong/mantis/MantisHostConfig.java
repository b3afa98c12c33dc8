/*
 * Supplies host values to the plugin framework through IHostConfig: the API key, TabHomeActivity's
 * countly root text (read and written through its static field), no wechat key, the crash config's
 * debug flag and the home container view id.
 */
package com.dp.android.elong.mantis;

import com.dp.android.elong.crash.constants.IConfig;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.hotel.ui.R;

public class MantisHostConfig implements IHostConfig {

    @Override
    public String getAPIKey() {
        return "YOUR_API_KEY";
    }

    @Override
    public String getCountlyRootText() {
        return TabHomeActivity.COUNTLY_ROOT_TEXT;
    }

    @Override
    public void setCountlyRootText(String countlyRootText) {
        // Writes the static field directly, so every reader of TabHomeActivity.COUNTLY_ROOT_TEXT
        // sees the new text.
        TabHomeActivity.COUNTLY_ROOT_TEXT = countlyRootText;
    }

    @Override
    public String getWechatKey() {
        return null;
    }

    @Override
    public boolean isDebugOn() {
        return IConfig.DEBUG_ON;
    }

    @Override
    public int getIndexContainerId() {
        return R.id.homeContainer;
    }
}
