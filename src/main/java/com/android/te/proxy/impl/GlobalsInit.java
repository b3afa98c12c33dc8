package com.android.te.proxy.impl;

import android.content.Context;

import com.velralio.base.BaseApplication;

public class GlobalsInit {

    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    public static Context getApplicationContext() {
        return BaseApplication.getInstance();
    }
}
