// Stand-in for the device-fingerprint SDK agent: keeps the app key and custom id, answers the custom id as the device token.
package com.ly.sec.cell;

import android.content.Context;

public final class DuhuAgent {
    private static String appKey;
    private static String customId = "";

    public static void init(Context context, String key, boolean debug) {
        appKey = key;
    }

    public static void setCustomId(String id) {
        customId = id == null ? "" : id;
    }

    public static String getDuhuId(Context context, String extra) {
        return customId;
    }
}
