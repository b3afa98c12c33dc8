package com.velralio.framework.net.okhttp.utils;

import com.velralio.framework.net.error.NetFrameworkError;

/**
 * Turns a transport failure into the framework's error.
 */
public class OkHttpErrorConverter {

    public static NetFrameworkError createError(int code, String message) {
        return new NetFrameworkError(message, code);
    }
}
