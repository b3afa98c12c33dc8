package com.velralio.framework.net.driver;

import android.content.Context;

import com.velralio.framework.net.okhttp.driver.OkHttpDriver;

/**
 * Holds the request driver (OkHttp).
 */
public class NetFrameworkManager {

    private static volatile NetFrameworkManager instance;

    private IRequestDriver driver = new OkHttpDriver();

    private NetFrameworkManager() {
    }

    public static NetFrameworkManager getInstance() {
        if (instance == null) {
            synchronized (NetFrameworkManager.class) {
                if (instance == null) {
                    instance = new NetFrameworkManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        driver.initialize(context);
    }

    public IRequestDriver getDriver() {
        return driver;
    }

    public IRequestDriver getRequestDriver() {
        return driver;
    }
}
