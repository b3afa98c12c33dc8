package com.velralio.android.flutter.trtc.util;

/**
 * 签名
 */
public class GenerateTestUserSig {
}
