package com.velralio.android.flutter.trtc.util;

/**
 * @功能描述: TRTC 常量表
 */
public class TRTCConstants {
}
