/*
 * Static SDK identifiers: the channel ID, and the customId added to reports from unlisted hosts.
 */
package com.dp.android.elong.crash.constants;

public class SDKConstants {

    /**
     * 渠道信息
     */
    public static String channelId = "ewandroid";

    public static String customId = "";

}
