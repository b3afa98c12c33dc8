package com.velralio.framework.net.debug;

import android.content.Context;

/**
 * Debug mode's record of requests: keeps the last requests and replies for inspection.
 */
public class DebugReqManager {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
