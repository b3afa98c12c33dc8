/* Stand-in for the device-fingerprint SDK's agent (com.ly.sec.cell): keeps the app key and the custom id it is given and answers that id as the device's id. */
package com.ly.sec.cell;

import android.content.Context;

public class DuhuAgent {
    private static String appKey;
    private static String customId = "";

    public static void init(Context context, String key, boolean debug) {
        appKey = key;
    }

    public static void setCustomId(String id) {
        customId = id == null ? "" : id;
    }

    public static String getDuhuId(Context context, String scene) {
        return customId;
    }
}
