/*
 * Registers the crash handler in Application.onCreate, before any activity, service or receiver is
 * created.
 */
package com.velralio.mobile.plugin.app;

import android.app.Application;

/**
 * 应用程序入口
 * 
 */
public class MantisApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 在该方法中进行crash handler 注册
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }
}
