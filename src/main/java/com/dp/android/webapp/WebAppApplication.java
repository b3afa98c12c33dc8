package com.dp.android.webapp;

import android.app.Application;

import com.velralio.base.BaseApplication;

/**
 * The application the webapp module runs in (the host's Application).
 */
public class WebAppApplication {

    public static Application getInstance() {
        return BaseApplication.getInstance();
    }
}
