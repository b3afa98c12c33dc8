/*
 * Receives a named event with JSON parameters and returns a boolean.
 */
package com.dp.android.hybridge;

public interface IHybridCallBack {
    boolean onCallBack(String eventName, String jsonParam);
}
