/*
 * Supplies the per-page step names and per-page enable flags that LaunchPageManager.setConfig
 * copies in.
 */
package com.velralio.android.hotelcontainer.apm.launchpage;

import java.util.ArrayList;
import java.util.HashMap;

public interface LaunchPageConfig {
    //哪个类下包含哪些子项
    HashMap<String, ArrayList<String>> getPageChildren();

    //指定哪些页面开启阶段上报
    HashMap<String, Boolean> getPageEnabled();
}
