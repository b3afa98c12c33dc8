/*
 * Two mutable public static settings: a URL string and a batch size of 20.
 */
package com.velralio.android.tracelessdot.config;

/***
 * 常量数据
 */

public class SaviorConstants {
    public static String logUrl = "https://log-collector.example/newLog/";
    public static int batchSize = 20;

}
