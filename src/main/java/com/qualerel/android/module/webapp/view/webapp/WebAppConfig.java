/*
 * Mutable static settings: the encoding string gzip, and a debug flag copied from
 * BaseConstants.useCustomServerUrl at class load.
 */
package com.qualerel.android.module.webapp.view.webapp;

import com.velralio.base.config.BaseConstants;

/**
 * webapp 基础配置参数
 *
 */
public class WebAppConfig {

    public static String encoding = "gzip";// 网络请求是否开启gzip
    public static boolean debugMode = BaseConstants.useCustomServerUrl;// 是否调试模式

    public static boolean isDebugMode() {
        return debugMode;
    }
}
