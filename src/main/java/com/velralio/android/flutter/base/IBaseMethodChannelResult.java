package com.velralio.android.flutter.base;

import java.util.HashMap;

/**
 * Receives the map a Flutter page hands back when the native side asks for it.
 */
public interface IBaseMethodChannelResult {
    void onResult(HashMap param);
}
