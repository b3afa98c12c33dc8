/*
 * Holds the log tag string shared by the React Native bridge code.
 */
package com.qualerel.android.rn.module;

public class RNBridgeLog {

    public static final String TAG = "RNBridgeLog";
}
