/* Stand-in for Tencent TIM UIKit (com.tencent.qcloud.tim.uikit): UIKit set-up. It keeps the application context, the app id and
   the configs; it does not start the IM SDK's native engine (the app's own calls to TIMManager
   do that where they are made). */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {
    private static Context appContext;
    private static int sdkAppId;
    private static TUIKitConfigs configs;

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sdkAppId = sdkAppID;
        TUIKit.configs = configs;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getSdkAppId() {
        return sdkAppId;
    }

    public static TUIKitConfigs getConfigs() {
        return configs != null ? configs : TUIKitConfigs.getConfigs();
    }
}
