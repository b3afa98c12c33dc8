package com.velralio.android.flutter.trtc.util;

/**
 * @功能描述: 配置信息
 */
public class TRTCSaviorConfig {
}
